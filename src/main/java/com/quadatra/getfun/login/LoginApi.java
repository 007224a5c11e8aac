/*
 * Retrofit service for the startup and login endpoints. Each method returns a Call that the caller
 * must enqueue or execute. The GET methods take no arguments, and the POST methods send their
 * arguments as form fields under the names given in each @Field.
 */
package com.quadatra.getfun.login;

import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCheckUpdate;
import com.quadatra.getfun.jsonbean.JSONSetprofile;
import com.quadatra.getfun.jsonbean.JSONStartImage;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LoginApi {
    @GET("/api/startup/getAndroidLatestVersion")
    Call<JSONCheckUpdate> getAndroidLatestVersion();

    @FormUrlEncoded
    @POST("/qrLogin")
    Call<JSONBase> loginByQr(@Field("access_token") String accessToken, @Field("secret") String secret);

    @FormUrlEncoded
    @POST("/api/push/addPushTokens")
    Call<JSONBase> addPushTokens(
            @Field("regIdForGt") String regIdForGt,
            @Field("regIdForXm") String regIdForXm,
            @Field("regIdForJg") String regIdForJg
    );

    /**
     * The long birthday and the int province and city ids are written into the form body as their
     * decimal string form.
     */
    @FormUrlEncoded
    @POST("/api/user/addInfo")
    Call<JSONSetprofile> addUserInfo(
            @Field("nickName") String nickName,
            @Field("sex") String sex,
            @Field("avatar") String avatar,
            @Field("birthday") long birthday,
            @Field("provinceId") int provinceId,
            @Field("cityId") int cityId
    );

    @GET("/api/startup/getStartupImage")
    Call<JSONStartImage> getStartupImage();
}
