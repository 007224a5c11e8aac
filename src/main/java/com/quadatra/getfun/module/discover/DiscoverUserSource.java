/*
 * All three FeedDataSource calls share load, so refresh, reload and load-more all fetch the same
 * response; nothing here tracks paging. The result reaches the listener through ApiCallback2 with
 * request code 0 and no extra bundle.
 */
package com.quadatra.getfun.module.discover;

import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.module.jiutu.FeedDataSource;
import com.quadatra.getfun.util.AppHelper;

/**
 * Feed source of the discover page's selected (精选) tab: every load asks the discovery endpoint
 * for the signed-in user, which answers with the banner ads and the feed together. The channel
 * argument is not used.
 */
public class DiscoverUserSource implements FeedDataSource {

    @Override
    public void loadMoreFeed(ApiCallback2.ResultListener listener, String channelId) {
        load(listener);
    }

    @Override
    public void refreshFeed(ApiCallback2.ResultListener listener, String channelId) {
        load(listener);
    }

    @Override
    public void reloadFeed(ApiCallback2.ResultListener listener, String channelId) {
        load(listener);
    }

    private void load(ApiCallback2.ResultListener listener) {
        // The access token is read on every call, so a change of login takes effect on the next
        // load.
        ApiClient.create(DiscoverApi.class).getDiscovery(AppHelper.getAccessToken()).enqueue(new ApiCallback2(listener, 0, null));
    }
}
