/*
 * First publishing screen: a ViewPager holds a GIF capture page at index 0 and an album picker at
 * index 1. A header shows the current mode, with one tab label to switch to the other mode. The
 * tag name from the launching intent is kept so the pages can read it through getTagName. A page
 * change, whether from a swipe or a tab tap, goes through onPageSelected into updateTabState,
 * which keeps the labels in step with the pager.
 */
package com.quadatra.getfun.module.publish;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.framework.BaseActivity;
import com.quadatra.getfun.module.main.FeedPagerAdapter;
import com.quadatra.getfun.module.pickphotos.PickPhotosFragment;
import com.quadatra.getfun.module.pickphotos.TakeGifFragment;

/**
 *  Publish第一步，选择照片
 */

public class PublishActivity extends BaseActivity {
  private String tagName;
  @BindView(R.id.tv_gif_tab) TextView tvGifTab;
  @BindView(R.id.tv_album_tab) TextView tvAlbumTab;
  @BindView(R.id.tv_current_tab) TextView tvCurrentTab;
  @BindView(R.id.viewpager) ViewPager viewPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publish);
    // Binding must follow setContentView and come before setupTabs, which uses the bound views.
    ButterKnife.bind(this);
    setupTabs();
  }

  private void setupTabs() {
    tagName = getIntent().getStringExtra("tagName");
    // The header is set for page 0 up front, because onPageSelected does not fire for the initial
    // page.
    updateTabState(true);

    // The order in which fragments are added fixes the page indices that the tab clicks and
    // onPageSelected rely on.
    FeedPagerAdapter adapter = new FeedPagerAdapter(getSupportFragmentManager());
    adapter.addFragment(new TakeGifFragment());
    adapter.addFragment(new PickPhotosFragment());
    viewPager.setAdapter(adapter);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int position) { }

      @Override
      public void onPageSelected(int position) {
        if (position == 0) {
          updateTabState(true);
        } else {
          updateTabState(false);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) { }
    });
    tvGifTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        viewPager.setCurrentItem(0);
      }
    });
    tvAlbumTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        viewPager.setCurrentItem(1);
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Temporary files from GIF capture are removed when the user leaves with back.
    TakeGifFragment.deleteTempFiles();
    super.onBackPressed();
  }

  public String getTagName() {
    return tagName;
  }

  /**
   * gif true means page 0 is showing: its own tab hides, the other tab is offered, and the header
   * shows the label for the current mode.
   */
  private void updateTabState(boolean gif) {
    if (gif) {
      tvGifTab.setVisibility(View.GONE);
      tvAlbumTab.setVisibility(View.VISIBLE);
      tvCurrentTab.setText(getResources().getString(R.string.gif));
    } else {
      tvGifTab.setVisibility(View.VISIBLE);
      tvAlbumTab.setVisibility(View.GONE);
      tvCurrentTab.setText(getResources().getString(R.string.photo));
    }
  }
}
