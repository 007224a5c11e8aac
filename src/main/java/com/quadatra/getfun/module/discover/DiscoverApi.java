package com.quadatra.getfun.module.discover;

import com.quadatra.getfun.jsonbean.JSONAllChannels;
import com.quadatra.getfun.jsonbean.JSONAttendUsers;
import com.quadatra.getfun.jsonbean.JSONChannelDetail;
import com.quadatra.getfun.jsonbean.JSONContactList;
import com.quadatra.getfun.jsonbean.JSONDarenDailyRank;
import com.quadatra.getfun.jsonbean.JSONDiscover;
import com.quadatra.getfun.jsonbean.JSONDiscoverContents;
import com.quadatra.getfun.jsonbean.JSONFrequentKeyword;
import com.quadatra.getfun.jsonbean.JSONNearbyUsers;
import com.quadatra.getfun.jsonbean.JSONSearchResult;
import com.quadatra.getfun.jsonbean.JSONTwiceDimension;

import g.b.n;
import g.b.s;

/**
 * Retrofit-style endpoint declarations. The s annotations name the query parameters, and n with
 * c_2 is a form POST.
 */
public interface DiscoverApi {
    @g.b.f_2(a = "/api/discovery")
    g.b_2<JSONDiscover> getDiscovery(@s(a = "access_token") String accessToken);

    /**
     * The leading space is part of the path string and is sent as written.
     */
    @g.b.f_2(a = " /api/tag/2_0/hotContents")
    g.b_2<JSONDiscoverContents> getHotContents(@s(a = "access_token") String accessToken,
                                                        @s(a = "tagId") long tagId,
                                                        @s(a = "count") long count
    );

    @g.b.f_2(a = "/api/tag/2_0/newContents")
    g.b_2<JSONDiscoverContents> getNewContents(@s(a = "access_token") String accessToken,
                                                        @s(a = "tagId") long tagId,
                                                        @s(a = "count") long count,
                                                        @s(a = "maxPublishTime") String maxPublishTime
    );

    @g.b.f_2(a = "/api/tag/2_0")
    g.b_2<JSONTwiceDimension> getTagDetail(@s(a = "access_token") String accessToken,
                                                     @s(a = "tagId") long tagId,
                                                     @s(a = "count") long count,
                                                     @s(a = "hasNewContent") boolean hasNewContent,
                                                     @s(a = "hasHotContent") boolean hasHotContent
    );

    @g.b.f_2(a = "/api/discovery/channel")
    g.b_2<JSONChannelDetail> getChannelDetail(@s(a = "access_token") String accessToken,
                                               @s(a = "channelId") long channelId,
                                               @s(a = "reset") boolean reset
    );

    @g.b.f_2(a = "/api/channel/allChannels")
    g.b_2<JSONAllChannels> getAllChannels();

    /**
     * Longitude is declared before latitude; callers must pass them in this order. Null values
     * come from the boxed Double arguments.
     */
    @g.b.f_2(a = "/api/user/getNearbyUsers")
    g.b_2<JSONNearbyUsers> getNearbyUsers(@s(a = "access_token") String accessToken,
                                         @s(a = "longitude") Double longitude,
                                         @s(a = "latitude") Double latitude
    );

    /**
     * Same coordinate order as getNearbyUsers, plus a result size.
     */
    @g.b.f_2(a = "/api/discovery/recommendUsers")
    g.b_2<JSONAttendUsers> getRecommendUsers(@s(a = "access_token") String accessToken,
                                            @s(a = "longitude") Double longitude,
                                            @s(a = "latitude") Double latitude,
                                            @s(a = "size") long size
    );

    @g.b.f_2(a = "/api/search/frequentKeywords")
    g.b_2<JSONFrequentKeyword> getFrequentKeywords(@s(a = "access_token") String accessToken, @s(a = "size") Integer size);

    /**
     * A POST with form fields, unlike the GET queries around it, so the content can go in the body
     * rather than the URL.
     */
    @g.b.e_2
    @n(a = "/api/user/getUsersByMobile")
    g.b_2<JSONContactList> getUsersByMobile(@g.b.c_2(a = "access_token") String accessToken,@g.b.c_2(a = "content") String content);

    @g.b.f_2(a = "/api/search/userAndContent")
    g.b_2<JSONSearchResult> searchUserAndContent(@s(a = "access_token") String accessToken, @s(a = "keyword") String keyword, @s(a = "size") Integer size);

    @g.b.f_2(a = "/api/search/moreUsers")
    g.b_2<JSONSearchResult> searchMoreUsers(@s(a = "access_token") String accessToken, @s(a = "keyword") String keyword, @s(a = "page") Integer page, @s(a = "size") Integer size);

    @g.b.f_2(a = "/api/discovery/contents")
    g.b_2<JSONDiscoverContents> getDiscoveryContents(@s(a = "access_token") String  accessToken);

    /**
     * maxPublishTime is a paging cursor passed as a string, as in getNewContents.
     */
    @g.b.f_2(a = "/api/tag/2_0/publishers")
    g.b_2<JSONAttendUsers> getTagPublishers(@s(a = "access_token") String  accessToken,
                                           @s(a = "tagId") long tagId,
                                           @s(a = "count") long count,
                                           @s(a = "maxPublishTime") String maxPublishTime);

    @g.b.f_2(a = "/api/search/moreContents")
    g.b_2<JSONSearchResult> searchMoreContents(@s(a = "access_token") String accessToken, @s(a = "keyword") String keyword, @s(a = "page") Integer page, @s(a = "size") Integer size);


    @g.b.f_2(a = "/api/discovery/ranking/hourly")
    g.b_2<JSONDiscoverContents> getHourlyRanking(@s(a = "access_token") String  accessToken);

    @g.b.f_2(a = "/api/discovery/ranking/daily")
    g.b_2<JSONDiscoverContents> getDailyRanking(@s(a = "access_token") String  accessToken);

    @g.b.f_2(a = "/api/ranking/titledUserDailyRanking")
    g.b_2<JSONDarenDailyRank> getTitledUserDailyRanking(@s(a = "access_token") String accessToken);

}
