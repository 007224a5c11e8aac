/*
 * Declares the HTTP endpoints the discover screens use for channels, tags, rankings, nearby and
 * recommended users, and search. Each method returns a Retrofit Call that runs only when the
 * caller enqueues or executes it. The response body is parsed into the JSON bean named in the
 * return type. Most calls take the access token as a query value. getAllChannels sends no
 * parameters, and getUsersByMobile sends the token in a form body instead.
 */
package com.quadatra.getfun.module.discover;

import com.quadatra.getfun.jsonbean.JSONAllChannels;
import com.quadatra.getfun.jsonbean.JSONAttendUsers;
import com.quadatra.getfun.jsonbean.JSONChannelDetail;
import com.quadatra.getfun.jsonbean.JSONContactList;
import com.quadatra.getfun.jsonbean.JSONDarenDailyRank;
import com.quadatra.getfun.jsonbean.JSONDiscover;
import com.quadatra.getfun.jsonbean.JSONDiscoverContents;
import com.quadatra.getfun.jsonbean.JSONFrequentKeyword;
import com.quadatra.getfun.jsonbean.JSONNearbyUsers;
import com.quadatra.getfun.jsonbean.JSONSearchResult;
import com.quadatra.getfun.jsonbean.JSONTwiceDimension;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit-style endpoint declarations. The Query annotations name the query parameters, and POST
 * with Field is a form POST.
 */
public interface DiscoverApi {
    /**
     * Loads the main discover page; the token is the only parameter.
     */
    @GET("/api/discovery")
    Call<JSONDiscover> getDiscovery(@Query("access_token") String accessToken);

    /**
     * Fetches a count-limited list of hot contents for one tag.
     */
    @GET(" /api/tag/2_0/hotContents")
    Call<JSONDiscoverContents> getHotContents(@Query("access_token") String accessToken,
                                                        @Query("tagId") long tagId,
                                                        @Query("count") long count
    );

    /**
     * Fetches newer contents for a tag; the maxPublishTime text is passed to the server unchanged.
     */
    @GET("/api/tag/2_0/newContents")
    Call<JSONDiscoverContents> getNewContents(@Query("access_token") String accessToken,
                                                        @Query("tagId") long tagId,
                                                        @Query("count") long count,
                                                        @Query("maxPublishTime") String maxPublishTime
    );

    /**
     * Fetches a tag's detail; the two boolean flags are sent as query values that select whether
     * new and hot contents are included.
     */
    @GET("/api/tag/2_0")
    Call<JSONTwiceDimension> getTagDetail(@Query("access_token") String accessToken,
                                                     @Query("tagId") long tagId,
                                                     @Query("count") long count,
                                                     @Query("hasNewContent") boolean hasNewContent,
                                                     @Query("hasHotContent") boolean hasHotContent
    );

    /**
     * DiscoverChannelLoader passes reset true for refresh and reload, and false for load-more,
     * against the same channel id.
     */
    @GET("/api/discovery/channel")
    Call<JSONChannelDetail> getChannelDetail(@Query("access_token") String accessToken,
                                               @Query("channelId") long channelId,
                                               @Query("reset") boolean reset
    );

    /**
     * Carries no token or query parameters, so the request URL is exactly the path.
     */
    @GET("/api/channel/allChannels")
    Call<JSONAllChannels> getAllChannels();

    /**
     * The coordinates are boxed Doubles, and Retrofit leaves out a query parameter whose value is
     * null. NearbyUsersFragment fills both before calling, using -1 when no location is known.
     */
    @GET("/api/user/getNearbyUsers")
    Call<JSONNearbyUsers> getNearbyUsers(@Query("access_token") String accessToken,
                                         @Query("longitude") Double longitude,
                                         @Query("latitude") Double latitude
    );

    /**
     * Returns up to size recommended users near the given coordinates, parsed into the same bean
     * type as getTagPublishers.
     */
    @GET("/api/discovery/recommendUsers")
    Call<JSONAttendUsers> getRecommendUsers(@Query("access_token") String accessToken,
                                            @Query("longitude") Double longitude,
                                            @Query("latitude") Double latitude,
                                            @Query("size") long size
    );

    /**
     * size is a boxed Integer, so a null value drops the parameter from the query.
     */
    @GET("/api/search/frequentKeywords")
    Call<JSONFrequentKeyword> getFrequentKeywords(@Query("access_token") String accessToken, @Query("size") Integer size);

    /**
     * Sent as a form-encoded POST: the token and content go in the request body, not the URL.
     */
    @FormUrlEncoded
    @POST("/api/user/getUsersByMobile")
    Call<JSONContactList> getUsersByMobile(@Field("access_token") String accessToken,@Field("content") String content);

    @GET("/api/search/userAndContent")
    Call<JSONSearchResult> searchUserAndContent(@Query("access_token") String accessToken, @Query("keyword") String keyword, @Query("size") Integer size);

    /**
     * Pages through user hits for a keyword using page and size.
     */
    @GET("/api/search/moreUsers")
    Call<JSONSearchResult> searchMoreUsers(@Query("access_token") String accessToken, @Query("keyword") String keyword, @Query("page") Integer page, @Query("size") Integer size);

    @GET("/api/discovery/contents")
    Call<JSONDiscoverContents> getDiscoveryContents(@Query("access_token") String  accessToken);

    /**
     * Lists a tag's publishers, paged by count and the maxPublishTime text like getNewContents.
     */
    @GET("/api/tag/2_0/publishers")
    Call<JSONAttendUsers> getTagPublishers(@Query("access_token") String  accessToken,
                                           @Query("tagId") long tagId,
                                           @Query("count") long count,
                                           @Query("maxPublishTime") String maxPublishTime);

    /**
     * The content counterpart of searchMoreUsers, with the same page and size paging and result
     * type.
     */
    @GET("/api/search/moreContents")
    Call<JSONSearchResult> searchMoreContents(@Query("access_token") String accessToken, @Query("keyword") String keyword, @Query("page") Integer page, @Query("size") Integer size);


    /**
     * The hourly and daily rankings share one parameter list and the JSONDiscoverContents result
     * type.
     */
    @GET("/api/discovery/ranking/hourly")
    Call<JSONDiscoverContents> getHourlyRanking(@Query("access_token") String  accessToken);

    @GET("/api/discovery/ranking/daily")
    Call<JSONDiscoverContents> getDailyRanking(@Query("access_token") String  accessToken);

    @GET("/api/ranking/titledUserDailyRanking")
    Call<JSONDarenDailyRank> getTitledUserDailyRanking(@Query("access_token") String accessToken);

}
