/*
 * Fetches a channel's feed and reports the result to the given listener. The list fragment uses
 * refreshFeed for newer items and loadMoreFeed for older ones.
 */
package com.quadatra.getfun.module.jiutu;

import com.quadatra.getfun.base.ApiCallback2;

public interface FeedDataSource {
    public void loadMoreFeed(ApiCallback2.ResultListener resultListener, String channelId);

    public void refreshFeed(ApiCallback2.ResultListener resultListener, String channelId);

    public void reloadFeed(ApiCallback2.ResultListener resultListener, String channelId);
}
