/*
 * Thin singleton over PrefUtil with no fields of its own. Every getter reads its preference key
 * afresh and every setter writes it, so the instance never holds a copy that could go stale.
 */
package com.quadatra.getfun.session;

import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.util.PrefUtil;

/**
 * The signed-in user as login and profile edits leave it, kept in preferences across launches.
 * "user_id" is the same key AppHelper reads; the tokens are kept beside it by the login screens.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    public String getUserId() {
        return PrefUtil.getString("user_id", null);
    }

    public void setUserId(String userId) {
        PrefUtil.putString("user_id", userId);
    }

    public String getAvatar() {
        return PrefUtil.getString("user_avatar", null);
    }

    public void setAvatar(String avatar) {
        PrefUtil.putString("user_avatar", avatar);
    }

    public String getNickname() {
        return PrefUtil.getString("user_nickname", null);
    }

    public void setNickname(String nickname) {
        PrefUtil.putString("user_nickname", nickname);
    }

    public String getSex() {
        return PrefUtil.getString("user_sex", null);
    }

    public void setSex(String sex) {
        PrefUtil.putString("user_sex", sex);
    }

    public void setDescription(String description) {
        PrefUtil.putString("user_description", description);
    }

    public String getMobile() {
        return PrefUtil.getString("user_mobile", null);
    }

    /**
     * Copies id, avatar, nickname, sex and description from a server user; the stored mobile
     * number is left as it was.
     */
    public void updateFromEntity(UserEntity user) {
        setUserId(user.getId());
        setAvatar(user.getAvatar());
        setNickname(user.getNickName());
        setSex(user.getSex());
        setDescription(user.getDescription());
    }

    /** Forgets the user on logout; AppHelper.clearLoginState clears the tokens. */
    public void clear() {
        // Writes null under every key this class uses, including the mobile number, which it only
        // ever reads.
        for (String key : new String[]{"user_id", "user_avatar", "user_nickname", "user_sex", "user_description", "user_mobile"}) {
            PrefUtil.putString(key, null);
        }
    }
}
