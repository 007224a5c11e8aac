/*
 * Holds a user's profile fields: identity, avatar, personal details, place and college, counts,
 * titles and follow state. Most fields have setters, so a local copy can be edited, but color,
 * realName, followerCount, idolCount, titles and canUpdateSex have none. Ids, age and times are
 * strings, not numbers.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the server sends it. Times are millisecond timestamps as strings; color is
 * the avatar's placeholder color.
 */
public class UserEntity implements Serializable {
    private String id;
    private String nickName;
    private String avatar;
    private String color;
    private String description;
    private String sex;
    /**
     * A string like birthday; parse it before arithmetic, so "20" becomes 20.
     */
    private String age;
    private String birthday;
    private String realName;
    private String address;
    /**
     * Province and city each keep an id and a name in separate fields. Setting one does not update
     * the other, so change both together.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    /**
     * Separate from collegeId and collegeName; each setter touches only its own field.
     */
    private String college;
    private String collegeId;
    private String collegeName;
    private String enrollTime;
    /**
     * An int here, while followerCount and idolCount are longs.
     */
    private int contentCount;
    private long followerCount;
    private long idolCount;
    private List<JSONContentList.TitleEntity> titles;
    /**
     * A primitive, so it reads false when absent; setFollowed changes only this object.
     */
    private boolean followed;
    /**
     * Has no setter and reads false when absent.
     */
    private boolean canUpdateSex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRealName() {
        return realName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    public long getIdolCount() {
        return idolCount;
    }

    public List<JSONContentList.TitleEntity> getTitles() {
        return titles;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isCanUpdateSex() {
        return canUpdateSex;
    }
}
