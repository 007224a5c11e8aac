/*
 * Wraps a single unread total inside a nested data object. A reader calls
 * getData().getTotalUnreadCount() and must handle a null data before reaching the count.
 */
package com.quadatra.getfun.jsonbean;

public class JSONMessageUnreadCount extends JSONBase {
    private JSONMessageUnredData data;

    public JSONMessageUnredData getData() {
        return data;
    }

    public void setData(JSONMessageUnredData data) {
        this.data = data;
    }

    public static class JSONMessageUnredData{
        /**
         * A primitive long, so it reads 0 when never set.
         */
        private long totalUnreadCount;

        public long getTotalUnreadCount() {
            return totalUnreadCount;
        }

        public void setTotalUnreadCount(long totalUnreadCount) {
            this.totalUnreadCount = totalUnreadCount;
        }
    }
}
