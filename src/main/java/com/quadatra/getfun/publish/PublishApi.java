package com.quadatra.getfun.publish;

import com.quadatra.getfun.jsonbean.JSONPublishV2;
import com.quadatra.getfun.jsonbean.JSONUploadToken;

import g.b.n;

import java.util.List;

public interface PublishApi {
    /**
     * Form-encoded POST that exchanges the access token for an upload token.
     */
    @g.b.e_2
    @n(a = "/api/upload/token")
    g.b_2<JSONUploadToken> getUploadToken(
            @g.b.c_2(a = "access_token") String token);

    @g.b.e_2
    @n(a = "/api/content/newForward/2_0")
    g.b_2<JSONPublishV2> forwardContent(
            @g.b.c_2(a = "access_token") String token,
            @g.b.c_2(a = "title") String title,
            @g.b.c_2(a = "originalContentId") String originalContentId,
            @g.b.c_2(a = "longitude") String longitude,
            @g.b.c_2(a = "latitude") String latitude,
            @g.b.c_2(a = "address") String address);

    @g.b.e_2
    @n(a = "/api/content/newAlbum/2_0")
    g.b_2<JSONPublishV2> publishAlbum(
            @g.b.c_2(a = "content") String content,
            @g.b.c_2(a = "images[]") List<String> picUrls,
            @g.b.c_2(a = "longitude") String longitude,
            @g.b.c_2(a = "latitude") String latitude,
            @g.b.c_2(a = "address") String address,
            @g.b.c_2(a = "tagName") String tagName);
}
