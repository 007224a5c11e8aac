package com.quadatra.getfun.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.fragment.Presenter;
import com.quadatra.getfun.util.DensityUtil;
import com.quadatra.getfun.view.CirclePageIndicator;

/**
 * Welcome pager whose pages come from a banner request for the app's channel.
 */
public class NewWelcomeFragment extends BaseFragment {
    private BannerAdapter bannerAdapter;
    @Bind({2131558832})
    CirclePageIndicator mPageIndicator;
    @Bind({2131558831})
    ViewPager mViewpager;

    private void loadBanners() {
        // The request is async; the adapter starts empty and the callback fills it.
        ApiClient.create(ApiService.class).getBanners(DensityUtil.getChannel(getActivity())).enqueue(new BannerLoadCallback(this, false));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_welcome, null);
        ButterKnife.bind(this, view);
        this.bannerAdapter = new BannerAdapter(this);
        this.mViewpager.setAdapter(this.bannerAdapter);
        // Sets the indicator's drawables; this must come before setViewPager so the first draw
        // uses them.
        this.mPageIndicator.setIndicatorDrawables(2130903179, 2130903178);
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
        // Unbound in onDestroyView, since the views go away while the fragment may live on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.f.a.b_2.b("NewWelcomeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.f.a.b_2.a("NewWelcomeFragment");
    }
}
