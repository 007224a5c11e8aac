package com.quadatra.getfun.module.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.module.main.FeedPagerAdapter;
import com.quadatra.getfun.module.main.MainActivity;

/**
 * Host with two pages: page 0 is actions and page 1 is messages. Tab selection mirrors the pager
 * page.
 */
public class MessageFragment extends Fragment implements MainActivity.UnreadCountListener {
    @BindView(R.id.actionTab)
    TextView actionTab;
    @BindView(R.id.messageTab)
    TextView messageTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_message_tip)
    TextView mMessageTip;

    private Unbinder unbinder;

    private FeedPagerAdapter pagerAdapter;
    private MessageActionFragment actionFragment;
    private MessageListFragment listFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message, null);
        unbinder = ButterKnife.bind(this, v);

        setupViewPager();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setupViewPager() {
        // listen for unread count updates
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            // Only a MainActivity host delivers unread counts. With any other host, the tip never
            // updates.
            activity.setUnreadCountListener(this);
        }

        actionTab.setSelected(true);

        // This uses the activity's fragment manager, not the child manager, so page fragments live
        // at activity level.
        pagerAdapter = new FeedPagerAdapter(getActivity().getSupportFragmentManager());
        actionFragment = new MessageActionFragment();
        // The order of addFragment defines page indices 0 and 1, which every index check below
        // relies on.
        pagerAdapter.addFragment(actionFragment);
        listFragment = new MessageListFragment();
        pagerAdapter.addFragment(listFragment);

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    actionTab.setSelected(true);
                    messageTab.setSelected(false);
                } else {
                    actionTab.setSelected(false);
                    messageTab.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        actionTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already-selected tab scrolls its list to the top instead of
                // switching pages.
                if (mViewPager.getCurrentItem() == 1) {
                    mViewPager.setCurrentItem(0);
                } else {
                    if (actionFragment != null) {
                        actionFragment.scrollToTop();
                    }
                }
            }
        });

        messageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() == 0) {
                    mViewPager.setCurrentItem(1);
                } else {
                    if (listFragment != null) {
                        listFragment.scrollToTop();
                    }
                }
            }
        });

        // 默认选中消息
        mViewPager.setCurrentItem(1);
    }

    /**
     * Called when the host tab is reselected. Indices beyond 1 are ignored.
     */
    public void scrollCurrentTabToTop() {
        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() == 0) {
                if (actionFragment != null) {
                    actionFragment.scrollToTop();
                }
            } else if (mViewPager.getCurrentItem() == 1) {
                if (listFragment != null) {
                    listFragment.scrollToTop();
                }
            }
        }
    }

    @Override
    public void onUnreadCountChanged(long count) {
        // The count can arrive after the view is destroyed, when unbind has nulled the tip.
        if (mMessageTip != null) {
            if (count > 0) {
                mMessageTip.setVisibility(View.VISIBLE);
                mMessageTip.setText(String.valueOf(count));
            } else {
                mMessageTip.setVisibility(View.GONE);
            }
        }
    }
}
