/*
 * Declares the app's profile, message and follow endpoints as Retrofit calls, each typed to the
 * JSON bean its response is parsed into. GET methods carry their arguments as query parameters.
 * Methods marked FormUrlEncoded send them as form fields in the POST body. Every method returns an
 * unexecuted Call, so callers choose between a blocking execute(), as the avatar task does on its
 * background thread, and an enqueue() with a callback, as the info fragment does.
 */
package com.quadatra.getfun.profile;

import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONDepartment;
import com.quadatra.getfun.jsonbean.JSONDeviceLogin;
import com.quadatra.getfun.jsonbean.JSONMessageList;
import com.quadatra.getfun.jsonbean.JSONProfile;
import com.quadatra.getfun.jsonbean.JSONUnreadCount;
import com.quadatra.getfun.jsonbean.JSONUploadAvatar;
import com.quadatra.getfun.jsonbean.JSONUserCommentContent;
import com.quadatra.getfun.jsonbean.JSONUserContent;
import com.quadatra.getfun.jsonbean.JSONUserFunContent;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProfileApi {

	@GET("/api/message/getUnreadCount")
	Call<JSONUnreadCount> getUnreadCount();

	/**
	 * The info fragment sends the chosen birthday as an epoch-millisecond string, e.g.
	 * "946684800000".
	 */
	@FormUrlEncoded
	@POST("/api/user/updateBirthday")
	Call<JSONDepartment> updateBirthday(@Field("birthday") String birthday);

	/**
	 * Paged by queryTime with at most size messages per request.
	 */
	@GET("/api/message/activityMessageList")
	Call<JSONMessageList> getActivityMessages(@Query("queryTime") String queryTime, @Query("size") int size);

	/**
	 * Province and city are sent as numeric codes converted to strings by the caller.
	 */
	@FormUrlEncoded
	@POST("/api/user/updateProvinceAndCity")
	Call<JSONDepartment> updateProvinceAndCity(@Field("provinceId") String provinceId, @Field("cityId") String cityId);

	/**
	 * The info fragment updates one part at a time by passing null for the others; Retrofit leaves
	 * null field values out of the body.
	 */
	@FormUrlEncoded
	@POST("/api/user/updateCollegeAndDepartment")
	Call<JSONDepartment> updateCollegeAndDepartment(@Field("collegeId") String collegeId, @Field("departmentId") String departmentId, @Field("enrollTime") String enrollTime);

	/**
	 * Six fields share the name userId, so the body repeats that key once per non-null argument;
	 * fewer than six users can be followed by passing null for the rest.
	 */
	@FormUrlEncoded
	@POST("/api/userfollower/follow")
	Call<JSONBase> followUsers(@Field("userId") String userId1, @Field("userId") String userId2, @Field("userId") String userId3,
			@Field("userId") String userId4, @Field("userId") String userId5, @Field("userId") String userId6);

	@POST("/api/message/flushAllUnread")
	Call<JSONBase> flushAllUnread();

	@FormUrlEncoded
	@POST("/api/feedback/add")
	Call<JSONBase> submitFeedback(@Field("content") String content);

	@FormUrlEncoded
	@POST("/api/message/markAsReceivedForActivity")
	Call<JSONBase> markActivityAsReceived(@Field("relatedId") String relatedId, @Field("pushFrom") String pushFrom);

	/**
	 * All three identifiers go in one form body.
	 */
	@FormUrlEncoded
	@POST("/api/logout")
	Call<JSONDeviceLogin> logout(@Field("clientId") String clientId, @Field("regId") String regId, @Field("regIdForJg") String regIdForJg);

	/**
	 * Takes the store key produced by the file upload; the response bean carries the avatar value
	 * the fragment then displays.
	 */
	@FormUrlEncoded
	@POST("/api/user/updateAvatar")
	Call<JSONUploadAvatar> updateAvatar(@Field("avatar") String avatar);

	@FormUrlEncoded
	@POST("api/message/markAsDisplay")
	Call<JSONBase> markMessageAsDisplayed(@Field("id") String messageId, @Field("pushFrom") String pushFrom);

	@FormUrlEncoded
	@POST("/api/user/updateNickName")
	Call<JSONBase> updateNickName(@Field("nickName") String nickName);

	@FormUrlEncoded
	@POST("/api/user/updateSex")
	Call<JSONBase> updateSex(@Field("sex") String sex);

	/**
	 * The message is identified as messageId here, while markMessageAsDisplayed sends it as id.
	 */
	@FormUrlEncoded
	@POST("/api/message/markAsRead")
	Call<JSONBase> markMessageAsRead(@Field("messageId") String messageId);

	@FormUrlEncoded
	@POST("/api/message/markAsClickedForActivity")
	Call<JSONBase> markActivityAsClicked(@Field("relatedId") String activityId);

	/**
	 * Same endpoint as followUsers, with a single userId field.
	 */
	@FormUrlEncoded
	@POST("/api/userfollower/follow")
	Call<JSONBase> followUser(@Field("userId") String userId);

	@FormUrlEncoded
	@POST("/api/userfollower/cancelFollow")
	Call<JSONBase> cancelFollow(@Field("userId") String userId);

	/**
	 * The earlier profile screen's data of one user. The contents pages take the create time of
	 * the last content held (null for the first page); comments and funs take the queryTime of the
	 * previous page.
	 */
	@GET("/api/user/profile")
	Call<JSONProfile> getProfile(@Query("userId") String userId);

	@GET("/api/user/contents")
	Call<JSONUserContent> getUserContents(@Query("userId") String userId, @Query("queryTime") String queryTime);

	/**
	 * Parsed into the same bean as getUserContents and paged the same way.
	 */
	@GET("/api/user/mediaContents")
	Call<JSONUserContent> getUserMediaContents(@Query("userId") String userId, @Query("queryTime") String queryTime);

	@GET("/api/user/comments")
	Call<JSONUserCommentContent> getUserComments(@Query("userId") String userId, @Query("queryTime") String queryTime);

	@GET("/api/user/funContents")
	Call<JSONUserFunContent> getUserFunContents(@Query("userId") String userId, @Query("queryTime") String queryTime);
}
