/*
 * The current version's comment page. Entries are JSONContentList.CommentEntity, which carries the
 * author and the answered author beside the comment, and position is a string cursor.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

/**
 * A page of a content's comments; position is the cursor to send for the next page.
 */
public class JSONCommentListV2 extends JSONBase {

    private ArrayList<JSONContentList.CommentEntity> data;
    private String position;

    public ArrayList<JSONContentList.CommentEntity> getData() {
        return data;
    }

    public String getPosition() {
        return position;
    }
}
