/*
 * Suggestion response that reuses the item types of the full tag and user searches,
 * JSONSearchTagResult.TagSearchResultData and JSONSearchUserResult.UserSearchResultData. A single
 * suggestion therefore yields both lists in the same shapes those searches use.
 */
package com.quadatra.getfun.jsonbean;

import java.util.List;

/**
 * 搜索联想的返回结果
 */
public class JSONSearchSuggest extends JSONBase {
    public static class JSONSearchSuggestData {
        /**
         * Either list may be null when never set, independently of the other.
         */
        private List<JSONSearchTagResult.TagSearchResultData> tags;
        private List<JSONSearchUserResult.UserSearchResultData> users;

        public List<JSONSearchTagResult.TagSearchResultData> getTags() {
            return tags;
        }

        public void setTags(List<JSONSearchTagResult.TagSearchResultData> tags) {
            this.tags = tags;
        }

        public List<JSONSearchUserResult.UserSearchResultData> getUsers() {
            return users;
        }

        public void setUsers(List<JSONSearchUserResult.UserSearchResultData> users) {
            this.users = users;
        }
    }

    private JSONSearchSuggestData data;

    public JSONSearchSuggestData getData() {
        return data;
    }

    public void setData(JSONSearchSuggestData data) {
        this.data = data;
    }
}
