/*
 * Shows one joined group. At the top is a zooming header with the group's picture, name, place,
 * first tag and up to four member avatars. Below it is a paged list of the group's posts, plus a
 * join or check-in button in the bar and three buttons that open the article, link and vote
 * editors for this group. onCreateContentView reads the group id, registers with GetBangManager
 * and restores a saved state or the manager's cached posts. It then calls initViews, which builds
 * the adapter over contentItems, binds or fetches the header and fetches the first page unless a
 * cursor was restored. Pages return through GetBangContentCallback, which appends posts and moves
 * pageCursor; onLoadMore sends it for the next page, and onSaveInstanceState keeps list, paging
 * and scroll place so a rebuilt view can skip the refetch.
 */
package com.quadatra.getfun.getbang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangContent;
import com.quadatra.getfun.jsonbean.JSONGetBangInfo;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONGetBangList.GetBangListData;
import com.quadatra.getfun.jsonbean.JSONMainList.MainlistData;
import com.quadatra.getfun.jsonbean.TagEntity;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.login.LoginActionBar;
import com.quadatra.getfun.profile.ProfileUserContentAdapter;
import com.quadatra.getfun.publish.PublishArticleActivity;
import com.quadatra.getfun.publish.PublishLinkFragment;
import com.quadatra.getfun.publish.PublishVoteFragment;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.pulllistview.PullZoomListView;

import java.io.Serializable;
import java.util.ArrayList;

