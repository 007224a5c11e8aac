/*
 * Retrofit service with one form-encoded POST that sends the old and new passwords as fields;
 * nothing is sent until the returned Call is executed or enqueued.
 */
package com.quadatra.getfun.profile;

import com.quadatra.getfun.jsonbean.JSONBase;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Password change of the logged-in user.
 */
public interface ModifyPsdService {
    @FormUrlEncoded
    @POST("/api/user/modifyPassword")
    Call<JSONBase> modifyPassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);
}
