/*
 * Declares the Retrofit endpoints for the main feed. These cover paged content lists, unread
 * counts, play reporting, push permission toggles, recommended users, content detail, and listing,
 * adding and deleting comments. Each method returns an unexecuted Call whose response body parses
 * into a JSON bean. FeedManager builds this interface through ApiClient.create and enqueues
 * getContentList for both refresh and load-more. GET methods send their arguments as query
 * parameters, and the FormUrlEncoded POST methods send them as form fields in the request body.
 */
package com.quadatra.getfun.module.main;

import com.quadatra.getfun.jsonbean.JSONAttendUsers;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentListV2;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentDetailV2;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONMyRecommendUsers;
import com.quadatra.getfun.jsonbean.JSONUnreadContentAndMessage;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FeedApi {
    /**
     * The refresh flag tells a pull-to-refresh (true) apart from a load-more (false). FeedManager
     * sends the top FOLLOW entry's content id as maxContentId on refresh and the bottom FOLLOW
     * entry's id on load-more, and passes reset as false in both cases. The Double and Integer
     * parameters are boxed so callers can pass null, and Retrofit leaves out a query parameter
     * whose value is null.
     */
    @GET("/api/content/front/2_4")
    Call<JSONContentList> getContentList(
            @Query("refresh") boolean refresh,
            @Query("longitude") Double longitude,
            @Query("latitude") Double latitude,
            @Query("reset") boolean reset,
            @Query("maxContentId") Integer maxContentId
            );

    @FormUrlEncoded
    @POST("/api/content/play")
    Call<JSONBase> playContent(@Field("contentId") String contentId);

    /**
     * addAllowPush and deleteAllowPush take the same access token and user id and differ only in
     * path, so together they switch push permission for that user on or off.
     */
    @FormUrlEncoded
    @POST("/api/push/addAllowPush")
    Call<JSONBase> addAllowPush(@Field("access_token") String accessToken, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("/api/push/deleteAllowPush")
    Call<JSONBase> deleteAllowPush(@Field("access_token") String accessToken, @Field("userId") long userId);

    @GET("/api/content/front/2_0/recommendUsersWithContent")
    Call<JSONAttendUsers> getAttendUsers(@Query("access_token") String accessToken, @Query("longitude") Double longitude,
                               @Query("latitude") Double latitude, @Query("size") long size);


    @GET("/api/content/front/2_0/recommendUsers")
    Call<JSONMyRecommendUsers> getRecommendUsers(@Query("access_token") String accessToken, @Query("longitude") Double longitude,
                                     @Query("latitude") Double latitude, @Query("size") long size);

    /**
     * maxPublishTime is passed as a string and sent unchanged, so callers format it themselves.
     */
    @GET("/api/comment/contentComments")
    Call<JSONCommentListV2> getContentComments(@Query("contentId") String contentId, @Query("maxPublishTime") String maxPublishTime);

    @GET("/api/content/detail/2_0")
    Call<JSONContentDetailV2> getContentDetail(@Query("access_token") String accessToken, @Query("id") long id);

    @FormUrlEncoded
    @POST("/api/comment/addContentComment")
    Call<JSONCommentV2> addComment(@Field("contentId") String contentId, @Field("content") String content, @Field("parentId") String parentId);

    @FormUrlEncoded
    @POST("/api/comment/delete")
    Call<JSONBase> deleteComment(@Field("commentId") String commentId);

    /**
     * 获取未读内容和消息数
     */
    @GET("/api/content/front/2_4/messageCount")
    Call<JSONUnreadContentAndMessage> getMessageCount(@Query("maxContentId") Integer maxContentId);
}