public class GetBangContentFragment extends BaseFragment implements
		ContentListener, LoadMoreHandler {

	@BindView(R.id.id_stickynavlayout_innerscrollview)
	PullZoomListView mListView;
	@BindView(R.id.loadmore_container)
	LoadMoreListViewContainer mLoadMoreContainer;
	@BindView(R.id.login_actionbar)
	LoginActionBar actionbar;
	@BindView(R.id.layout_publish_article)
	LinearLayout publishArticleLayout;
	@BindView(R.id.layout_publish_link)
	LinearLayout publishLinkLayout;
	@BindView(R.id.layout_publish_vote)
	LinearLayout publishVoteLayout;
	/**
	 * Null until it comes from the arguments, a saved state or the detail request. The join
	 * action, both header listeners and the publish buttons all read it.
	 */
	JSONGetBangList.GetBangListData bangInfo;
	private String bangId;
	ProfileUserContentAdapter adapter;
	/**
	 * The adapter is built over this very list, so it must not be replaced once initViews has run.
	 * Restoring a saved state swaps it before the adapter exists.
	 */
	ArrayList<MainlistData> contentItems = new ArrayList<>();
	TextView joinButton;
	/**
	 * Id of the last post loaded. Null means no page has loaded yet, which is how initViews
	 * decides whether to fetch the first page.
	 */
	String pageCursor;
	boolean hasMoreData;
	private GetBangManager bangManager;
	private Unbinder unbinder;

	/**
	 * First visible row and its top offset in pixels, applied with setSelectionFromTop.
	 */
	private int[] scrollPosition;
	int pageIndex;
	private LoadMoreFooterView loadMoreView;
	/**
	 * A single callback serves the first page and every load-more, so all pages take the same
	 * append path.
	 */
	private ApiCallback<JSONGetBangContent> contentCallback = new GetBangContentCallback(this, false);

	public static void start(Context context, JSONGetBangList.GetBangListData bangInfo) {
		Bundle args = new Bundle();
		// Only the id goes into the arguments. With no get_bang_info there, the content page
		// starts with no group data and fetches the detail itself.
		args.putSerializable("get_bang_id", bangInfo.getInterestGroup().getId());
		if (bangInfo.getLoginUserJoined()) { // 已经加入了
			FragmentCacheActivity.start(context, GetBangContentFragment.class.getName(), args);
		} else {
			FragmentCacheActivity.start(context, GetBangInfoFragment.class.getName(), args);
		}
	}

	private void bindHeader(JSONGetBangList.GetBangListData getBangListData) {
		// The header picture is requested at the screen's width.
		ImageLoader.displayResized(mListView.getHeaderImageView(), getBangListData.getInterestGroup()
				.getCompleteImgUrl(), DisplayUtils.getScreenWidth(getActivity()), 0);

		View descLayout = mListView
				.getHeaderLayout();
		TextView desc = (TextView) descLayout.findViewById(R.id.header_desc);
		TextView address = (TextView) descLayout
				.findViewById(R.id.header_location);
		TextView tagTextView = (TextView) descLayout
				.findViewById(R.id.header_desc_tag);
		TextView totalMemberCount = (TextView) descLayout
				.findViewById(R.id.header_member_count);
		SimpleDraweeView avatar1 = (SimpleDraweeView) descLayout
				.findViewById(R.id.header_member_picture1);
		SimpleDraweeView avatar2 = (SimpleDraweeView) descLayout
				.findViewById(R.id.header_member_picture2);
		SimpleDraweeView avatar3 = (SimpleDraweeView) descLayout
				.findViewById(R.id.header_member_picture3);
		SimpleDraweeView avatar4 = (SimpleDraweeView) descLayout
				.findViewById(R.id.header_member_picture4);

		// A user who has already checked in sees the check-in text on a disabled button, so it
		// cannot be tapped again. Otherwise the button is left as initViews made it.
		if (getBangListData.getLoginUserCheckin()) {
			joinButton.setEnabled(false);
			joinButton.setText(R.string.bang_join_checkin);
		}

		desc.setText(getBangListData.getInterestGroup().getName());
		// The bar also gets the name, in black. ScrollListener makes it visible only once the list
		// is scrolled past its first row.
		actionbar.getTitleView().setText(
				getBangListData.getInterestGroup().getName());
		actionbar.getTitleView().setTextColor(Color.BLACK);

		descLayout.findViewById(R.id.join_gb_image).setOnClickListener(new BangHeaderClickListener(this, getBangListData));

		address.setText(getBangListData.getInterestGroup().getAddress());
		// Only the first tag is shown; a missing or empty tag list leaves the text empty.
		ArrayList<TagEntity> tagEntities = getBangListData.getTagList();
		String tagString = "";
		if (tagEntities != null && tagEntities.size() > 0) {
			TagEntity tagEntity = tagEntities.get(0);
			tagString = tagEntity.getName();
		}
		tagTextView.setText(tagString);

		ArrayList<UserEntity> userEntities = getBangListData.getMemberList();
		// Each avatar slot is made visible only when there are that many members. For example, 2
		// members fill slots 1 and 2 and leave slots 3 and 4 as the layout had them. The total
		// count is set only when there is at least one member.
		if (userEntities != null && userEntities.size() > 0) {
			UserEntity user = userEntities.get(0);
			int picSize = DisplayUtils.dpToPx(getActivity(), 28);
			avatar1.setVisibility(View.VISIBLE);
			ImageLoader.displayResized(avatar1, user.getAvatar(), picSize, picSize);
			if(userEntities.size() > 1){
				UserEntity user2 = userEntities.get(1);
				avatar2.setVisibility(View.VISIBLE);
				ImageLoader.displayResized(avatar2, user2.getAvatar(), picSize, picSize);
			}
			if(userEntities.size() > 2){
				UserEntity user3 = userEntities.get(2);
				avatar3.setVisibility(View.VISIBLE);
				ImageLoader.displayResized(avatar3, user3.getAvatar(), picSize, picSize);
			}
			if(userEntities.size() > 3){
				UserEntity user4 = userEntities.get(3);
				avatar4.setVisibility(View.VISIBLE);
				ImageLoader.displayResized(avatar4, user4.getAvatar(), picSize, picSize);
			}
			totalMemberCount.setText(getString(R.string.bang_total_member,
					getBangListData.getInterestGroup().getMemberCount()));
		}
		
		descLayout.setOnClickListener(new HeaderLayoutClickListener(this, getBangListData));
	}

	private void initViews() {

		adapter = new ProfileUserContentAdapter(getActivity(), contentItems,
				2);
		mListView.setHeaderDividersEnabled(false);
		mListView.setAdapter(adapter);

		// The footer is both the container's load-more view and its UI handler. It starts hidden
		// and is first shown when a page of posts arrives.
		loadMoreView = new LoadMoreFooterView(getActivity());
		mLoadMoreContainer.setLoadMoreUIHandler(loadMoreView);
		mLoadMoreContainer.setLoadMoreView(loadMoreView);
		mLoadMoreContainer.setLoadMoreHandler(this);
		loadMoreView.setVisibility(View.GONE);

		joinButton = new TextView(getActivity());
		joinButton.setText(getResources().getString(R.string.bang_join));
		joinButton.setBackgroundResource(R.drawable.bg_join_button);
		// A fixed 52 by 24 dp button. The right margin of 50 is passed as raw pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DeviceInfo.dpToPx(52), DeviceInfo.dpToPx(24));
		params.setMargins(0, 0, 50, 0);
		params.gravity = Gravity.CENTER_VERTICAL;
		joinButton.setTextColor(Color.WHITE);
		joinButton.setTextSize(13);
		joinButton.setLayoutParams(params);
		joinButton.setGravity(Gravity.CENTER);
		// Registered under id 1, which is the id onActionSelected handles as a join request.
		actionbar.addItemView(1, joinButton);

		// With no group data, the header waits for the detail request. With an empty id nothing is
		// fetched, and the header stays unbound.
		if (bangInfo == null) {
			if(!TextUtils.isEmpty(bangId)){
				ApiClient.create(FunService.class).getBangDetail(bangId)
				.enqueue(new InitialLoadCallback(this, false));
			}
		} else {
			bindHeader(bangInfo);
		}

		// A non-null cursor here can only come from a saved state, which also brought the posts
		// back, so the container is just told whether more remain. Otherwise the first page of 20
		// is requested with a null cursor.
		if (pageCursor != null) {
			mLoadMoreContainer.loadMoreFinish(false, hasMoreData);
		} else {
			ApiClient.create(FunService.class).
			getBangContent(bangId, this.pageCursor, "20").enqueue(contentCallback);
		}

		if (scrollPosition != null) {
			mListView.setSelectionFromTop(scrollPosition[0], scrollPosition[1]);
		}

		mLoadMoreContainer.setOnScrollListener(new ScrollListener(this));

		actionbar.setOnClickListener(new ActionBarClickListener(this));

		publishArticleLayout.setOnClickListener(new PublishArticleListener(this));
		publishLinkLayout.setOnClickListener(new PublishLinkListener(this));
		publishVoteLayout.setOnClickListener(new PublishVoteListener(this));
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_get_bang_content, null);
		// Bound first, because everything below, up to initViews, uses the bound action bar and
		// list.
		unbinder = ButterKnife.bind(this, view);

		joinButton = new TextView(getActivity());
		joinButton.setText(getResources().getString(R.string.bang_join));
		joinButton.setBackgroundResource(R.drawable.bg_join_button);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DeviceInfo.dpToPx(52), DeviceInfo.dpToPx(24));
		params.setMargins(0, 0, 50, 0);
		params.gravity = Gravity.CENTER_VERTICAL;
		joinButton.setTextColor(Color.WHITE);
		joinButton.setTextSize(13);
		joinButton.setLayoutParams(params);
		joinButton.setGravity(Gravity.CENTER);

		Bundle bundle = getArguments();
		// A missing id becomes an empty string, which initViews treats as no id for the detail
		// request.
		bangId = BundleUtil.getStringOrDefault(bundle, "get_bang_id", "");
		bangManager = GetBangManager.getInstance();
		// Paired with unregister in onDestroyView.
		bangManager.register(this);

		// The layout's bar takes the presenter role with this fragment as its callback, so actions
		// chosen in the bar reach onActionSelected.
		presenter = actionbar;
		presenter.setCallback(this);

		// Group data passed in the arguments, if any, makes the detail request unnecessary.
		Serializable serializable = getArguments().getSerializable("get_bang_info");
		if (serializable != null) {
			bangInfo = (GetBangListData) serializable;
		}
		Bundle state = savedInstanceState;
		Serializable saved = null;
		if (state != null) {
			saved = state.getSerializable("saved_info");
		}
		// A saved state takes priority over the cache: it brings back the group, the posts, the
		// cursor and paging flag, and the scroll place. Without one, any cached posts for this id
		// seed the list, but pageCursor stays null, so initViews still fetches the first page and
		// appends it.
		if (saved != null) {
			SavedState savedState = (SavedState) saved;
			bangInfo = savedState.bangInfo;
			hasMoreData = savedState.hasMoreData;
			scrollPosition = savedState.scrollPosition;
			contentItems = savedState.contentItems;
			pageCursor = savedState.pageCursor;
		} else {
			ArrayList<MainlistData> cachedItems = bangManager.getCachedContent(bangId);
			if (cachedItems != null) {
				contentItems.addAll(cachedItems);
			}
		}

		// Must run after the restore above, because it reads bangInfo, pageCursor and
		// scrollPosition and builds the adapter over contentItems.
		initViews();
		return view;
	}

	@Override
	public Presenter createActionBarView(LayoutInflater inflater) {
		// Returns null; the bar used here is the layout's login_actionbar, set as presenter in
		// onCreateContentView.
		return null;
	}

	@Override
	public void onDataChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		// Continues from pageCursor, which the last non-empty page moved forward.
		ApiClient.create(FunService.class).
		getBangContent(bangId, pageCursor, "20").enqueue(contentCallback);
	}

	@Override
	public void onItemInserted(String bangId, MainlistData data) {
		// Posts to other groups are not this list's.
		if (!TextUtils.equals(bangId, this.bangId)) {
			return;
		}
		contentItems.add(0, data);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActionSelected(int action) {
		super.onActionSelected(action);
		switch (action) {
		case 1:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gf_gb_07_01_01_1");
			// With no group id there is nothing to join, so the user only sees a toast.
			if(bangInfo == null||bangInfo.getInterestGroup()==null || bangInfo.getInterestGroup().getId() == null){
				ToastUtil.showShort( R.string.bang_join_error);
			}else{
				// Disabled before the request so repeated taps send no more joins. JoinCallback
				// enables it again only on failure.
				joinButton.setEnabled(false);
				ApiClient.create(FunService.class)
				.joinGroup(bangInfo.getInterestGroup().getId()).enqueue(new JoinCallback(this, false));
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters before unbinding, matching the register made when the view was created.
		bangManager.unregister(this);
		unbinder.unbind();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("GetBangContentFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("GetBangContentFragment");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		SavedState savedState = new SavedState();
		savedState.bangInfo = bangInfo;
		// The live list is stored, not a copy, and Bundle serialization keeps it together with the
		// other fields.
		savedState.contentItems = contentItems;
		savedState.hasMoreData = hasMoreData;
		savedState.pageCursor = pageCursor;
		savedState.scrollPosition = scrollPosition;
		// mListView is null once unbind has run. In that case the scroll place last restored into
		// scrollPosition is saved instead.
		if (mListView != null) {
			// Example: if row 3 is first and its top is 40 px above the list, this saves {3, -40},
			// and initViews passes that to setSelectionFromTop to return to the same place.
			int index = mListView.getFirstVisiblePosition();
			int top = mListView.getChildAt(0).getTop();
			int[] position = { index, top };
			savedState.scrollPosition = position;
		}
		// Saved through Java serialization, so the group data and every post it holds must be
		// Serializable as well.
		outState.putSerializable("saved_info", savedState);
		super.onSaveInstanceState(outState);
	}

	/** What onSaveInstanceState keeps: the group, the list and its paging, and the scroll place. */
	private static class SavedState implements Serializable {
		GetBangListData bangInfo;
		ArrayList<MainlistData> contentItems;
		boolean hasMoreData;
		String pageCursor;
		int[] scrollPosition;
	}

	/**
	 * Appends a page of the group's posts. The last post's id is the cursor of the next page, and
	 * a full page of 20 means there may be more.
	 */
	private static class GetBangContentCallback extends ApiCallback<JSONGetBangContent> {
		private final GetBangContentFragment fragment;

		GetBangContentCallback(GetBangContentFragment fragment, boolean showFailMessage) {
			super(showFailMessage);
			this.fragment = fragment;
		}

		@Override
		protected void onSuccess(JSONGetBangContent data) {
			// After onDestroyView the bound fields are null, so a late page is dropped.
			if (fragment.getView() == null) {
				return;
			}
			ArrayList<JSONGetBangContent.GetBangContentEntity> page = data.getDataList();
			// A null list counts as an empty page.
			int size = page == null ? 0 : page.size();
			for (int i = 0; i < size; i++) {
				fragment.contentItems.add(page.get(i).getContent());
			}
			if (size > 0) {
				// The cursor is the id nested in the last post's content. An empty page leaves it
				// as it was.
				fragment.pageCursor = page.get(size - 1).getContent().getContent().getId();
			}
			// The page size asked for is 20. For example, a page of 20 posts keeps load-more on,
			// and a page of 7 ends paging.
			fragment.hasMoreData = size >= 20;
			// Makes the footer visible; initViews hid it until the first page arrived.
			fragment.loadMoreView.setVisibility(View.VISIBLE);
			fragment.mLoadMoreContainer.loadMoreFinish(fragment.contentItems.isEmpty(), fragment.hasMoreData);
			fragment.adapter.notifyDataSetChanged();
		}

		@Override
		protected void onFail(JSONBase data) {
			if (fragment.getView() != null) {
				fragment.mLoadMoreContainer.loadMoreError(0, data == null ? null : data.getErrString());
			}
		}
	}

	/** Shows the header once the group's detail arrives. */
	private static class InitialLoadCallback extends ApiCallback<JSONGetBangInfo> {
		private final GetBangContentFragment fragment;

		InitialLoadCallback(GetBangContentFragment fragment, boolean showFailMessage) {
			super(showFailMessage);
			this.fragment = fragment;
		}

		@Override
		protected void onSuccess(JSONGetBangInfo data) {
			// A reply with no group leaves bangInfo and the header as they were.
			if (fragment.getView() != null && data.getGroup() != null) {
				fragment.bangInfo = data.getGroup();
				fragment.bindHeader(fragment.bangInfo);
			}
		}
	}

	/** A joined group shows the check-in text; a failure lets the user tap again. */
	private static class JoinCallback extends ApiCallback<JSONBase> {
		private final GetBangContentFragment fragment;

		JoinCallback(GetBangContentFragment fragment, boolean showFailMessage) {
			super(showFailMessage);
			this.fragment = fragment;
		}

		@Override
		protected void onSuccess(JSONBase data) {
			if (fragment.getView() != null) {
				// The button stays disabled from onActionSelected and now shows the check-in text.
				// bangInfo is marked checked in to match, so a later bindHeader keeps the button
				// disabled.
				fragment.bangInfo.setLoginUserCheckin(true);
				fragment.joinButton.setText(R.string.bang_join_checkin);
			}
		}

		@Override
		protected void onFail(JSONBase data) {
			// The toast is shown even when the view is gone; only re-enabling the button needs the
			// view.
			ToastUtil.showShort(R.string.bang_join_error);
			if (fragment.getView() != null) {
				fragment.joinButton.setEnabled(true);
			}
		}
	}

	/** The join image of the header opens the group's info page. */
	private static class BangHeaderClickListener implements View.OnClickListener {
		private final GetBangContentFragment fragment;
		private final GetBangListData bangData;

		BangHeaderClickListener(GetBangContentFragment fragment, GetBangListData bangData) {
			this.fragment = fragment;
			this.bangData = bangData;
		}

		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			args.putSerializable("get_bang_info", bangData);
			FragmentCacheActivity.start(fragment.getActivity(), GetBangInfoFragment.class.getName(), args);
		}
	}

	/** The rest of the header, with its member avatars and count, opens the member list. */
	private static class HeaderLayoutClickListener implements View.OnClickListener {
		private final GetBangContentFragment fragment;
		private final GetBangListData bangData;

		HeaderLayoutClickListener(GetBangContentFragment fragment, GetBangListData bangData) {
			this.fragment = fragment;
			this.bangData = bangData;
		}

		@Override
		public void onClick(View v) {
			// Uses the data captured when the header was bound, not the fragment's current
			// bangInfo.
			BangMemberFragment.start(fragment.getActivity(), bangData.getInterestGroup().getId());
		}
	}

	/** The bar shows the group's name only once the header, which shows it too, is scrolled away. */
	private static class ScrollListener implements AbsListView.OnScrollListener {
		private final GetBangContentFragment fragment;

		ScrollListener(GetBangContentFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// INVISIBLE rather than GONE, so the title keeps its space while hidden.
			fragment.actionbar.getTitleView().setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** A tap on the bar scrolls the list back to the top. */
	private static class ActionBarClickListener implements View.OnClickListener {
		private final GetBangContentFragment fragment;

		ActionBarClickListener(GetBangContentFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.mListView.setSelection(0);
		}
	}

	/** Opens the article editor with this group chosen. */
	private static class PublishArticleListener implements View.OnClickListener {
		private final GetBangContentFragment fragment;

		PublishArticleListener(GetBangContentFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(fragment.getActivity(), PublishArticleActivity.class);
			intent.putExtra("choosed_data", fragment.bangInfo);
			fragment.startActivity(intent);
		}
	}

	/** Opens the link editor with this group chosen. */
	private static class PublishLinkListener implements View.OnClickListener {
		private final GetBangContentFragment fragment;

		PublishLinkListener(GetBangContentFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			args.putSerializable("choosed_data", fragment.bangInfo);
			FragmentCacheActivity.start(fragment.getActivity(), PublishLinkFragment.class.getName(), args);
		}
	}

	/** Opens the vote editor with this group chosen. */
	private static class PublishVoteListener implements View.OnClickListener {
		private final GetBangContentFragment fragment;

		PublishVoteListener(GetBangContentFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			args.putSerializable("choosed_data", fragment.bangInfo);
			FragmentCacheActivity.start(fragment.getActivity(), PublishVoteFragment.class.getName(), args);
		}
	}
}
