/*
 * Runs the home feed screen. Pull-to-refresh and scroll-triggered load-more ask the shared
 * FeedManager for data, and its listener callbacks (onRefreshed, onLoaded, onChanged) update a
 * sticky-header list. When a refresh carries popup recommended users, the list is swapped for a
 * grid of preselected users that the reader follows in one batch before the feed reloads. A bottom
 * comment box opens for a feed item or a reply, places the item just above the box, inserts
 * @-mentions picked on another screen and posts the comment, patching the item's counts locally.
 * Views are bound in onCreateView and released in onDestroyView, and a local login broadcast
 * triggers the same follow-and-reload path.
 */
package com.quadatra.getfun.module.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONMyRecommendUsers;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.detail.CommentDetailFragment;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.sync.LocationHelper;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ListScrollUtil;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.RefreshHeaderView;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 首页fragment
 */
public class HomeFragment extends Fragment
		implements FunInterestUsersAdapter.FollowCountListener, HomeAdapter.CommentClickListener,
		CommentAdapter.CommentActionListener, FeedManager.FeedListener, LoadMoreListener,
		PtrHandler {

	/**
	 * Kept from onCreateView so onDestroyView can null every bound view; delayed runnables below
	 * check for those nulls.
	 */
	private Unbinder unbinder;

	private LoadMoreFooterView footerView;
	/**
	 * Watches list scrolling to request further pages through onLoadMore, and shows progress in
	 * footerView.
	 */
	private ListLoadMoreHelper listHelper;
	@BindView(R.id.slhlv_list)
	StickyListHeadersListView mListView;
	@BindView(R.id.pfl_refresh_layout)
	PtrFrameLayout mRefreshLayout;

	private HomeAdapter adapter;

	private FeedManager feedManager;

	@BindView(R.id.et_input_text)
	EditText etInputText;
	@BindView(R.id.tv_publish)
	TextView tvPublish;
	@BindView(R.id.ic_at)
	ImageView icAt;
	@BindView(R.id.rl_comment)
	RelativeLayout rlComment;
	/**
	 * Cursor offset captured when the @ icon is tapped, then read and advanced in onActivityResult
	 * when the picked nickname is inserted.
	 */
	private int atCursorPosition;
	@BindView(R.id.new_toast)
	TextView newToast;
	/**
	 * Built once in initView and replayed on newToast after each refresh that shows the feed.
	 */
	private AnimationSet toastAnimation;
	@BindView(R.id.gridView)
	GridView mGridView;

	@BindView(R.id.tv_next)
	TextView goToHomePage;
	private FunInterestUsersAdapter interestUsersAdapter;
	//推荐关注
	@BindView(R.id.rl_interest_users)
	RelativeLayout interestUsersLayout;

	/**
	 * Set when a pull-to-refresh starts and cleared only in onRefreshed, so a second pull is
	 * refused until a feed response or failure arrives.
	 */
	private boolean isRefreshing = false;
	/**
	 * Backs both the recommendation grid and followAndReload; every entry is marked followed when
	 * loaded, so a reader who changes nothing follows them all.
	 */
	private List<JSONContentList.AuthorEntity> recommendUsers = new ArrayList<>(); //推荐用户列表
	private LoginSuccessReceiver loginReceiver;
	/**
	 * Cached coordinates read once in initView and passed with every feed, load-more and
	 * recommendation request.
	 */
	private Double latitude;
	private Double longitude;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, null);
		// Must run before initView, which uses the bound list, grid and refresh layout.
		unbinder = ButterKnife.bind(this, view);
		initView();
		loginReceiver = new LoginSuccessReceiver();
		// The receiver reacts only to broadcasts sent with this exact action string through the
		// local broadcast manager.
		IntentFilter intentFilter = new IntentFilter("login_success_intent_action");
		LocalBroadcastManager.getInstance(APP.getContext()).registerReceiver(loginReceiver, intentFilter);
		return view;
	}

	private void initView() {
		initAnimations();
		// Index 0 holds longitude and index 1 latitude.
		final Double[] coords = LocationHelper.getCachedCoordinates();
		longitude = coords[0];
		latitude = coords[1];
		// The manager is a shared singleton; resuming it and registering this fragment as its
		// listener must happen before autoRefresh below, whose refresh reports back here.
		feedManager = FeedManager.getInstance();
		feedManager.resume();
		feedManager.setListener(this);
		mListView.setAreHeadersSticky(true);
		mListView.setDrawingListUnderStickyHeader(true);
		footerView = new LoadMoreFooterView(getActivity());
		listHelper = new ListLoadMoreHelper(mListView);
		// The footer receives the load-more state changes, and this fragment receives onLoadMore
		// to fetch the next page.
		listHelper.setLoadMoreCallback(footerView);
		listHelper.setFooterView(footerView);
		listHelper.setLoadCompleteCallback(this);
		final RefreshHeaderView headerView = new RefreshHeaderView(getActivity());
		mRefreshLayout.setHeaderView(headerView);
		// The header is both drawn by the layout and notified of pull progress, so it can animate
		// during a refresh.
		mRefreshLayout.addPtrUIHandler(headerView);
		mRefreshLayout.setPtrHandler(this);
		interestUsersAdapter = new FunInterestUsersAdapter();
		// Selection changes in the grid come back through onFollowCountChanged to enable or
		// disable the next button.
		interestUsersAdapter.setFollowListener(this);
		mGridView.setAdapter(interestUsersAdapter);

		adapter = new HomeAdapter(getActivity(), this, this);
		mListView.setAdapter(adapter);
		// Starts the first load: the layout calls onRefreshBegin, which asks the feed manager for
		// a fresh feed.
		mRefreshLayout.autoRefresh();
		// Any touch on the list closes the comment box; returning false leaves the touch to the
		// list so scrolling still works.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				AppHelper.hideKeyboardDelayed(rlComment, rlComment.getContext());
				rlComment.setVisibility(View.GONE);
				return false;
			}
		});
		listHelper.setScrollListener(new AbsListView.OnScrollListener() {
			// Remembered from the previous onScroll call so the direction can be worked out from
			// two samples.
			int lastFirstVisibleItem;
			int lastTop;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				View c = view.getChildAt(0);
				int top = c == null ? 0 : c.getTop();
				// -1 means no movement detected, 0 means content moved toward later items, and 1
				// means toward earlier ones. For example, a first visible item going from 3 to 4
				// gives 0. With the same first item, a top going from -20 to -40 also gives 0.
				int downUp = -1;
				if (firstVisibleItem > lastFirstVisibleItem) {
					downUp = 0;
				} else if (firstVisibleItem < lastFirstVisibleItem) {
					downUp = 1;
				} else if (top < lastTop) {
					downUp = 0;
				} else if (top > lastTop) {
					downUp = 1;
				}
				lastTop = top;
				lastFirstVisibleItem = firstVisibleItem;
				// Passes the direction and first visible position to the shared scroll handler on
				// every scroll event.
				ListScrollUtil.handleScroll(getActivity(), view,
						firstVisibleItem, downUp, adapter, 1);
			}
		});
	}

	/**
	 * 推荐关注选择，点“下一步”
	 *
	 * @param view
	 */
	@OnClick({R.id.tv_next, R.id.tv_refresh, R.id.rl_actionbar})
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.tv_next:
				// Without a login the user is sent to the login screen; the login-success receiver
				// below later runs followAndReload.
				if (!AppHelper.isLoggedIn()) {
					ToastUtil.showShort(R.string.login_first);
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("need_new_activity", false);
					startActivity(intent);
					return;
				}
				com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_sy_02_01_01_1");
				com.tracking.sdk.core.Tracker.getInstance().track(getActivity(),"新用户点击批量关注");
				// 直接进入首页
				followAndReload();
				break;
			case R.id.rl_actionbar:
				// Tapping the action bar jumps the list back to its first item.
				mListView.setSelection(0);
				break;
			case R.id.tv_refresh:
				// 换一批
				final String token = AppHelper.getAccessToken();
				// Asks for a fresh batch of six recommended users for the current token and
				// coordinates.
				ApiClient.create(FeedApi.class).getRecommendUsers(token, longitude, latitude, 6L).enqueue(new ApiCallback(false) {
					@Override
					protected void onSuccess(JSONBase json) {
						handleRecommendUsers((JSONMyRecommendUsers)json);
					}

					@Override
					protected void onFail(JSONBase data) {
						super.onFail(data);
					}

					protected void handleRecommendUsers(JSONMyRecommendUsers json) {
						// A null or empty answer leaves the current grid and selection untouched.
						if (json != null && json.getData() != null && json.getData().size() > 0) {
							recommendUsers.clear();
							recommendUsers.addAll(json.getData());

							// All new users start selected, which is why the next button is
							// enabled directly rather than waiting for onFollowCountChanged.
							for (JSONContentList.AuthorEntity entity : recommendUsers) {
								entity.setFollowed(true);
							}
							if (goToHomePage != null) {
								goToHomePage.setEnabled(true);
								goToHomePage.setSelected(true);
							}
							interestUsersAdapter.setUsers(recommendUsers);
						}
					}
				});
				break;
		}
	}

	/**
	 * Follows the selected recommended users and then reloads the feed. The reload happens on both
	 * success and failure, so the grid is never left waiting on the follow request; with no
	 * recommendations it only reloads.
	 */
	private void followAndReload() {
		if (recommendUsers != null
				&& recommendUsers.size() != 0) { //进入首页，同时顺手关注
			// Exactly six slots for followUsers; unselected users leave null in their slot. Users
			// beyond the sixth are not sent.
			String[] followIds = new String[]{null, null, null, null, null, null};
			// For example, four users with the second unselected give [id0, null, id2, id3, null,
			// null].
			for (int i = 0; i < recommendUsers.size() && i < followIds.length; i++) {
				JSONContentList.AuthorEntity entity = recommendUsers.get(i);
				if (entity.isFollowed()) {
					followIds[i] = recommendUsers.get(i).getId();
				}
			}
			ApiClient.create(ProfileApi.class).followUsers(followIds[0], followIds[1], followIds[2], followIds[3], followIds[4], followIds[5]).enqueue(new ApiCallback<JSONBase>(false) {
				@Override
				protected void onSuccess(JSONBase data) {
					com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_sy_02_01_01_1");
					// Clearing the list after a successful follow stops a later login broadcast
					// from sending the same follows again.
					recommendUsers.clear();
					feedManager.refreshFeed(longitude, latitude);
				}

				@Override
				protected void onFail(JSONBase data) {
					super.onFail(data);
					feedManager.refreshFeed(longitude, latitude);
				}
			});
		} else {
			feedManager.refreshFeed(longitude, latitude);
		}
	}

	/**
	 * Builds the new-content banner animation: a 500 ms fade-in, full opacity until 3000 ms, then
	 * a 500 ms fade-out, so the banner shows for about 3.5 s. AnimationSet(false) lets each child
	 * keep its own interpolator.
	 */
	private void initAnimations() {
		toastAnimation = new AnimationSet(false);
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(500);
		fadeIn.setFillAfter(true);
		fadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Visibility is switched on at the start because the banner stays GONE between
				// runs.
				newToast.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(500);
		fadeOut.setStartOffset(3000);
		// Fill-after keeps the banner transparent once the fade-out ends, in step with the GONE
		// set in its listener.
		fadeOut.setFillAfter(true);
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				newToast.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		toastAnimation.addAnimation(fadeIn);
		toastAnimation.addAnimation(fadeOut);
	}

	/**
	 * 滚动到顶部
	 */
	public void scrollToTopAndReload() {
		if (mListView != null) {
			mListView.setSelection(0);
		}

		//刷新列表
		feedManager.refreshFeed(longitude, latitude);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.tracking.sdk.core.Tracker.getInstance().track(getActivity(),"进入关注页");
		// The preference flag is one-shot: it is reset on the first resume that sees it, so only
		// that resume logs the alternate event.
		if (PrefUtil.getBoolean("has_enter_selected_interest", false)) {
			PrefUtil.putBoolean("has_enter_selected_interest", false);
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gf_xq_sy___1");

		} else {
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gf_sy_01___1");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Playing videos are stopped whenever the fragment leaves the foreground.
		fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding stops videos. Showing again reruns the scroll handler at the current position
		// after 500 ms, and the null check there covers a view destroyed in the meantime.
		if (hidden) {
			fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
		} else {
			if (mListView != null) {
				mListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mListView == null) {
							return;
						}
						ListScrollUtil.handleScroll(getActivity(),
								mListView, adapter,
								mListView.getFirstVisiblePosition());
					}
				}, 500);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views, so later callbacks that touch them must run only while the view
		// exists.
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with initView's resume and onCreateView's receiver registration.
		feedManager.pause();
		LocalBroadcastManager.getInstance(APP.getContext()).unregisterReceiver(loginReceiver);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// While a refresh is in flight, a new pull is refused; otherwise pulling is allowed only
		// when the list sits at its top.
		if (isRefreshing) {
			return false;
		} else {
			return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
		}
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Set before the request so checkCanDoRefresh blocks a second pull until onRefreshed
		// clears it.
		isRefreshing = true;
		feedManager.refreshFeed(longitude, latitude);
	}

	@Override
	public void onLoadMore(LoadMoreState loadMoreState) {
		feedManager.loadMore(longitude, latitude);
	}

	@Override
	public void onLoaded(JSONBase data) {
		// A positive position from the server means more pages exist; zero or below disables
		// further load-more. A failed page leaves load-more on, so the next scroll tries again.
		if (data instanceof JSONContentList && data.isSuccess()) {
			JSONContentList json = (JSONContentList) data;
			if (json.getData() != null && json.getData().getPosition() > 0) {
				listHelper.onLoadFinished(false, true);
			} else {
				listHelper.onLoadFinished(false, false);
			}
		} else {
			listHelper.onLoadFinished(false, true);
		}
		// Redraws the list whether or not the page succeeded, so items added by the feed manager
		// appear.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Receives refresh results as well as failures: it clears the refreshing flag and the pull
	 * header, then either shows the recommendation grid or the feed.
	 */
	@Override
	public void onRefreshed(JSONBase data) {
		// Non-list data reaches only the steps above, so a failed refresh ends the spinner but
		// leaves the current screen as it was.
		com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gf_sy_01___2");
		isRefreshing = false;
		mRefreshLayout.refreshComplete();
		adapter.notifyDataSetChanged();

		if (data instanceof JSONContentList) {
			JSONContentList json = (JSONContentList) data;
			// Popup recommendations take over the screen: the feed is hidden, every user is
			// preselected and the grid is shown.
			if (json.getData() != null && json.getData().getPopupRecommendUsers() != null && json.getData().getPopupRecommendUsers().size() > 0) {
				mRefreshLayout.setVisibility(View.GONE);
				if (goToHomePage != null) {
					goToHomePage.setEnabled(true);
					goToHomePage.setSelected(true);
				}
				recommendUsers.clear();
				recommendUsers.addAll(json.getData().getPopupRecommendUsers());
				for (JSONContentList.AuthorEntity entity : recommendUsers) {
					entity.setFollowed(true);
				}
				interestUsersAdapter.setUsers(recommendUsers);
				interestUsersLayout.setVisibility(View.VISIBLE);
			} else {
				if (json.getData() != null && json.getData().getContents() != null && json.getData().getContents().size() > 0) {
					// With contents present, a positive unread count fills the count into the
					// banner text; for example, 5 unread gives the count string with 5, and zero
					// or no contents give the no-new-content text.
					if (json.getData().getUnreadContentsCount() > 0) {
						newToast.setText(getString(R.string.home_new_content_count, json.getData().getUnreadContentsCount()));
					} else {
						newToast.setText(getString(R.string.no_new_content));
					}
				} else {
					newToast.setText(getString(R.string.no_new_content));
				}
				// A refresh starts a new page sequence, so load-more is turned back on.
				listHelper.onLoadFinished(false, true);
				interestUsersLayout.setVisibility(View.GONE);
				mRefreshLayout.setVisibility(View.VISIBLE);
				newToast.startAnimation(toastAnimation);
				adapter.notifyDataSetChanged();
				//清除首页unread消息数
				if (getActivity() != null && getActivity() instanceof MainActivity) {
					((MainActivity)getActivity()).setHomeUnread(0);
				}
				// After 500 ms, the list is jumped to the top and the scroll handler runs at
				// position 0, once the feed has replaced the grid.
				mListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						//推荐关注消失后，显示位置为0
						if (mListView != null) {
							mListView.setSelection(0);
							ListScrollUtil.handleScroll(getActivity(),
									mListView, adapter,
									0);
						}
					}
				}, 500);
			}
		}
	}

	@Override
	public void onChanged(boolean isLoadMore) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 返回的时候重新刷新
		if (resultCode == Activity.RESULT_OK) {
			// Results are applied only on RESULT_OK: 1001 inserts a picked @-nickname, 1002 raises
			// a content item's heat, and 1111 replaces an item's comments with the list returned
			// by the comment detail screen.
			switch (requestCode) {
				// 1001 is the @-user picker. The nickname is inserted at the cursor saved when the
				// @ icon was tapped, followed by a space. Example: text "hi" with cursor 2 and
				// nickname "bob" gives "hi@bob " and cursor 7.
				case 1001:
					String nickName = data.getStringExtra("nickName");
					StringBuffer sb = new StringBuffer()
							.append(etInputText.getText().toString().substring(0, atCursorPosition))
							.append("@" + nickName + " ")
							.append(etInputText.getText().toString().substring(
									atCursorPosition, etInputText.getText().length()));
					etInputText.setText(sb);
					// Advances past the '@', the nickname and the trailing space.
					atCursorPosition = atCursorPosition + 2 + nickName.length();
					etInputText.setSelection(atCursorPosition);
					break;
				case 1002:
					String contentId = data.getStringExtra("contentId");
					// 更新热度
					FeedManager.getInstance().increaseHeat(contentId);
					break;
				case 1111:
					String contentId2 = data.getStringExtra(CommentDetailFragment.CONTENT_ID_ARG);
					List<JSONContentList.CommentEntity> comments = (ArrayList<JSONContentList.CommentEntity>)data
							.getSerializableExtra("comment");// 传回来的最新评论
					FeedManager.getInstance().setComments(contentId2, comments);
					break;
			}
		}
	}

	@Override
	public void onCommentClick(final JSONContentList.ContentEntity content, final int position,
	                           final int offset) {
		// A comment on the item itself passes no comment, so the box shows no reply hint and the
		// post has no replied comment id.
		showCommentBox(content, null, position, offset);
	}

	/**
	 * The comment box is opened for one item and optionally one comment to reply to. After 500 ms
	 * the item is scrolled so its top sits at the list bottom minus the box height, 50 dp and
	 * offset. For example, bottom 1800, box 200, 150 px for 50 dp and offset 100 place it at 1350.
	 * The delay gives the newly visible box time to be laid out before its height is read.
	 */
	private void showCommentBox(final JSONContentList.ContentEntity content,
	                            final JSONContentList.CommentEntity comment, final int position,
	                            final int offset) {
		rlComment.setVisibility(View.VISIBLE);
		mListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mListView == null || rlComment == null) {
					return;
				}
				// Header views count as list positions, so the adapter position is shifted by
				// their number.
				mListView.setSelectionFromTop(position + mListView.getHeaderViewsCount(),
						mListView.getBottom() - rlComment.getHeight() - DeviceInfo.dpToPx(50) -
								offset);
			}
		}, 500);
		etInputText.requestFocus();
		etInputText.setText("");
		// A reply shows the replied author's nickname in the hint; a top-level comment shows an
		// empty hint.
		etInputText.setHint(comment == null ? "" : "回复" + comment.getAuthor().getNickName());
		rlComment.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (etInputText == null) {
					return;
				}
				// Opening the keyboard is delayed 200 ms, after focus was requested above.
				AppHelper.toggleKeyboard(true, etInputText);
			}
		}, 200);

		// Both listeners are replaced on every open, so they always capture the content and
		// comment of the latest box.
		icAt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_sy_02_02_01_1");
				atCursorPosition = etInputText.getSelectionStart();
				// 打开@用户界面
				FragmentCacheActivity.startFragmentForResult(HomeFragment.this, AtUserListFragment.class.getName(), null, 1001);
			}
		});
		tvPublish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String commentText = etInputText.getText().toString();
				// Empty text is rejected with a toast and the box stays open.
				if (TextUtils.isEmpty(commentText)) {
					ToastUtil.showShort("输入内容不能为空!");
				} else {
					com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_sy_02_06_11_1");
					com.tracking.sdk.core.Tracker.getInstance().track(getActivity(),"首页回复评论");
					// The text was already captured above, so the box is cleared and hidden before
					// the request is sent.
					etInputText.setText("");
					AppHelper.hideKeyboardDelayed(etInputText, etInputText.getContext());
					rlComment.setVisibility(View.GONE);
					String repliedCommentId = null;
					if (comment != null && comment.getComment() != null) {
						repliedCommentId = comment.getComment().getId();
					}
					// 添加评论
					ApiClient.create(FeedApi.class).addComment(content.getContent().getId(), commentText, repliedCommentId).enqueue(new ApiCallback(false) {
						@Override
						protected void onSuccess(JSONBase json) {
							handleCommentAdded((JSONCommentV2)json);
						}

						protected void handleCommentAdded(JSONCommentV2 json) {
							// On success the new comment is put first and the item's counts are
							// bumped locally instead of refetching. Heat is kept as a string, so
							// for example "12" becomes "13".
							if (content.getComments() == null) {
								content.setComments(new ArrayList<JSONContentList.CommentEntity>());
							}
							content.getComments().add(0, json.getData());
							content.getContent().setHeatCount("" + (Integer.parseInt(content.getContent().getHeatCount()) + 1));
							content.getContent().setCommentCount(content.getContent().getCommentCount() + 1);
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		});
	}

	@Override
	public void onCommentClick(final JSONContentList.ContentEntity content,
	                           final JSONContentList.CommentEntity comment, final int position,
	                           final int offset) {
		// The reply variant passes the tapped comment, whose id becomes the replied comment id
		// when the comment is posted.
		showCommentBox(content, comment, position, offset);
	}

	@Override
	public void onFollowCountChanged(int count) {
		// The next button is enabled only with at least three users selected; for example, a count
		// of 2 disables it.
		if (goToHomePage != null) {
			if (count >= 3) {
				goToHomePage.setEnabled(true);
				goToHomePage.setSelected(true);
			} else {
				goToHomePage.setEnabled(false);
				goToHomePage.setSelected(false);
			}
		}
	}

	/**
	 * 接收跳转的广播，登录成功之后，刷新首页数据
	 */
	private class LoginSuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignored once the fragment is detached, because followAndReload calls into views and
			// the feed manager.
			if (isAdded()) {
				// followAndReload then follows any pending recommendations and refreshes the feed
				// for the newly logged-in user.
				if ("login_success_intent_action".equals(intent.getAction())) { //登录成功，批量关注、刷新推荐列表
					followAndReload();
				}
			}
		}
	}
}
