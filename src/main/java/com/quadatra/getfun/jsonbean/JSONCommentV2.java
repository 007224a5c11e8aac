/*
 * Holds a single version-2 comment, reusing JSONContentList.CommentEntity as its data field.
 */
package com.quadatra.getfun.jsonbean;

/**
 * API json对象：版本2评论内容对象
 */
public class JSONCommentV2 extends JSONBase {
    private JSONContentList.CommentEntity data;

    public JSONContentList.CommentEntity getData() {
        return data;
    }

    public void setData(JSONContentList.CommentEntity data) {
        this.data = data;
    }
}
