/*
 * Builds the pager's pages and the tab row in step. addPage appends a fragment to the adapter and
 * a TextView to channelTabs, so each tab's child index equals its page position. Swiping or
 * tapping a tab both end in selectTab, which marks exactly one tab as selected. scrollToTop
 * forwards to whichever page is current.
 */
package com.quadatra.getfun.module.discover;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONAllChannels;
import com.quadatra.getfun.jsonbean.JSONDiscover;
import com.quadatra.getfun.module.discover.search.SearchActivity;
import com.quadatra.getfun.module.main.FeedPagerAdapter;

/**
 * The discover tab: the featured feed (精选) and one feed per channel in a pager under a row of
 * their names, with entries to search, the hot rank and recommended users. The channels are the
 * "all_channels" list that the splash hands to MainActivity; each channel's id is kept in
 * preferences under the key its page reads it from.
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {

    private ViewPager viewPager;
    private LinearLayout channelTabs;
    private FeedPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        view.findViewById(R.id.tv_discover_search).setOnClickListener(this);
        view.findViewById(R.id.tv_discover_hot_rank).setOnClickListener(this);
        view.findViewById(R.id.tv_discover_recommend_user).setOnClickListener(this);
        channelTabs = (LinearLayout) view.findViewById(R.id.ll_discover_channels);
        viewPager = (ViewPager) view.findViewById(R.id.vp_discover);

        // The child fragment manager makes the pages belong to this fragment and not to the
        // activity.
        adapter = new FeedPagerAdapter(getChildFragmentManager());
        // The featured page is added first, so it always sits at position 0; it gets a null
        // channel id key.
        addPage(new JinXuanFragment(), "精选", null);
        JSONAllChannels channels = (JSONAllChannels) getActivity().getIntent().getSerializableExtra("all_channels");
        // Without the extra or its list, only the featured page is shown.
        if (channels != null && channels.getData() != null) {
            for (JSONDiscover.Channels channel : channels.getData()) {
                // Each key holds that channel's own id: channel 7 is stored as 7 under
                // discover_channel_7. The page receives only the key, in its arguments.
                String key = "discover_channel_" + channel.getId();
                // apply updates the in-memory preferences at once and writes to disk later, so a
                // page created right after can already read the value.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putLong(key, channel.getId()).apply();
                addPage(new DiscoChannelJiutuFragment(), channel.getName(), key);
            }
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page listener does not fire for the page shown first, so tab 0 is marked here.
        selectTab(0);
        return view;
    }

    private void addPage(Fragment page, String name, String channelIdKey) {
        Bundle args = new Bundle();
        args.putString("channel_name", name);
        args.putString("channel_id_key", channelIdKey);
        page.setArguments(args);
        adapter.addFragment(page);

        // Read before the tab is added, so it equals this tab's position; for example, the third
        // tab added gets index 2. It is final so that the click listener can capture it.
        final int index = channelTabs.getChildCount();
        TextView tab = new TextView(getActivity());
        tab.setText(name);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        channelTabs.addView(tab);
    }

    private void selectTab(int index) {
        for (int i = 0; i < channelTabs.getChildCount(); i++) {
            channelTabs.getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_discover_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_discover_hot_rank:
                FragmentCacheActivity.start(getActivity(), HotRankFragment.class.getName(), null);
                break;
            case R.id.tv_discover_recommend_user:
                FragmentCacheActivity.start(getActivity(), DiscoverRecommendUserFragment.class.getName(), null);
                break;
        }
    }

    public void scrollToTop() {
        // Looks up the page at the current position. Only the two known page types can scroll, and
        // any other page is ignored.
        Fragment page = adapter.getItem(viewPager.getCurrentItem());
        if (page instanceof JinXuanFragment) {
            ((JinXuanFragment) page).scrollToTop();
        } else if (page instanceof DiscoChannelJiutuFragment) {
            ((DiscoChannelJiutuFragment) page).scrollToTop();
        }
    }
}
