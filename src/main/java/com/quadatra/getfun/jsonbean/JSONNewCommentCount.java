/*
 * Holds only an int new-comment count, read directly instead of through a nested data object. It
 * reads 0 until it is set.
 */
package com.quadatra.getfun.jsonbean;

public class JSONNewCommentCount extends JSONBase {
    private int newCommentCount;

    public int getNewCommentCount() {
        return newCommentCount;
    }

    public void setNewCommentCount(int newCommentCount) {
        this.newCommentCount = newCommentCount;
    }
}
