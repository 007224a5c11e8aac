/*
 * Supplies feed data for one discover channel by requesting the channel detail endpoint. The
 * channel id comes from preferences under a key the caller passes in. Refresh and reload send
 * reset true, while load-more sends reset false. Every request is enqueued with request code 0 and
 * no extra bundle, so the listener cannot tell the three calls apart from the callback.
 */
package com.quadatra.getfun.module.discover;

import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.module.jiutu.FeedDataSource;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;

public class DiscoverChannelLoader implements FeedDataSource {

    @Override
    public void refreshFeed(ApiCallback2.ResultListener listener,String channelIdProp) {
        String accessToken = AppHelper.getAccessToken();
        // A missing preference yields channel id 0, which is still sent to the server.
        long channelId = PrefUtil.getLong(channelIdProp, 0L);
        ApiClient.create(DiscoverApi.class).getChannelDetail(accessToken,channelId, true).enqueue(new ApiCallback2(listener, 0, null));
    }

    @Override
    public void loadMoreFeed(ApiCallback2.ResultListener listener,String channelIdProp) {
        String accessToken = AppHelper.getAccessToken();
        long channelId = PrefUtil.getLong(channelIdProp, 0L);
        // reset false is the only difference from refreshFeed, and it asks the endpoint for the
        // following page.
        ApiClient.create(DiscoverApi.class).getChannelDetail(accessToken, channelId, false).enqueue(new ApiCallback2(listener, 0, null));
    }

    @Override
    public void reloadFeed(ApiCallback2.ResultListener listener,String channelIdProp) {
        String accessToken = AppHelper.getAccessToken();
        long channelId = PrefUtil.getLong(channelIdProp, 0L);
        ApiClient.create(DiscoverApi.class).getChannelDetail(accessToken,channelId, true).enqueue(new ApiCallback2(listener, 0, null));
    }

}
