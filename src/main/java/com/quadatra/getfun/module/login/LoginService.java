/*
 * Retrofit interface that posts the device number as a form field and returns the parsed login
 * result as a Call, which the caller executes or enqueues.
 */
package com.quadatra.getfun.module.login;

import com.quadatra.getfun.jsonbean.JSONLoginAsDeviceUser;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Device login used by the splash and loading screens: the device number alone gets anonymous
 * tokens.
 */
public interface LoginService {
    @FormUrlEncoded
    @POST("/api/authorize/deviceNoLogin")
    Call<JSONLoginAsDeviceUser> deviceNoLogin(@Field("deviceNo") String deviceNo);
}
