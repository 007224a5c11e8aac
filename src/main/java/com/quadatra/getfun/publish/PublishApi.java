/*
 * Declares the Retrofit endpoints the publishing flow calls: one fetches an upload token and the
 * others create posts of each kind. Every method is a form-encoded POST whose parameters become
 * form fields, and each returns a Call for the caller to execute. PublishService runs execute() on
 * its worker thread and reads body(), which is null for a non-success HTTP response.
 */
package com.quadatra.getfun.publish;

import com.quadatra.getfun.jsonbean.JSONPublishV2;
import com.quadatra.getfun.jsonbean.JSONUploadToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;

public interface PublishApi {
    @FormUrlEncoded
    @POST("/api/upload/token")
    Call<JSONUploadToken> getUploadToken(
            @Field("access_token") String token);

    @FormUrlEncoded
    @POST("/api/content/newForward/2_0")
    Call<JSONPublishV2> forwardContent(
            @Field("access_token") String token,
            @Field("title") String title,
            @Field("originalContentId") String originalContentId,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("address") String address);

    /**
     * Each element of a List field is sent as its own images[] field, in list order; the service
     * passes the uploaded store keys here.
     */
    @FormUrlEncoded
    @POST("/api/content/newAlbum/2_0")
    Call<JSONPublishV2> publishAlbum(
            @Field("content") String content,
            @Field("images[]") List<String> picUrls,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("address") String address,
            @Field("tagName") String tagName);

    /**
     * titles[] carries the left and right titles, in the same order as the two uploaded images.
     */
    @FormUrlEncoded
    @POST("/api/content/newVote/2_0")
    Call<JSONPublishV2> publishVote(
            @Field("content") String content,
            @Field("images[]") List<String> picUrls,
            @Field("titles[]") List<String> titles,
            @Field("groupId") String groupId,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("address") String address,
            @Field("tagName") String tagName);

    @FormUrlEncoded
    @POST("/api/content/newLink/2_0")
    Call<JSONPublishV2> publishLink(
            @Field("title") String title,
            @Field("url") String url,
            @Field("groupId") String groupId,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("address") String address);

    /**
     * The content is the article HTML after the service has swapped each local picture path for
     * its uploaded URL.
     */
    @FormUrlEncoded
    @POST("/api/content/newArticle/2_0")
    Call<JSONPublishV2> publishArticle(
            @Field("title") String title,
            @Field("content") String content,
            @Field("summary") String summary,
            @Field("images[]") List<String> picUrls,
            @Field("groupId") String groupId,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("address") String address);
}
