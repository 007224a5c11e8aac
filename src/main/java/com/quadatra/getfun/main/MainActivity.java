/*
 * Runs the home feed: a ListView filled by MainListAdapter from the MainListManager singleton,
 * with pull-to-refresh above and a load-more footer below. A pull calls onRefreshBegin, which
 * resets and refreshes the manager. The manager reports back through the MainDataCallback methods,
 * which update the adapter, the footer and the empty view. Action-bar taps, publish-type picks and
 * pending-upload retries arrive through the other listener interfaces, and actions that need an
 * account route logged-out users to WelcomeActivity. onCreate also checks the clipboard for an
 * in-app link, registers a connectivity receiver that onDestroy unregisters, and starts the first
 * refresh.
 */
package com.quadatra.getfun.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.NetworkUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.checkupdate.UpdateChecker;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.hottags.HotTagsFragment;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONMainList.MainlistData;
import com.quadatra.getfun.login.BaseFragActivity;
import com.quadatra.getfun.login.PickFunFragment;
import com.quadatra.getfun.login.WelcomeActivity;
import com.quadatra.getfun.profile.ProfileActivity;
import com.quadatra.getfun.profile.TestFragment;
import com.quadatra.getfun.publish.PublishArticleActivity;
import com.quadatra.getfun.module.publish.PublishData;
import com.quadatra.getfun.publish.PublishLinkFragment;
import com.quadatra.getfun.publish.PublishPhotoFragment;
import com.quadatra.getfun.publish.PublishService;
import com.quadatra.getfun.publish.PublishVoteFragment;
import com.quadatra.getfun.view.CircleView;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.MainActivityPublishView;
import com.quadatra.getfun.view.MainPublishNotifyView;
import com.quadatra.getfun.view.OnPublishActionListener;
import com.quadatra.getfun.view.OnPublishListener;
import com.quadatra.getfun.view.RefreshHeaderView;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends Activity implements MainDataCallback,
		OnPublishListener, OnPublishActionListener, LoadMoreHandler,
		PtrHandler, MainActionCallback {

	/**
	 * Page numbers; secondPage is derived from firstPage, giving 2.
	 */
	public static int firstPage = 1;
	public static int secondPage = firstPage + 1;
	@BindView(R.id.actionbar) MainActionbarView mActionbar;
	@BindView(R.id.main_page_listview) ListView mListView;
	@BindView(R.id.material_style_ptr_frame) PtrClassicFrameLayout mPtrFrameLayout;
	@BindView(R.id.load_more_list_view_container) LoadMoreListViewContainer mLoadMoreContainer;
	@BindView(R.id.main_fragment_publish_view) MainActivityPublishView mPublishView;
	@BindView(R.id.toast_new) TextView newToast;
	@BindView(R.id.toast_network) View netToast;
	@BindView(R.id.profile_notification) CircleView circle;
	@BindView(R.id.main_activity_content_null) ContentNullView mContentNullView;
	public static String idKey = "id_key";
	/**
	 * Static and reassigned by each onCreate, so it refers to the adapter of the latest instance.
	 */
	public static MainListAdapter listAdapter;
	/**
	 * Time in milliseconds of the last back press that did not exit; 0 means there has been none
	 * yet.
	 */
	private long lastBackPressTime = 0;
	private MainPublishNotifyView publishNotifyView;
	private NetworkChangeReceiver networkReceiver;
	MainListManager listManager;
	LoadMoreFooterView loadMoreView;
	/**
	 * True from the start of a pull until onRefreshResult; blocks new pulls meanwhile.
	 */
	private boolean refreshing = false;
	String fromFragment;

	private void openWelcomeWithFragment(String fragmentName){
		Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
		// fragment_null carries the class name of the screen to open after login; WelcomeActivity
		// hands its launch extras to LoginFragment.
		welcomeIntent.putExtra("neew_new_activity", true);
		welcomeIntent.putExtra("fragment_null", fragmentName);
		startActivity(welcomeIntent);
	}
	
	private void checkClipboard() {
		ClipboardManager clipboard = (ClipboardManager) this
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Only the first clip item is examined.
		ClipData clip = clipboard.getPrimaryClip();
		ClipData.Item item = null;
		if (clip != null && clip.getItemCount() > 0) {
			item = clip.getItemAt(0);
		}
		if (item != null) {
			try {
				// A clip item without text yields null here, and the resulting exception is
				// absorbed by the catch below, so nothing happens.
				String itemStr = item.getText().toString();
				// A cheap substring test runs first; the regex and URI parsing run only when the
				// text mentions the site.
				if (!TextUtils.isEmpty(itemStr)
						&& itemStr.contains("17getfun.com")) {
					Pattern pattern = Pattern
							.compile("(http|https)(://)[0-9A-Za-z:/[-]_#[?][=][.]]*");
					Matcher m = pattern.matcher(itemStr);
					if (m.find()) {
						Uri uri = Uri.parse(m.group());
						// The host is lowercased with a fixed locale and must equal the site
						// domain or end with it after a dot, so a link that has the domain only in
						// its path or inside a longer host name is rejected. The link must also
						// carry openInApp=1; the same link with openInApp=0 is ignored.
						String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
						if ((host.equals("17getfun.com") || host.endsWith(".17getfun.com"))
								&& TextUtils.equals("1",
								uri.getQueryParameter("openInApp"))) {
							CommonWebFragment.showWebPage(MainActivity.this,
									m.group(), null);
							// Clearing the clipboard keeps the same link from opening again on the
							// next launch.
							clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	private AlphaAnimation fadeInAnimation, fadeOutAnimation;
	private AnimationSet toastAnimation;
	private void initAnimations() {
		// false lets each child keep its own interpolator; both fades start together inside one
		// set.
		toastAnimation = new AnimationSet(false);
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(500);
		fadeInAnimation.setFillAfter(true);
		fadeInAnimation.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				newToast.setVisibility(View.VISIBLE);

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		});

		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(500);
		// The fade-out waits 3000 ms, so the toast fades in over 0 to 500 ms, holds, then fades
		// out from 3000 to 3500 ms; fill-after keeps each fade's final alpha.
		fadeOutAnimation.setStartOffset(3000);
		fadeOutAnimation.setFillAfter(true);
		fadeOutAnimation.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// Hiding the toast after the fade keeps it from taking layout space until the next
				// refresh.
				newToast.setVisibility(View.GONE);

			}
		});

		toastAnimation.addAnimation(fadeInAnimation);
		toastAnimation.addAnimation(fadeOutAnimation);
	}

	@Override
	public void onDataChanged() {
		// The empty view is only ever hidden here, never shown again.
		listAdapter.notifyDataSetChanged();
		if (listAdapter.getCount() > 0) {
			mContentNullView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActionClicked(int actionId) {
		switch (actionId) {
			// Opens the hot-tags list inside BaseFragActivity, naming the fragment under the
			// fragment_name key.
			case R.id.actionbar_main_top_tag:
				com.umeng.analytics.MobclickAgent.onEvent(this, "gf_sy_03_02_01_1");
				Bundle b = new Bundle();
				b.putString("fragment_name", HotTagsFragment.class.getName());
				Intent i = new Intent(this, BaseFragActivity.class);
				i.putExtras(b);
				startActivity(i);
				break;
			case R.id.actionbar_main_menu:
				// Debug builds open a test screen; release builds scroll the feed back to the top.
				if (com.quadatra.getfun.config.DebugConfig.DEBUG) {
					FragmentCacheActivity.start(this, TestFragment.class.getName(), null);
				} else {
					mListView.setSelection(0);
				}
				break;
			case R.id.actionbar_main_profile_imageview:
			case R.id.actionbar_profile_layout:
			case R.id.actionbar_main_avatar_imageview:
				com.umeng.analytics.MobclickAgent.onEvent(this, "gf_sy_03_01_01_1");
				// Logged-out users go to WelcomeActivity with ProfileActivity's name as the
				// target.
				if (AppHelper.isLoggedIn()) {
					ProfileActivity.start(this, AccountManager.getInstance().getUserId());
				}
				else {
					openWelcomeWithFragment(ProfileActivity.class.getName());
				}
				break;
		}
	}

	@Override
	public void onLoadResult(JSONBase response) {
		
		// Null and unsuccessful responses both report a load-more error with the same arguments.
		if (response == null) {
			mLoadMoreContainer
					.loadMoreError(0, null);
		} else if (response.isSuccess()) {
			mLoadMoreContainer.loadMoreFinish(false, true);
			listAdapter.notifyDataSetChanged();
		} else {
			mLoadMoreContainer
					.loadMoreError(0, null);
		}
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		// Called by the footer container to load more; the result comes back through onLoadResult.
		listManager.loadMore();
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Set before the reset so that checkCanDoRefresh refuses another pull until
		// onRefreshResult clears it.
		refreshing = true;
		listManager.resetList();
		listManager.refresh();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame,
			View content, View header) {
		if (refreshing)
			return false;
		// Tests mListView rather than the content view passed in; a pull starts only when the list
		// is scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView,
				header);
	}

	@Override
	public void onDataReset() {
		listAdapter.notifyDataSetChanged();
		// After a reset the list jumps to position 0, which is the publish header.
		mListView.setSelection(0);
		if (listAdapter.getCount() > 0) {
			mContentNullView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPublishProgress(int progress) {
		// Progress goes to the header view added in onCreate.
		publishNotifyView.updateProgress(true, progress);
	}

	@Override
	public void onRefreshResult(JSONBase response) {
		// The footer and the pull header are released whether or not the refresh succeeded.
		mLoadMoreContainer.loadMoreFinish(false, true);
		mPtrFrameLayout.refreshComplete();
		refreshing = false;
		listAdapter.notifyDataSetChanged();
		if (response != null && response.isSuccess()) {
			// A successful refresh response is cast to JSONMainList. The toast reports the number
			// of new items: five returned contents format R.string.new_contents with 5, while an
			// empty or null list shows no toast.
			JSONMainList result = (JSONMainList) response;
			if (result.getData().getContents() != null
					&& result.getData().getContents().size() > 0) {
				newToast.setText(getString(R.string.new_contents,
						result.getData().getContents().size()));
				newToast.startAnimation(toastAnimation);
			}
		}
		if (listAdapter.getCount() > 0) {
			mContentNullView.setVisibility(View.GONE);
		}
	}

	@Override
	public void publishPending() {
		// Restarts the upload for each pending item that still has PublishData and skips items
		// without it; the header's progress is then hidden.
		List<JSONMainList.MainlistData> list = listManager.getPendingList();
		PublishData data;
		for (JSONMainList.MainlistData m : list) {
			data = listManager.getPublishData(m.getContent().getId());
			if (null != data)
				PublishService.start(this, data);
		}
		listAdapter.notifyDataSetChanged();
		publishNotifyView.updateProgress(false, 0);
	}

	@Override
	public void onPublishTypeSelected(int type) {
		// Type codes are 1 vote, 2 article, 3 photo and 4 link, and any other value does nothing.
		// Each requires login first; logged-out users go to WelcomeActivity with the target class
		// name.
		switch (type) {
			case 2:
				if (!AppHelper.isLoggedIn()) {
					openWelcomeWithFragment(PublishArticleActivity.class.getName());
				}else{
					Intent intent = new Intent(this, PublishArticleActivity.class);
					startActivity(intent);
				}
				break;
			case 3:
				if (!AppHelper.isLoggedIn()) {
					openWelcomeWithFragment(PublishPhotoFragment.class.getName());
				}else{
					FragmentCacheActivity.start(this, PublishPhotoFragment.class.getName(), null);
				}
				break;
			case 1:
				if (!AppHelper.isLoggedIn()) {
					openWelcomeWithFragment(PublishVoteFragment.class.getName());
				}
				else {
					FragmentCacheActivity.start(this, PublishVoteFragment.class.getName(), null);
				}
				break;
			case 4:
				if (!AppHelper.isLoggedIn()) {
					openWelcomeWithFragment(PublishLinkFragment.class.getName());
				}
				else {
					FragmentCacheActivity.start(this, PublishLinkFragment.class.getName(), null);
				}
				break;
		}
	}

	@Override
	public void onPublishResult(JSONBase response) {
		// Only a successful publish refreshes the list.
		if (response.isSuccess()) {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// Two presses within 2000 ms exit. A press at t followed by one at t+1500 leaves; a second
		// press at t+2500 shows the hint again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime < 2000) {
			super.onBackPressed();
		} else {
			ToastUtil.showShort(getString(R.string.press_once_more_exit_app));
			lastBackPressTime = System.currentTimeMillis();
		}

	}
	
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		// Binding must follow setContentView, since the fields are looked up in that layout, and
		// every line below relies on them.
		ButterKnife.bind(this);		
		
		fromFragment = this.getIntent().getStringExtra(PickFunFragment.COLOR_KEY);
		mActionbar.getmProfile().getViewTreeObserver()
				.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mActionbar.getmProfile().getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});

		// Runs on each creation, so a qualifying link copied before launch opens right away.
		checkClipboard();
		networkReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		initAnimations();
		mActionbar.setActionCallback(this);
		// A tap on the bar outside its buttons scrolls the feed to the top.
		mActionbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.setSelection(0);
			}
		});
		// The callback is set before autoRefresh, so the first results reach this activity.
		listManager = MainListManager.getInstance();
		listManager.init();
		listManager.setCallback(this);

		listAdapter = new MainListAdapter(this, listManager);

		loadMoreView = new LoadMoreFooterView(this);

		mLoadMoreContainer.setLoadMoreUIHandler(loadMoreView);
		mLoadMoreContainer.setLoadMoreView(loadMoreView);
		mLoadMoreContainer.setLoadMoreHandler(this);

		// The footer starts hidden.
		loadMoreView.setVisibility(View.GONE);

		RefreshHeaderView header = new RefreshHeaderView(this);
		mPtrFrameLayout.setHeaderView(header);
		mPtrFrameLayout.addPtrUIHandler(header);
		mPtrFrameLayout.setPtrHandler(this);

		publishNotifyView = new MainPublishNotifyView(this);
		publishNotifyView.setListener(this);

		// The header is added before setAdapter, because older ListView versions reject headers
		// added after an adapter is set.
		mListView.addHeaderView(publishNotifyView);
		mListView.setAdapter(listAdapter);
		
		// Starts the pull animation and onRefreshBegin without a user gesture.
		mPtrFrameLayout.autoRefresh();
		
		mPublishView.setOnPublishListener(this);

		UpdateChecker.check(this, null);

	}	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, then releases the shared list manager.
		unregisterReceiver(networkReceiver);
		this.listManager.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Refreshes the avatar each time the screen returns, for example after login.
		mActionbar.updateAvatar();
	}

	/**
	 * Shows the no-network bar while the device has no connection.
	 */
	private static class NetworkChangeReceiver extends BroadcastReceiver {
		/**
		 * A static nested class holds the activity through this explicit reference and updates its
		 * netToast on each connectivity broadcast.
		 */
		private final MainActivity activity;

		NetworkChangeReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.netToast.setVisibility(NetworkUtil.isNetworkAvailable(context) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		

	}

	

}
