package com.quadatra.getfun.detail;

import com.quadatra.getfun.jsonbean.JSONAddComment;
import com.quadatra.getfun.jsonbean.JSONCommentList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Comment endpoints of the earlier detail screens. Lists page by the nextCursor of the previous
 * page; a null cursor asks for the first page.
 */
public interface CommentService {
    @GET("/api/comment/list")
    Call<JSONCommentList> getComments(@Query("contentId") String contentId, @Query("cursor") String cursor,
                                      @Query("size") String size);

    @GET("/api/comment/hotComments")
    Call<JSONCommentList> getHotComments(@Query("contentId") String contentId);

    @GET("/api/comment/replies")
    Call<JSONCommentList> getReplies(@Query("commentId") String commentId, @Query("cursor") String cursor,
                                     @Query("size") String size);

    /**
     * A null parentId posts a top-level comment on the content.
     */
    @FormUrlEncoded
    @POST("/api/comment/add")
    Call<JSONAddComment> sendComment(@Field("contentId") String contentId, @Field("content") String content,
                                     @Field("parentId") String parentId);

    /**
     * Gives a comment one FUN from the signed-in user; answers with the updated comment.
     */
    @FormUrlEncoded
    @POST("/api/comment/fun")
    Call<JSONAddComment> funComment(@Field("commentId") String commentId);
}
