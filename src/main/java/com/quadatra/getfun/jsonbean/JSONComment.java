/*
 * Holds the comment returned after submitting one, in extendComment, which reuses
 * JSONCommentList.Comment and stays null until set.
 */
package com.quadatra.getfun.jsonbean;

/**
 * API json对象：提交评论后的返回的数据
 */
public class JSONComment extends JSONBase {

    private JSONCommentList.Comment extendComment;

    public JSONCommentList.Comment getExtendComment() {
        return extendComment;
    }

    public void setExtendComment(JSONCommentList.Comment extendComment) {
        this.extendComment = extendComment;
    }
}
