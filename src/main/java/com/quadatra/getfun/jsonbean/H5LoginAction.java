/*
 * Extends the base action with login parameters: a toast text and a toast time.
 */
package com.quadatra.getfun.jsonbean;

/**
 * 登录操作实体类
 */
public class H5LoginAction extends H5ActionBase {


    private LoginActionData params;

    public static class LoginActionData {
        private String toastText;
        /**
         * toastTime is kept as a String, not a number, so any caller that needs a duration must
         * parse it and handle a null or non-numeric value.
         */
        private String toastTime;

        public String getToastText() {
            return toastText;
        }

        public void setToastText(String toastText) {
            this.toastText = toastText;
        }

        public String getToastTime() {
            return toastTime;
        }

        public void setToastTime(String toastTime) {
            this.toastTime = toastTime;
        }
    }

    public LoginActionData getParams() {
        return params;
    }

    public void setParams(LoginActionData params) {
        this.params = params;
    }
}
