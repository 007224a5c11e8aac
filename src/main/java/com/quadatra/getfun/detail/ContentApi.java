package com.quadatra.getfun.detail;

import com.quadatra.getfun.jsonbean.JSONBase;

import g.b.c_2;
import g.b.e_2;
import g.b.n;
import g.b_2;

/**
 * Each call sends its arguments as form fields to the given path. Every call returns a JSONBase
 * result.
 */
public interface ContentApi {

    /**
     * Deletes a content.
     */
    @e_2
    @n(a = "/api/content/delete")
    b_2<JSONBase> deleteContent(@c_2(a = "contentId") String contentId);

    /**
     * Votes for a vote item of a content.
     */
    @e_2
    @n(a = "/api/content/vote")
    b_2<JSONBase> voteContent(@c_2(a = "contentId") String contentId,
                                    @c_2(a = "voteItemId") String voteItemId);


    /**
     * Changes the fun status of a content.
     */
    @e_2
    @n(a = "/api/content/changeFunStatus")
    b_2<JSONBase> changeFunStatus(@c_2(a = "contentId") String contentId, @c_2(a = "isFun") String status, @c_2(a = "keyFrom") String keyFrom);


    /**
     * Reports a share of a content.
     */
    @e_2
    @n(a = "/api/content/share")
    b_2<JSONBase> shareContent(@c_2(a = "contentId") String contentId,
                                     @c_2(a = "keyFrom") String shareTo);
}
