/*
 * Extends the base action with album parameters: a list of image addresses, the index to show
 * first, and whether to show the index.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

/**
 * 相册操作实体类
 */
public class H5AlbumsAction extends H5ActionBase {


    private ApiActionData params;

    public static class ApiActionData {
        private ArrayList<String> imageList;
        /**
         * curIndex is an int that defaults to 0, the first image. It is not checked against the
         * size of imageList, so a reader must bound it before indexing.
         */
        private int curIndex;
        private boolean showIndex;

        public ArrayList<String> getImageList() {
            return imageList;
        }

        public void setImageList(ArrayList<String> imageList) {
            this.imageList = imageList;
        }

        public int getCurIndex() {
            return curIndex;
        }

        public void setCurIndex(int curIndex) {
            this.curIndex = curIndex;
        }

        public boolean isShowIndex() {
            return showIndex;
        }

        public void setShowIndex(boolean showIndex) {
            this.showIndex = showIndex;
        }
    }

    public ApiActionData getParams() {
        return params;
    }

    public void setParams(ApiActionData params) {
        this.params = params;
    }
}
