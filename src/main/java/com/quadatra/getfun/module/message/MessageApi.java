package com.quadatra.getfun.module.message;

import com.quadatra.getfun.jsonbean.JSONMessageMsgList;
import com.quadatra.getfun.jsonbean.JSONUserIdolAction;

import g.b.f_2;
import g.b.s;
import g.b_2;

/**
 * Retrofit-style endpoint definitions for the message screens; each parameter is sent as a query
 * value.
 */
public interface MessageApi {

    /**
     * queryTime is the paging cursor; null requests the first page.
     */
    @f_2(a = "/api/message/systemMessageListVersion2")
    b_2<JSONMessageMsgList> getSystemMessageList(@s(a = "access_token") String accessToken, @s(a = "queryTime") String queryTime);

    @f_2(a = "/api/message/messageListVersion2")
    b_2<JSONMessageMsgList> getMessageList(@s(a = "access_token") String accessToken, @s(a = "queryTime") String queryTime);

    /**
     * maxActionTime pages backwards through actions, and size limits how many come back.
     */
    @f_2(a = "/api/user/idolAction")
    b_2<JSONUserIdolAction> getIdolActions(@s(a = "maxActionTime") String maxActionTime, @s(a = "size") long size);


}
