package com.quadatra.getfun.getbang;

import com.quadatra.getfun.jsonbean.JSONAllFuns;
import com.quadatra.getfun.jsonbean.JSONBangMember;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangContent;
import com.quadatra.getfun.jsonbean.JSONGetBangInfo;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONHotTabs;
import com.quadatra.getfun.jsonbean.JSONRecommendFuns;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints for groups ("bangs") and the funs they are built on. Lists page by a cursor from the
 * previous page; a null cursor asks for the first page.
 */
public interface FunService {
    @GET("/api/interestGroup/userGroups")
    Call<JSONGetBangList> getBangList(@Query("userId") String userId, @Query("cursor") String cursor,
                                      @Query("size") String size);

    @GET("/api/interestGroup/tagGroups")
    Call<JSONGetBangList> getBangList(@Query("tagId") long tagId, @Query("cursor") String cursor,
                                      @Query("size") int size);

    @GET("/api/interestGroup/myGroups")
    Call<JSONGetBangList> getMyBangList(@Query("userId") String userId, @Query("cursor") String cursor,
                                        @Query("size") String size);

    @GET("/api/interestGroup/nearbyGroups")
    Call<JSONGetBangList> getNearbyBangList(@Query("longitude") String longitude, @Query("latitude") String latitude);

    @GET("/api/interestGroup/recommendGroups")
    Call<JSONGetBangList> getRecommendBangList();

    @GET("/api/interestGroup/search")
    Call<JSONGetBangList> searchBangList(@Query("cursor") String cursor, @Query("size") String size,
                                         @Query("keyword") String keyword);

    @GET("/api/interestGroup/info")
    Call<JSONGetBangInfo> getGroupInfo(@Query("groupId") String groupId);

    /**
     * The QR code screen sends type "GROUP".
     */
    @GET("/api/interestGroup/info")
    Call<JSONGetBangInfo> getGroupInfo(@Query("groupId") String groupId, @Query("type") String type);

    @GET("/api/interestGroup/detail")
    Call<JSONGetBangInfo> getBangDetail(@Query("groupId") String groupId);

    @GET("/api/interestGroup/contents")
    Call<JSONGetBangContent> getBangContent(@Query("groupId") String groupId, @Query("cursor") String cursor,
                                            @Query("size") String size);

    @GET("/api/interestGroup/members")
    Call<JSONBangMember> getBangMembers(@Query("groupId") String groupId, @Query("cursor") String cursor);

    @GET("/api/interestGroup/hotTags")
    Call<JSONHotTabs> getGroupHotTags(@Query("groupId") long groupId, @Query("cursor") String cursor,
                                      @Query("size") int size);

    @FormUrlEncoded
    @POST("/api/interestGroup/join")
    Call<JSONBase> joinGroup(@Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("/api/interestGroup/quit")
    Call<JSONBase> quitGroup(@Field("groupId") String groupId);

    /**
     * imageKey is the stored key of the uploaded group picture; absent coordinates are left out.
     */
    @FormUrlEncoded
    @POST("/api/interestGroup/create")
    Call<JSONGetBangInfo> createGroup(@Field("name") String name, @Field("description") String description,
                                      @Field("funId") long funId, @Field("imageKey") String imageKey,
                                      @Field("latitude") Double latitude, @Field("longitude") Double longitude,
                                      @Field("address") String address);

    @FormUrlEncoded
    @POST("/api/interestGroup/update")
    Call<JSONGetBangInfo> updateGroup(@Field("groupId") String groupId, @Field("name") String name,
                                      @Field("description") String description);

    @GET("/api/fun/allFuns")
    Call<JSONAllFuns> getAllFuns(@Query("userId") String userId);

    @GET("/api/fun/recommendFuns")
    Call<JSONRecommendFuns> getRecommendFuns(@Query("access_token") String accessToken);
}
