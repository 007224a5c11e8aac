/*
 * Models a share action sent by an H5 page. It adds params to what H5ActionBase declares, and
 * callers read the payload through getters only. weiboContent is a separate text from content, so
 * that share target can get its own wording.
 */
package com.quadatra.getfun.jsonbean;

/**
 * 分享操作实体类: what an H5 page asks to share.
 */
public class H5ShareAction extends H5ActionBase {

    /**
     * Stays null unless parsing sets it, so check it before reading the payload.
     */
    private ShareParams params;

    public ShareParams getParams() {
        return params;
    }

    /**
     * Share payload; url may come encoded and is decoded by the caller.
     */
    public static class ShareParams {
        private String url;
        private String title;
        private String content;
        private String weiboContent;
        private String picUrl;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getWeiboContent() {
            return weiboContent;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
