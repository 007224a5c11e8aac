/*
 * Declares the Retrofit endpoints of the hot tags screens. Retrofit builds the implementation, and
 * each method returns an unexecuted Call that the caller runs with execute or enqueue to get the
 * parsed response.
 */
package com.quadatra.getfun.hottags;

import com.quadatra.getfun.jsonbean.JSONHotTabs;
import com.quadatra.getfun.jsonbean.JSONHotTagDetail;
import com.quadatra.getfun.jsonbean.JSONHottagsDetailEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Endpoints of the earlier hot tags screens.
 */
public interface TagService {
    /**
     * Takes no arguments and sends no access token, unlike getTagFeed.
     */
    @GET("/api/tag/hotTags")
    Call<JSONHotTabs> getHotTags();

    @GET("/api/tag/detail")
    Call<JSONHotTagDetail> getTagDetail(@Query("tagId") long tagId);

    /**
     * Returns up to size contents published before requestTime, a millisecond timestamp.
     */
    @GET("/api/tag/contents")
    Call<JSONHottagsDetailEntity> getTagFeed(@Query("access_token") String accessToken, @Query("tagId") long tagId,
                                             @Query("requestTime") long requestTime, @Query("size") int size);
}
