/*
 * Holds a content detail response. Its data bundles the content, its detail body, a label, action
 * counters, pictures keyed by string, tags, the author, a funUsers list, and a relatedContent of
 * the same type. All four classes implement Serializable so the tree can travel as one value.
 * Every field type held inside must also be Serializable, or writing the tree fails at run time.
 * Several getters on ContentDetailEntity clean their text on read through TextCleaner and store
 * the cleaned value back, so reading changes state.
 */
package com.quadatra.getfun.jsonbean;

import android.text.TextUtils;

import com.quadatra.getfun.util.TextCleaner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * API json对象：查询内容详情接口
 */
public class JSONContentDetail extends JSONBase implements Serializable {
    private String currentTime;
    private ContentDataEntity data;

    public ContentDataEntity getData() {
        return data;
    }

    public void setData(ContentDataEntity data) {
        this.data = data;
    }

    /**
     * relatedContent is another ContentDataEntity, so nesting can go several levels deep, and any
     * recursive walk must stop when relatedContent is null.
     */
    public static class ContentDataEntity implements Serializable {
        private ContentEntity content;
        private JSONMainList.ContentLabel contentLabel;
        private ContentDetailEntity contentDetail;
        private ActionStatusEntity actionStatuses;
        /**
         * pictures maps a string key to a picture entry, and nothing in this class parses the key.
         */
        private HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures;
        private ArrayList<TagEntity> tags;
        private UserEntity user;
        /**
         * These getters return the stored list itself, so changes made through a returned list
         * show up in this object; both lists are null until set.
         */
        private ArrayList<UserEntity> funUsers;
        private ContentDataEntity relatedContent;

        public ArrayList<UserEntity> getFunUsers() {
            return funUsers;
        }

        public void setFunUsers(ArrayList<UserEntity> funUsers) {
            this.funUsers = funUsers;
        }

        public ContentDataEntity getRelatedContent() {
            return relatedContent;
        }

        public void setRelatedContent(ContentDataEntity relatedContent) {
            this.relatedContent = relatedContent;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public ContentEntity getContent() {
            return content;
        }

        public void setContent(ContentEntity content) {
            this.content = content;
        }

        public ContentDetailEntity getContentDetail() {
            return contentDetail;
        }

        public void setContentDetail(ContentDetailEntity contentDetail) {
            this.contentDetail = contentDetail;
        }

        public ArrayList<TagEntity> getTags() {
            return tags;
        }

        public void setTags(ArrayList<TagEntity> tags) {
            this.tags = tags;
        }

        public HashMap<String, JSONUploadPictureResponse.PictureEntity> getPictures() {
            return pictures;
        }

        public void setPictures(HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures) {
            this.pictures = pictures;
        }

        public ActionStatusEntity getActionStatuses() {
            return actionStatuses;
        }

        public void setActionStatuses(ActionStatusEntity actionStatuses) {
            this.actionStatuses = actionStatuses;
        }

        public JSONMainList.ContentLabel getContentLabel() {
            return contentLabel;
        }

        public void setContentLabel(JSONMainList.ContentLabel contentLabel) {
            this.contentLabel = contentLabel;
        }
    }

    /**
     * Fields for votes, captured link data, album images, an answer and timing values sit side by
     * side. Nothing here ties them to type, so each may be null or zero independently.
     */
    public static class ContentDetailEntity implements Serializable {
        private String id;
        private String title;
        private String imageUrl;
        private String content;
        private ArrayList<JSONMainList.VoteItem> voteItems;
        /**
         * voteStatus is an int that defaults to 0 when it is never set.
         */
        private int voteStatus;

        private boolean hasVideo;
        private String type;

        private String captureStatus;
        private String captureTime;
        private String urlTitle;
        private String urlImageUrl;
        private String urlContent;

        private String summary;
        private String urlSummary;

        private String domainName;
        private String url;

        private ArrayList<String> pictureSummary;
        private ArrayList<AlbumItemEntity> albumItems;
        /**
         * image starts as an empty string rather than null, so getImage returns "" until a setter
         * stores something else; setImage(null) still makes it null.
         */
        private String image = "";

        private String result;
        private String toutu;

        /**
         * answer also starts as "" and follows the same rule as image.
         */
        private String answer = "";

        /**
         * remainDeliverTime, forecastEndTime and joinCount are primitive longs, so 0 stands for
         * both zero and missing.
         */
        private long remainDeliverTime;

        private boolean end;

        private boolean delivered;

        private long forecastEndTime;

