/*
 * Shows one discover channel as a feed list under an auto-scrolling ad banner. Feed loading,
 * paging and refresh come from BaseFeedFragment, which this class supplies with its list, refresh
 * layout and data source, after calling init with the channel name from the arguments. Two
 * AdsCallback instances, registered for the first page and for refresh, turn each such response
 * into banner pages through showTopAds. A banner click opens the ad's link inside the app or as a
 * web page.
 */
package com.quadatra.getfun.module.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONDiscover;
import com.quadatra.getfun.module.jiutu.BaseFeedFragment;
import com.quadatra.getfun.module.jiutu.FeedDataSource;
import com.quadatra.getfun.sync.ResultListener;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.UriRouter;
import com.quadatra.getfun.view.FlashBannerView;
import com.quadatra.getfun.view.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class JinXuanFragment extends BaseFeedFragment {
    private Unbinder unbinder;

    private FlashBannerView bannerView;
    private List<View> bannerViews = new ArrayList<>();

    @BindView(R.id.swipeRefresh)
    VpSwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.listView)
    ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_channel, null);
        unbinder = ButterKnife.bind(this, view);
        // The banner header is sized to 2/5 of the screen width, e.g. 432 px on a 1080 px wide
        // screen, and as a list header it sits at position 0 above the feed rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_discover_banner, null);
        bannerView = (FlashBannerView) headerView.findViewById(R.id.flashBannerView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        lp.height = DeviceInfo.getScreenWidth() * 2 / 5;
        bannerView.setLayoutParams(lp);
        mListView.addHeaderView(headerView);
        // Requires arguments that hold channel_name; without arguments, getArguments returns null
        // and this line throws.
        init(getArguments().getString("channel_name"), "-1");
        // A separate AdsCallback for the first page and for pull-to-refresh so both kinds of
        // response can update the banner.
        addFirstPageCallback(new AdsCallback());
        addRefreshCallback(new AdsCallback());
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (bannerView != null) {
            if (hidden){
                bannerView.stopAutoScroll();
            }
            else{
                bannerView.startAutoScroll();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected ListView getListView() {
        return mListView;
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        return mSwipeLayout;
    }

    @Override
    public FeedDataSource getRequester() {
        return new DiscoverUserSource();
    }

    private class AdsCallback implements ResultListener {

        /**
         * Does nothing, so this callback sends no request of its own and only reads the banner ads
         * out of feed responses.
         */
        @Override
        public void load(ApiCallback2.ResultListener resultListener) {
        }

        @Override
        public void onData(JSONBase data) {
            JSONDiscover json = (JSONDiscover) data;
            showTopAds(json.getData().getAds());
        }

        @Override
        public boolean isEmpty(JSONBase data) {
            JSONDiscover json = (JSONDiscover) data;
            return json.getData() == null || json.getData().getAds() == null;
        }
    }


    public void showTopAds(final List<JSONDiscover.TopAd> ads) {
        // With no ads the banner is hidden, and its old pages and click listener stay as they
        // were.
        if (ads == null || ads.size() == 0) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        // Cleared first so a refresh replaces the banner pages instead of appending to them.
        bannerViews.clear();
        for (int i = 0; i < ads.size(); i++) {
            final JSONDiscover.TopAd topAd = ads.get(i);
            // If the activity goes away midway, the loop stops and the banner shows only the pages
            // built so far.
            if(getActivity() == null || LayoutInflater.from(getActivity()) == null){
                break;
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_live_banner, null);
            SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.sdv_banner_image);
            int height = DeviceInfo.getScreenWidth() * 2 / 5;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
            lp.height = height;
            image.setLayoutParams(lp);
            TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
            ImageLoader.display(image, topAd.getImageUrl(), ImageUrls.IMAGE_STYLE.IMAGE_5TO2_SCREEN_FIT);
            tvDescription.setText(topAd.getDescription());
            bannerViews.add(view);
        }

        bannerView.setVisibility(View.VISIBLE);
        bannerView.setImage(bannerViews);
        bannerView.setFlashBannerViewListener(new FlashBannerView.BannerClickListener() {
            @Override
            public void onBannerClick(int index) {
                // index selects from the ads list captured by this call.
                JSONDiscover.TopAd ad = ads.get(index);
                if (!TextUtils.isEmpty(ad.getProtocol())) {
                    String url = ad.getProtocol();
                    // A non-empty protocol is first offered to UriRouter; only if it is not
                    // handled there is it opened as a web page titled by the ad.
                    if(!UriRouter.handleUri(getActivity(), url)){
                        String title = String.valueOf(ad.getTitle());
                        CommonWebFragment.showWebPage(getActivity(), url , title);
                    }
                }
            }
        });
    }


    public void scrollToTop(){
        // Position 0 is the banner header, so this scrolls to the very top of the list.
        mListView.setSelection(0);
    }
}
