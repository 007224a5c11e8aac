package com.quadatra.getfun.login;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Open platform calls made after a Weixin or Weibo authorisation, on a client whose base url is
 * that platform's API host (api.weixin.qq.com or api.weibo.com). Replies are kept as plain JSON.
 */
public interface SnsApis {
    /**
     * Weixin: exchanges the authorisation code for an access token and open id.
     */
    @GET("/sns/oauth2/access_token")
    Call<JsonObject> getDetail(@Query("appid") String appId, @Query("secret") String secret,
                               @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * Weixin: the user's nickname, avatar and union id.
     */
    @GET("/sns/userinfo")
    Call<JsonObject> getInfo(@Query("access_token") String accessToken, @Query("openid") String openId);

    /**
     * Weibo: the user's profile.
     */
    @GET("/2/users/show.json")
    Call<JsonObject> getWeiboInfo(@Query("access_token") String accessToken, @Query("uid") String uid);
}
