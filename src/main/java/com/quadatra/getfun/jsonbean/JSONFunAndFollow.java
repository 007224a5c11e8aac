/*
 * Data entries are FunAndFollowData, which adds nothing to AuthorEntity, so each user's follow
 * state is read and changed through its isFollowed and setFollowed.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

/**
 * A page of a user's idols or followers; position is the cursor to send for the next page.
 */
public class JSONFunAndFollow extends JSONBase {

    private ArrayList<FunAndFollowData> data;
    private String position;

    public ArrayList<FunAndFollowData> getData() {
        return data;
    }

    public String getPosition() {
        return position;
    }

    /**
     * One user of the list, with whether the logged-in user follows them.
     */
    public static class FunAndFollowData extends JSONContentList.AuthorEntity {
    }
}
