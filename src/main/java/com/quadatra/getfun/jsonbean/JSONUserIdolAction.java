/*
 * Pages the activity of the users one follows. Each JSONUserIdolActionData names who acted, what
 * they did, how often and when, plus the contents or users the action touched.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of what the users one follows have done; position is the cursor to send for the next
 * page.
 */
public class JSONUserIdolAction extends JSONBase {

    private ArrayList<JSONUserIdolActionData> data;
    private String position;

    public ArrayList<JSONUserIdolActionData> getData() {
        return data;
    }

    public String getPosition() {
        return position;
    }

    /**
     * One user's action: action is "FORWARD", "PUBLISH", "FUN" or "FOLLOW", done actionCount times,
     * the last at actionTime (a millisecond timestamp as a string), on relatedContents (or, for
     * "FOLLOW", on relatedUsers).
     */
    public static class JSONUserIdolActionData implements Serializable {
        private JSONContentList.AuthorEntity user;
        private String action;
        /**
         * One row stands for several actions: three funs give one row holding 3 here, so
         * relatedContents can hold more than one item.
         */
        private int actionCount;
        private String actionTime;
        /**
         * An ArrayList with a setter, so a caller may swap in another list; relatedUsers has no
         * setter.
         */
        private ArrayList<JSONContentList.ContentEntity> relatedContents;
        private List<JSONContentList.AuthorEntity> relatedUsers;

        public JSONContentList.AuthorEntity getUser() {
            return user;
        }

        public String getAction() {
            return action;
        }

        public int getActionCount() {
            return actionCount;
        }

        public String getActionTime() {
            return actionTime;
        }

        public ArrayList<JSONContentList.ContentEntity> getRelatedContents() {
            return relatedContents;
        }

        /**
         * Stores the reference, not a copy, so later changes to the passed list show through this
         * object.
         */
        public void setRelatedContents(ArrayList<JSONContentList.ContentEntity> relatedContents) {
            this.relatedContents = relatedContents;
        }

        public List<JSONContentList.AuthorEntity> getRelatedUsers() {
            return relatedUsers;
        }
    }
}
