/*
 * Declares Retrofit endpoints. Password login, registration and SNS login post form fields and
 * return login replies. Logout posts the device number and returns device tokens, and banners are
 * fetched by a channel query. Each method returns a Call that does nothing until execute or
 * enqueue is called. Retrofit leaves a null @Field out of the form, such as refreshToken on a
 * password grant.
 */
package com.quadatra.getfun.login;

import com.quadatra.getfun.jsonbean.JSONAdvertise;
import com.quadatra.getfun.jsonbean.JSONDeviceLogin;
import com.quadatra.getfun.jsonbean.JSONMobileCodeLogin;
import com.quadatra.getfun.jsonbean.JSONThirdPartyLogin;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Login, logout and welcome banner endpoints of the earlier login screens.
 */
public interface ApiService {
    /**
     * grantType is "password"; refreshToken is sent only with the refresh grant.
     */
    @FormUrlEncoded
    @POST("/api/authorize/token")
    Call<JSONMobileCodeLogin> loginByPassword(@Field("grantType") String grantType, @Field("mobile") String mobile,
                                              @Field("password") String password, @Field("refreshToken") String refreshToken);

    /**
     * Creates the account of a phone number with the code sent to it and the chosen password; the
     * reply logs the new user in.
     */
    @FormUrlEncoded
    @POST("/api/authorize/register")
    Call<JSONMobileCodeLogin> register(@Field("mobile") String mobile, @Field("code") String code,
                                       @Field("password") String password);

    /**
     * openType is "WEIXIN", "WEIBO" or "QQ".
     */
    @FormUrlEncoded
    @POST("/api/authorize/snsLogin")
    Call<JSONThirdPartyLogin> loginSns(@Field("openType") String openType, @Field("openId") String openId,
                                       @Field("unionId") String unionId);

    /**
     * The reply carries new anonymous tokens for the device.
     */
    @FormUrlEncoded
    @POST("/api/logout")
    Call<JSONDeviceLogin> logout(@Field("deviceNo") String deviceNo);

    /**
     * channelId goes in the query string; Retrofit leaves the parameter out when its value is
     * null.
     */
    @GET("/api/startup/getBanners")
    Call<JSONAdvertise> getBanners(@Query("channelId") String channelId);
}
