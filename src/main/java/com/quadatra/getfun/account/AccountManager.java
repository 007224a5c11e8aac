package com.quadatra.getfun.account;

import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.PrefUtil;

/**
 * The signed-in account under the names the earlier screens use; the user is the one UserSession
 * keeps. No current screen stores a password, so getPassword gives null.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    public String getCurrentUserId() {
        return getUserId();
    }

    public String getAvatar() {
        return UserSession.getInstance().getAvatar();
    }

    public String getAvatarUrl() {
        return getAvatar();
    }

    public String getNickName() {
        return UserSession.getInstance().getNickname();
    }

    public String getPassword() {
        return PrefUtil.getString("user_password", null);
    }

    public void updateUser(UserEntity user) {
        UserSession.getInstance().updateFromEntity(user);
    }

    public void updateAvatar(String avatar) {
        UserSession.getInstance().setAvatar(avatar);
    }

    public void clearAccount() {
        UserSession.getInstance().clear();
        PrefUtil.putString("user_password", null);
    }
}
