/*
 * Reads the two counts from a data wrapper. Both are primitives, so missing values read 0.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * How many new feed contents and unread messages wait for the user.
 */
public class JSONUnreadContentAndMessage extends JSONBase {

    private UnreadData data;

    public UnreadData getData() {
        return data;
    }

    public static class UnreadData implements Serializable {
        private int contentCount;
        /**
         * A long, while contentCount is an int, so their sum is a long.
         */
        private long messageCount;

        public int getContentCount() {
            return contentCount;
        }

        public long getMessageCount() {
            return messageCount;
        }
    }
}
