/*
 * Search result that holds matched authors and matched contents as two ArrayLists inside one data
 * object. Neither the outer class nor JSONSearchResultData has setters, so these values stay null
 * unless written directly into the fields.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

public class JSONSearchResult extends JSONBase {

    public static class JSONSearchResultData {
        private ArrayList<JSONContentList.AuthorEntity> searchUsers;
        private ArrayList<JSONContentList.ContentEntity> searchContents;

        public ArrayList<JSONContentList.AuthorEntity> getSearchUsers() {
            return searchUsers;
        }

        public ArrayList<JSONContentList.ContentEntity> getSearchContents() {
            return searchContents;
        }
    }

    private JSONSearchResultData data;

    public JSONSearchResultData getData() {
        return data;
    }


}
