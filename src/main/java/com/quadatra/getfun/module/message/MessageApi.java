/*
 * Declares the Retrofit endpoints for the message screens; each method returns an unexecuted Call
 * that the caller enqueues or executes. The two message-list calls send an access token and a
 * query time, and Retrofit leaves a null query value out of the URL.
 */
package com.quadatra.getfun.module.message;

import com.quadatra.getfun.jsonbean.JSONMessageMsgList;
import com.quadatra.getfun.jsonbean.JSONUserIdolAction;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageApi {

    @GET("/api/message/systemMessageListVersion2")
    Call<JSONMessageMsgList> getSystemMessageList(@Query("access_token") String accessToken, @Query("queryTime") String queryTime);

    @GET("/api/message/messageListVersion2")
    Call<JSONMessageMsgList> getMessageList(@Query("access_token") String accessToken, @Query("queryTime") String queryTime);

    @GET("/api/user/idolAction")
    Call<JSONUserIdolAction> getIdolActions(@Query("maxActionTime") String maxActionTime, @Query("size") long size);


}
