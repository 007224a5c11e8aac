/*
 * Retrofit declaration of the login and onboarding endpoints: form-encoded POSTs for SMS and voice
 * codes, for phone-code, Weibo, QQ, WeChat and device-number login, and for saving chosen
 * channels, plus one GET for recommended channels. Each method returns a Call that the caller
 * enqueues or executes.
 */
package com.quadatra.getfun.module.login;

import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONLoginAsDeviceUser;
import com.quadatra.getfun.jsonbean.JSONMobileCodeLogin;
import com.quadatra.getfun.jsonbean.JSONRecommendedChannels;
import com.quadatra.getfun.jsonbean.JSONThirdPartyLogin;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description 登陆相关API
 */
public interface LoginApi {
    /**
     * Only asks the server to send the code; the reply is a plain JSONBase, and the login itself
     * goes through mobileCodeLogin with the same mobile value.
     */
    @FormUrlEncoded
    @POST("/api/authorize/sendMobileCode")
    Call<JSONBase> sendMobileCode(
            @Field("mobile") String mobile
    );

    @FormUrlEncoded
    @POST("/api/authorize/mobileCodeLogin")
    Call<JSONMobileCodeLogin> mobileCodeLogin(
            @Field("mobile") String mobile,
            @Field("code") String code
    );


    @FormUrlEncoded
    @POST("/api/authorize/weiboLogin")
    Call<JSONThirdPartyLogin> weiboLogin(
            @Field("uid") String uid,
            @Field("accessToken") String accessToken,
            @Field("expireTime") long expireTime
    );

    /**
     * All five parameters map to the same form name, so Retrofit sends channelId[] once per
     * argument, in order. Retrofit skips a null field value, so passing null sends fewer ids.
     */
    @FormUrlEncoded
    @POST("/api/user/collectChannel")
    Call<JSONBase> collectChannel(
            @Field("channelId[]") String channelId,
            @Field("channelId[]") String channelId2,
            @Field("channelId[]") String channelId3,
            @Field("channelId[]") String channelId4,
            @Field("channelId[]") String channelId5
    );

    @FormUrlEncoded
    @POST("/api/user/sendVoiceVerifyCode")
    Call<JSONBase> sendVoiceVerifyCode(
            @Field("mobile") String mobile
    );

    @FormUrlEncoded
    @POST("/api/authorize/qqLogin")
    Call<JSONThirdPartyLogin> qqLogin(
        @Field("openId") String openId,
        @Field("accessToken") String accessToken,
        @Field("expireInSeconds") long expireInSeconds
    );

    @FormUrlEncoded
    @POST("/api/authorize/weixinLogin")
    Call<JSONThirdPartyLogin> weixinLogin(
            @Field("code") String code
    );

    @FormUrlEncoded
    @POST("/api/authorize/deviceNoLogin")
    Call<JSONLoginAsDeviceUser> deviceNoLogin(
            @Field("deviceNo") String deviceNo
    );

    /**
     * The token travels as a URL query parameter rather than in a form body.
     */
    @GET("/api/channel/recommendedChannels")
    Call<JSONRecommendedChannels> recommendedChannels(
            @Query("accessToken") String accessToken
    );
}
