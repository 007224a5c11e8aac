/*
 * Shows a paged carousel of full-screen banner images with a dot indicator. The pager starts with
 * an empty adapter. A server request for the banners of the app's channel goes out as the view is
 * made. The reply swaps the list into the adapter, which then builds the pages.
 */
package com.quadatra.getfun.login;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.util.ChannelUtil;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.view.CirclePageIndicator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONAdvertise;

import java.util.ArrayList;
import java.util.List;

public class NewWelcomeFragment extends BaseFragment {
    private BannerAdapter bannerAdapter;
    @BindView(R.id.page_indicator)
    CirclePageIndicator mPageIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private Unbinder unbinder;

    private void loadBanners() {
        // The app's channel selects which banners the server returns.
        ApiClient.create(ApiService.class).getBanners(ChannelUtil.getChannel(getActivity())).enqueue(new BannerLoadCallback(this, false));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_welcome, null);
        unbinder = ButterKnife.bind(this, view);
        // The adapter is set before the indicator is attached and holds no banners until the
        // reply, so the pager starts with zero pages.
        this.bannerAdapter = new BannerAdapter(this);
        this.mViewpager.setAdapter(this.bannerAdapter);
        // The first drawable marks the current page and the second marks the others.
        this.mPageIndicator.setIndicatorDrawables(R.mipmap.indicator_selected, R.mipmap.indicator_normal);
        this.mPageIndicator.setViewPager(this.mViewpager);
        loadBanners();
        return view;
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are released when the fragment's view goes, while the fragment and its adapter
        // may remain.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("NewWelcomeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("NewWelcomeFragment");
    }

    /**
     * One full-screen banner image per page.
     */
    private static class BannerAdapter extends PagerAdapter {
        private final NewWelcomeFragment fragment;
        /**
         * Starts empty, so getCount is 0 until the reply arrives.
         */
        private List<JSONAdvertise.AdvertiseEntity> banners = new ArrayList<>();

        BannerAdapter(NewWelcomeFragment fragment) {
            this.fragment = fragment;
        }

        void setBanners(List<JSONAdvertise.AdvertiseEntity> banners) {
            // The list is replaced rather than copied, and notifyDataSetChanged makes the pager
            // ask for its pages again.
            this.banners = banners;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a page matches its key by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new image view that loads the banner's image fitted to the full
            // screen; destroyItem removes it when the pager drops the page.
            SimpleDraweeView image = new SimpleDraweeView(fragment.getActivity());
            ImageLoader.display(image, banners.get(position).getImage(), ImageUrls.IMAGE_STYLE.IMAGE_FULL_SCREEN_FIT);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Fills the pager with the banners the server returns; only the adapter is touched, so a late
     * reply after onDestroyView is harmless.
     */
    private static class BannerLoadCallback extends ApiCallback<JSONAdvertise> {
        private final NewWelcomeFragment fragment;

        BannerLoadCallback(NewWelcomeFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONAdvertise data) {
            fragment.bannerAdapter.setBanners(data.getData());
        }
    }
}
