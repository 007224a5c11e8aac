/*
 * Declares Retrofit endpoints outside the feed lists: uploading the user's location, marking
 * content as not interesting, and fetching the search bar ad. Each returns an unexecuted Call.
 * Here the coordinates are sent as string form fields, whereas FeedApi takes them as Double query
 * values.
 */
package com.quadatra.getfun.module.main;

import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONSearchWord;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MiscApi {
    @FormUrlEncoded
    @POST("/api/userLocation/add")
    Call<JSONBase> uploadLocation(@Field("longitude") String longitude,
                                                @Field("latitude") String latitude);
    
    /**
     * 不感兴趣
     */
    @FormUrlEncoded
    @POST("/api/content/dislike")
    Call<JSONBase> dislikeContent(@Field("contentId") String contentId);

    /**
     * 搜索栏广告位
     */
    @GET("/api/ad/searchTagAd")
    Call<JSONSearchWord> getSearchTagAd(@Query("access_token") String accessToken);

}
