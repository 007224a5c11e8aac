/*
 * Wraps the one comment returned after adding a comment; getData and setData read and write the
 * field extendComment.
 */
package com.quadatra.getfun.jsonbean;

/**
 * API json对象：添加评论后返回的数据json
 */
public class JSONAddComment extends JSONBase {

    private JSONCommentList.Comment extendComment;

    public JSONCommentList.Comment getData() {
        return extendComment;
    }

    public void setData(JSONCommentList.Comment data) {
        extendComment = data;
    }
}