        /**
         * randomWords holds single characters as boxed Character values and is null until set.
         */
        private ArrayList<Character> randomWords;

        private long joinCount;

        public long getForecastEndTime() {
            return forecastEndTime;
        }

        public void setForecastEndTime(long forecastEndTime) {
            this.forecastEndTime = forecastEndTime;
        }

        public boolean isDelivered() {
            return delivered;
        }

        public void setDelivered(boolean delivered) {
            this.delivered = delivered;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }

        public long getRemainDeliverTime() {
            return remainDeliverTime;
        }

        public void setRemainDeliverTime(long remainDeliverTime) {
            this.remainDeliverTime = remainDeliverTime;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getToutu() {
            return toutu;
        }

        public void setToutu(String toutu) {
            this.toutu = toutu;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        /**
         * Setters store values as given; cleaning happens only in the getters below.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        /**
         * When title is non-empty, this passes it through TextCleaner.clean, removes every tab,
         * newline and carriage return with replaceAll, and writes the result back into title. A
         * null or empty title is returned unchanged. Because the field is overwritten, the raw
         * title is gone after the first call, and later calls re-run both steps on the already
         * cleaned text. For example, if clean leaves "Top\n10\tpicks" as is, the result is
         * "Top10picks".
         */
        public String getTitle() {
            if (!TextUtils.isEmpty(this.title)){
                title = TextCleaner.clean(this.title);
                title = title.replaceAll("[\\t\\n\\r]","");
            }
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<JSONMainList.VoteItem> getVoteItems() {
            return voteItems;
        }

        public void setVoteItems(ArrayList<JSONMainList.VoteItem> voteItems) {
            this.voteItems = voteItems;
        }

        public void setCaptureStatus(String captureStatus) {
            this.captureStatus = captureStatus;
        }

        public void setCaptureTime(String captureTime) {
            this.captureTime = captureTime;
        }

        public void setUrlTitle(String urlTitle) {
            this.urlTitle = urlTitle;
        }

        public void setUrlImageUrl(String urlImageUrl) {
            this.urlImageUrl = urlImageUrl;
        }

        public void setUrlContent(String urlContent) {
            this.urlContent = urlContent;
        }

        public String getCaptureStatus() {
            return captureStatus;
        }

        public String getCaptureTime() {
            return captureTime;
        }

        public String getUrlTitle() {
            // Applies the same write-back cleaning as getTitle but without the tab and newline
            // removal, so line breaks in urlTitle survive; a null or empty value passes through.
            if (!TextUtils.isEmpty(this.urlTitle)){
                urlTitle = TextCleaner.clean(this.urlTitle);
            }
            return urlTitle;
        }

        public String getUrlImageUrl() {
            return urlImageUrl;
        }

        public String getUrlContent() {
            return urlContent;
        }

        public int getVoteStatus() {
            return voteStatus;
        }

        public void setVoteStatus(int voteStatus) {
            this.voteStatus = voteStatus;
        }

        public String getUrl() {

            return url;
        }

        public void setUrl(String url) {

            this.url = url;
        }

        public String getSummary() {
            // Cleans summary in place on each non-empty read, like getUrlTitle. The setter stores
            // raw text, so a value set after a read is cleaned again on the next read.
            if (!TextUtils.isEmpty(summary)){
                summary = TextCleaner.clean(this.summary);
            }
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getUrlSummary() {
            // Applies the same in-place cleaning to urlSummary.
            if (!TextUtils.isEmpty(urlSummary)){
                urlSummary = TextCleaner.clean(this.urlSummary);
            }
            return urlSummary;
        }

        public void setUrlSummary(String urlSummary) {
            this.urlSummary = urlSummary;
        }

        public String getDomainName() {
            return domainName;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        public ArrayList<String> getPictureSummary() {
            return pictureSummary;
        }

        public void setPictureSummary(ArrayList<String> pictureSummary) {
            this.pictureSummary = pictureSummary;
        }

        public ArrayList<AlbumItemEntity> getAlbumItems() {
            return albumItems;
        }

        public void setAlbumItems(ArrayList<AlbumItemEntity> albumItems) {
            this.albumItems = albumItems;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public ArrayList<Character> getRandomWords() {
            return randomWords;
        }

        public void setRandomWords(ArrayList<Character> randomWords) {
            this.randomWords = randomWords;
        }

        public long getJoinCount() {
            return joinCount;
        }

        public void setJoinCount(long joinCount) {
            this.joinCount = joinCount;
        }
    }

    /**
     * One album image that holds only its address; albumItems keeps these in list order.
     */
    public static class AlbumItemEntity implements Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

}
