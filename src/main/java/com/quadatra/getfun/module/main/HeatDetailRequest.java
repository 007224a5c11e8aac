/*
 * Retrofit interface that sends both arguments as query parameters. Retrofit leaves a null
 * parameter out of the URL, which is how the first page is requested.
 */
package com.quadatra.getfun.module.main;

import com.quadatra.getfun.jsonbean.JSONHeatDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Heat detail of a content: who raised its heat and how. maxActionTime is the last item's
 * actionTime of the previous page; null asks for the first page.
 */
public interface HeatDetailRequest {
    @GET("/api/content/heatDetail")
    Call<JSONHeatDetail> getHeatDetail(@Query("contentId") String contentId, @Query("maxActionTime") String maxActionTime);
}
