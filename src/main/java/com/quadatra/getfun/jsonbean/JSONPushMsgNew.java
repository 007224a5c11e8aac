/*
 * Holds the message and relatedData directly rather than inside a row, reusing the MessageEntity
 * and RelatedData types of JSONMessageMsgList. A row's unreadCount and sender have no counterpart
 * here.
 */
package com.quadatra.getfun.jsonbean;

/**
 * A push message's payload: the message (its messageType picks the notification) and what it is
 * about, shaped like a row of the message list.
 */
public class JSONPushMsgNew extends JSONBase {

    private JSONMessageMsgList.MessageEntity message;
    private JSONMessageMsgList.RelatedData relatedData;

    public JSONMessageMsgList.MessageEntity getMessage() {
        return message;
    }

    public JSONMessageMsgList.RelatedData getRelatedData() {
        return relatedData;
    }
}
