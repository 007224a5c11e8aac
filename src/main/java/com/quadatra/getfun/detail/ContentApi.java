package com.quadatra.getfun.detail;

import com.quadatra.getfun.jsonbean.JSONBase;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each call sends its arguments as form fields to the given path. Every call returns a JSONBase
 * result.
 */
public interface ContentApi {

    /**
     * Deletes a content.
     */
    @FormUrlEncoded
    @POST("/api/content/delete")
    Call<JSONBase> deleteContent(@Field("contentId") String contentId);

    /**
     * Votes for a vote item of a content.
     */
    @FormUrlEncoded
    @POST("/api/content/vote")
    Call<JSONBase> voteContent(@Field("contentId") String contentId,
                                    @Field("voteItemId") String voteItemId);


    /**
     * Changes the fun status of a content.
     */
    @FormUrlEncoded
    @POST("/api/content/changeFunStatus")
    Call<JSONBase> changeFunStatus(@Field("contentId") String contentId, @Field("isFun") String status, @Field("keyFrom") String keyFrom);


    /**
     * Reports a share of a content.
     */
    @FormUrlEncoded
    @POST("/api/content/share")
    Call<JSONBase> shareContent(@Field("contentId") String contentId,
                                     @Field("keyFrom") String shareTo);
}
