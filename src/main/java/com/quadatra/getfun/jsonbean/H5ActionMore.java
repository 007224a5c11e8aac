/*
 * Extends the base action with a params block of three strings: a callback name, picture data and
 * text.
 */
package com.quadatra.getfun.jsonbean;

/**
 * 更多操作实体类
 */
public class H5ActionMore extends H5ActionBase {


    /**
     * params is null until set, so callers must check it before reading callback, picData or text,
     * each of which is also null when absent.
     */
    private MoreAction params;

    public static class MoreAction {
        private String callback;
        private String picData;
        private String text;

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public String getPicData() {
            return picData;
        }

        public void setPicData(String picData) {
            this.picData = picData;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public MoreAction getParams() {
        return params;
    }

    public void setParams(MoreAction params) {
        this.params = params;
    }
}
