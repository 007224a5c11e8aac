/*
 * Base for the request objects a web page sends to the app. Each carries an action name, kept in
 * either action or _action, and each subclass adds a typed params object. The constants hold the
 * action strings that those fields can be compared against.
 */
package com.quadatra.getfun.jsonbean;

/**
 * 操作实体类父类
 */
public class H5ActionBase {
    public static final String ACTION_API = "ajax";
    public static final String ACTION_LOGIN = "openLogin";
    public static final String ACTION_CLOSE_WEBVIEW = "closeWebView";
    public static final String ACTION_ENVSENSE = "envSense";
    public static final String ACTION_GET_APP_VERSION = "getAppVersion";
    public static final String ACTION_DATA = "_getData";
    public static final String ACTION_UPDATE = "_update";
    public static final String ACTION_SHARE = "share";
    public static final String ACTION_ADD_BTN = "addBtn";
    public static final String ACTION_LOG = "log";
    public static final String ACTION_ALBUMS = "albums";
    public static final String ACTION_SHARE_SETTING = "shareSetting";
    public static final String ACTION_GET_USER_INFO = "getUserInfo";
    /**
     * action and _action are independent fields with no fallback between them, so a reader must
     * check whichever one the sender filled.
     */
    private String action;
    private String _action;

    public String getAction() {
        return action;
    }


    public void setAction(String action) {
        this.action = action;
    }

    public String get_action() {
        return _action;
    }

    public void set_action(String _action) {
        this._action = _action;
    }
}
