/*
 * Declares the Retrofit endpoints behind a user's personal page: colleges, recommended users,
 * profile, published and funned content, idol and follower lists, and the description update. Each
 * method returns an unexecuted Call that the caller must execute or enqueue, and the response body
 * is converted into the named bean type. The paged lists send the user id plus a time string that
 * marks where the next page starts.
 */
package com.quadatra.getfun.module.my;

import com.quadatra.getfun.jsonbean.JSONAttendUsers;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONChinaCollege;
import com.quadatra.getfun.jsonbean.JSONFunAndFollow;
import com.quadatra.getfun.jsonbean.JSONFunned;
import com.quadatra.getfun.jsonbean.JSONMyProfile;
import com.quadatra.getfun.jsonbean.JSONPublished;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PublishApi {

    @GET("/api/user/getChinaColleges")
    Call<JSONChinaCollege> getChinaColleges();

    /**
     * The size is a boxed Integer, so passing null makes Retrofit leave the size parameter out;
     * reset is sent as true or false.
     */
    @GET("/api/user/personal/recommendUsers/2_1_4")
    Call<JSONAttendUsers> getRecommendUsers(@Query(value = "userId") long id, @Query(value = "size") Integer size,
                                            @Query(value = "reset") boolean isReFresh);

    @GET("/api/user/personal/published")
    Call<JSONPublished> getPublished(@Query(value = "userId") long id, @Query(value = "maxPublishTime") String time);

    @GET("/api/user/personal/2_2")
    Call<JSONMyProfile> getProfile(@Query(value = "userId") long id, @Query(value = "hasPublishedContents") boolean isPublished,
                                        @Query(value = "hasFunnedContents") boolean hasFunned);

    /**
     * Unlike the sibling list calls, the user id here is a String, sent as given.
     */
    @GET("/api/user/personal/idolList")
    Call<JSONFunAndFollow> getIdolList(@Query(value = "userId") String id, @Query(value = "maxFollowTime") String time);

    @GET("/api/user/personal/followerList")
    Call<JSONFunAndFollow> getFollowerList(@Query(value = "userId") long id, @Query(value = "maxFollowTime") String time);

    @GET("/api/user/personal/funned")
    Call<JSONFunned> getFunned(@Query(value = "userId") long id, @Query(value = "maxFunTime") String time);

    /**
     * Both values go in a form-encoded POST body rather than the query string, so the token
     * travels in the request body.
     */
    @FormUrlEncoded
    @POST("/api/user/updateDescription")
    Call<JSONBase> updateDescription(@Field(value = "access_token") String token, @Field(value = "description") String des);
}
