/*
 * Shows one discover channel's feed, with an advertising banner as the list header.
 * BaseFeedFragment drives the loading; this class supplies the list, the refresh layout and a new
 * DiscoverChannelLoader as the data source. Channel detail responses on the first page and on each
 * refresh rebuild the banner from their ads. The banner's auto-scroll stops while the fragment is
 * hidden and starts again when it is shown.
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
import com.quadatra.getfun.jsonbean.JSONChannelDetail;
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

public class DiscoChannelJiutuFragment extends BaseFeedFragment {

    @BindView(R.id.listView)
    protected ListView mListView;

    @BindView(R.id.swipeRefresh)
    protected VpSwipeRefreshLayout mSwipeLayout;
    private FlashBannerView banner;
    /**
     * Holds the pages currently handed to the banner; it is cleared and refilled on each
     * setBanners call.
     */
    private List<View> bannerViews = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_channel, null);
        unbinder = ButterKnife.bind(this, view);
        // The banner header is added to the list once, when the view is created, before any data
        // arrives.
        View headBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_discover_banner, null);
        banner = (FlashBannerView) headBannerView.findViewById(R.id.flashBannerView);
        LinearLayout.LayoutParams bannerRllp=(LinearLayout.LayoutParams) banner.getLayoutParams();
        // Integer math that multiplies first, so a 1080 px wide screen gives a 432 px tall banner.
        bannerRllp.height=DeviceInfo.getScreenWidth()*2/5;
        banner.setLayoutParams(bannerRllp);
        mListView.addHeaderView(headBannerView);

        String channelId = getArguments().getString("channel_id_key");
        // Channel name and id come from the "channel_name" and "channel_id_key" arguments.
        init(getArguments().getString("channel_name"), channelId);
        // Separate callback instances are registered for the first page and for refresh, so the
        // banner is rebuilt both times.
        addFirstPageCallback(new ChannelDetailCallback());
        addRefreshCallback(new ChannelDetailCallback());

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The banner is null before onCreateView runs, so hidden-state changes are ignored until
        // then.
        if (banner != null) {
            if (hidden) {
                banner.stopAutoScroll();
            } else {
                banner.startAutoScroll();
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
        // Each call returns a new loader rather than a shared one.
        return new DiscoverChannelLoader();
    }

    public void setBanners(final List<JSONDiscover.TopAd> banners) {
        // With no ads the banner is hidden and keeps its old pages.
        if (banners==null || banners.size()==0){
            banner.setVisibility(View.GONE);
        }else {
            bannerViews.clear();
            for (int i = 0; i < banners.size(); i++) {
                JSONDiscover.TopAd ad = banners.get(i);
                // If the fragment has lost its activity, the loop stops. Only the pages built so
                // far are then shown.
                if ((getActivity()==null || LayoutInflater.from(getActivity())==null)){
                    break;
                }
                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_live_banner, null);
                SimpleDraweeView ivBannerImage = (SimpleDraweeView) view.findViewById(R.id.sdv_banner_image);

                // Each image uses the same width × 2/5 height as the header, so the pages fill the
                // banner.
                int height=DeviceInfo.getScreenWidth()*2/5;
                RelativeLayout.LayoutParams bannerRllp=(RelativeLayout.LayoutParams) ivBannerImage.getLayoutParams();
                bannerRllp.height=height;
                ivBannerImage.setLayoutParams(bannerRllp);

                TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
                ImageLoader.display(ivBannerImage,ad.getImageUrl(), ImageUrls.IMAGE_STYLE.IMAGE_5TO2_SCREEN_FIT);
                tvDescription.setText(ad.getDescription());
                bannerViews.add(view);
            }

            banner.setVisibility(View.VISIBLE);
            banner.setImage(bannerViews);
            banner.setFlashBannerViewListener(new FlashBannerView.BannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    // The click position indexes banners directly, matching the order in which the
                    // pages were added.
                    JSONDiscover.TopAd ad = banners.get(position);
                    if (!TextUtils.isEmpty(ad.getProtocol())) {
                        String protocol = ad.getProtocol();
                        // The protocol goes to UriRouter first. Only when the router does not
                        // handle it is the protocol opened as a web page, with String.valueOf
                        // turning a null title into "null".
                        if (!UriRouter.handleUri(getActivity(), protocol)) {
                            String title = String.valueOf(ad.getTitle());
                            CommonWebFragment.showWebPage(getActivity(), protocol, title);
                        }
                    }
                }
            });
        }
    }

    public void scrollToTop() {
        // Index 0 is the banner header, so this shows the very top of the list.
        mListView.setSelection(0);
    }

    private class ChannelDetailCallback implements ResultListener {
        @Override
        public void load(ApiCallback2.ResultListener resultListener) {

        }

        @Override
        public void onData(JSONBase jsonBase) {
            JSONChannelDetail detail = (JSONChannelDetail) jsonBase;
            // Every channel detail response that reaches this callback replaces the banner with
            // its ads.
            setBanners(detail.getData().getAds());
        }

        @Override
        public boolean isEmpty(JSONBase jsonBase) {
            JSONChannelDetail detail = (JSONChannelDetail) jsonBase;
            // Returns true when data or ads are missing.
            return detail.getData() == null || detail.getData().getAds() == null;
        }
    }
}
