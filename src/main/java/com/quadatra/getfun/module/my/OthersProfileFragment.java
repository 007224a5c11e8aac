/*
 * Shows another user's profile: a header with avatar, counts, location, school, description, a
 * follow button and a horizontal row of recommended users, above that user's published content in
 * grid or list form, plus a comment box for posting. start passes the user id, onCreateView binds
 * views, and initViews builds the header, adapters, refresh and paging before loadProfile sends
 * the first request. Replies reach onResponse with callback type 1 for the profile or 2 for a
 * further page, feeding bindProfile and appendPublished, while publishedPosition carries the
 * paging cursor between requests. Both adapters are refilled from the shared publishedList and
 * contentList, and gridMode picks the adapter on screen.
 */
package com.quadatra.getfun.module.my;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ListScrollUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentList.CommentEntity;
import com.quadatra.getfun.jsonbean.JSONContentList.ContentEntity;
import com.quadatra.getfun.jsonbean.JSONContentList.RecommendUser;
import com.quadatra.getfun.jsonbean.JSONMyProfile;
import com.quadatra.getfun.jsonbean.JSONMyProfile.ProfileData;
import com.quadatra.getfun.jsonbean.JSONMyProfile.PublishedBean;
import com.quadatra.getfun.jsonbean.JSONPublished;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.detail.CommentDetailFragment;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.module.main.RecommendUserAdapter;
import com.quadatra.getfun.profile.ProfileApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The fragment registers itself as refresh, API result, comment, publish, delete and load-more
 * listener, so most entry points below are callbacks from those collaborators.
 */
public class OthersProfileFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ApiCallback2.ResultListener, CommentAdapter.CommentActionListener, AbstractPublishAdapter.PublishListener, AbstractPublishAdapter.ContentDeleteListener, LoadMoreListener {

    private Unbinder unbinder;

    @BindView (R.id.iv_back)
    ImageView back;
    @BindView (R.id.tv_title)
    TextView mTitle;
    @BindView (R.id.rl_actionBar)
    RelativeLayout actionBar;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.listView)
    StickyListHeadersListView mListView;

    private SimpleDraweeView avatarView;
    private SimpleDraweeView darenTagView;
    private TextView publishCountView;
    private TextView followerCountView;
    private TextView followCountView;
    private TextView locationView;
    private TextView schoolView;
    private TextView funView;
    private TextView descriptionView;
    private FrameLayout funFrame;
    private LinearLayout publishLayout;
    private LinearLayout followLayout;
    private LinearLayout funLayout;
    private RelativeLayout profileLayout;
    private ImageView funListIcon;
    private ImageView switchIcon;
    private RecyclerView recommendList;
    private TextView publishCountLabel;

    private PublishedContentAdapter listAdapter;
    private PublishGridAdapter gridAdapter;
    private ListLoadMoreHelper loadMoreHelper;
    /**
     * Flat list of every content item across all groups of publishedList, in group order.
     * appendPublished rebuilds it, and onActivityResult searches it.
     */
    private List<ContentEntity> contentList = new ArrayList<>();
    /**
     * Published groups as received, each with a title and its contents. A page that starts with
     * the group the previous page ended with is merged into it.
     */
    private List<PublishedBean> publishedList = new ArrayList<>();
    private ArrayList<RecommendUser> recommendUsers = new ArrayList<>();
    private RecommendUserAdapter recommendAdapter;
    /**
     * Paging cursor from the last profile or page response, sent back unchanged by onLoadMore to
     * fetch the next page. It is null until the first profile reply sets it.
     */
    private String publishedPosition;
    /**
     * True shows gridAdapter, false shows listAdapter. The scroll listener and the post-load
     * scrolling act only in list mode.
     */
    private boolean gridMode = true;
    /**
     * Id of the shown user, read from the user_id argument. loadProfile and onLoadMore parse it
     * with Long.valueOf, so it must be a decimal number.
     */
    private String userId = "";
    private ContentNullView emptyView;
    /**
     * Starts as an empty entity so click handlers have something to read before the profile
     * arrives. bindProfile replaces it with the user from the response.
     */
    private UserEntity userInfo = new UserEntity();

    @BindView (R.id.rl_comment) RelativeLayout rlComment;
    @BindView (R.id.et_input_text) EditText etInputText;
    @BindView (R.id.tv_publish) TextView tvPublish;
    @BindView(R.id.ic_at) ImageView icAt;
    /**
     * Caret offset in etInputText saved when the mention icon is tapped. onActivityResult inserts
     * the chosen nickname there.
     */
    private int mentionCursor;

    /**
     * Stores the id under user_id, the key onCreateView reads, and opens this fragment through
     * FragmentCacheActivity.
     */
    public static void start(Context context, String userId){
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        FragmentCacheActivity.start(context, OthersProfileFragment.class.getName(), bundle );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_others_profile, null);
        // Binding must come before initViews, which uses the bound list, refresh layout and
        // comment views. The unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        userId = getArguments().getString("user_id");
        initViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why the delayed runnables and the touch
        // listener check them for null.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video playing in the list when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    private void initViews() {
        // The header is inflated on its own and added as a list header view, so it scrolls with
        // the content and sits before adapter position 0.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_others_profile, null);
        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.avatar);
        publishCountView = (TextView) headerView.findViewById(R.id.publish);
        followerCountView = (TextView) headerView.findViewById(R.id.fun);
        followCountView = (TextView) headerView.findViewById(R.id.follow);
        locationView = (TextView) headerView.findViewById(R.id.tv_location);
        descriptionView = (TextView) headerView.findViewById(R.id.tv_description);
        darenTagView = (SimpleDraweeView) headerView.findViewById(R.id.sdv_daren_tag);
        publishLayout = (LinearLayout) headerView.findViewById(R.id.ll_publish);
        followLayout = (LinearLayout) headerView.findViewById(R.id.ll_follow);
        funLayout = (LinearLayout) headerView.findViewById(R.id.ll_fun);
        profileLayout = (RelativeLayout) headerView.findViewById(R.id.rl_profile);
        funView = (TextView) headerView.findViewById(R.id.tv_fun);
        funFrame = (FrameLayout) headerView.findViewById(R.id.fl_fun);
        funListIcon = (ImageView) headerView.findViewById(R.id.iv_funList);
        recommendList = (RecyclerView) headerView.findViewById(R.id.rv_recommend_users);
        publishCountLabel = (TextView) headerView.findViewById(R.id.tv_publish_count);
        switchIcon = (ImageView) headerView.findViewById(R.id.iv_switch);
        emptyView = (ContentNullView) headerView.findViewById(R.id.contentNullView);
        schoolView = (TextView) headerView.findViewById(R.id.tv_school);

        mListView.addHeaderView(headerView);
        bindClickListeners();
        // Both adapters are built up front. The grid one is shown first to match gridMode starting
        // as true.
        listAdapter = new PublishedContentAdapter(getActivity(), this, this);
        listAdapter.setPublishListener(this);
        listAdapter.setContentDeleteListener(this);
        listAdapter.setProfileDelegated(true);

        gridAdapter = new PublishGridAdapter();
        mListView.setAdapter(gridAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recommendList.setLayoutManager(layoutManager);
        // getItemOffsets leaves outRect untouched, so recommended users get no extra spacing.
        recommendList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }
        });
        recommendAdapter = new RecommendUserAdapter(recommendUsers, getActivity(), userId);
        recommendList.setAdapter(recommendAdapter);

        // Starts the profile request. The spinner is switched on again below, once the refresh
        // listener is attached.
        loadProfile();
        mSwipeLayout.setColorSchemeResources(R.color.color_4_green);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(true);
        LoadMoreFooterView footerView = new LoadMoreFooterView(getActivity());
        // The helper receives the footer, and this fragment as its load-complete callback, whose
        // onLoadMore requests the next page. The scroll listener further down is also set through
        // the helper rather than directly on the list.
        loadMoreHelper = new ListLoadMoreHelper(mListView);
        loadMoreHelper.setLoadMoreCallback(footerView);
        loadMoreHelper.setFooterView(footerView);
        loadMoreHelper.setLoadCompleteCallback(this);

        // Any touch on the list hides the keyboard and the comment box. Returning false lets the
        // list still handle the touch and scroll.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // rlComment is null once onDestroyView has unbound the views.
                if (rlComment == null || rlComment.getContext() == null) {
                    return false;
                }
                AppHelper.hideKeyboardDelayed(rlComment,rlComment.getContext());
                rlComment.setVisibility(View.GONE);

                return false;
            }
        });
        loadMoreHelper.setScrollListener(new AbsListView.OnScrollListener() {
            int lastTop;
            int lastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only list mode computes a direction and calls handleScroll. Grid scrolling
                // leaves the stored position and top as they were.
                if(!gridMode){
                    View firstChildView = view.getChildAt(0);
                    // Direction is judged first by a change in the first visible position, then by
                    // the first child's top. For example, item 4 staying first while its top moves
                    // from -20 to -60 gives 0.
                    int top = firstChildView == null ? 0 : firstChildView.getTop();
                    // 0 when the list moved towards later items, 1 towards earlier ones, -1 when unchanged
                    int direct = -1;
                    if (firstVisibleItem > lastFirstVisibleItem) {
                        direct = 0;
                    } else if (firstVisibleItem < lastFirstVisibleItem) {
                        direct = 1;
                    } else if (top < lastTop) {
                        direct = 0;
                    } else if (top > lastTop) {
                        direct = 1;
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                    lastTop = top;
                    ListScrollUtil.handleScroll(getActivity(), view, firstVisibleItem, direct, listAdapter, 1);
                }
            }
        });
    }

    private void loadProfile() {
        // Shows the spinner for both the first load and pull-to-refresh. Callback type 1 routes
        // the reply to the profile branch of onResponse.
        mSwipeLayout.setRefreshing(true);
        ApiClient.create(PublishApi.class).getProfile(Long.valueOf(userId), true, false).enqueue(new ApiCallback2(this, 1, null));
    }

    private void bindClickListeners() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Before the profile arrives, these values come from the empty default UserEntity.
                bundle.putString(AvatarPreviewActivity.imageKey, userInfo.getAvatar());
                bundle.putString(AvatarPreviewActivity.userIdKey, userInfo.getId());
                bundle.putSerializable("user_info", userInfo);
                Intent intent = new Intent(getActivity(), AvatarPreviewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling by the profile block's height over 100 ms brings the content into
                // view. It is skipped when listAdapter holds no items.
                if(listAdapter.getCount() != 0){
                    mListView.smoothScrollBy(profileLayout.getHeight(), 100);
                }
            }
        });
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "gfn_zy_03_01_02_1");
                FunAndFolloweFragment.startFollowList(getActivity(), userId, userInfo.getIdolCount());
            }
        });
        funLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "gfn_zy_03_01_03_1");
                FunAndFolloweFragment.startFunList(getActivity(), userId, userInfo.getFollowerCount());
            }
        });
        funListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the recommended-users row. The arrow points up while the row is shown
                // and down while it is hidden, with white variants on the followed background,
                // matching updateFollowState.
                if(recommendList.getVisibility() == View.VISIBLE){
                    recommendList.setVisibility(View.GONE);
                    if (userInfo.isFollowed()) {
                        funListIcon.setBackgroundResource(R.drawable.shape_my_funed_bg);
                        funListIcon.setImageResource(R.mipmap.my_recommend_fun_down_white);
                    }else {
                        funListIcon.setBackgroundResource(R.drawable.shape_my_fun_others_bg);
                        funListIcon.setImageResource(R.mipmap.my_recommend_fun_down);
                    }
                }else {
                    recommendList.setVisibility(View.VISIBLE);
                    if (userInfo.isFollowed()) {
                        funListIcon.setBackgroundResource(R.drawable.shape_my_funed_bg);
                        funListIcon.setImageResource(R.mipmap.my_recommend_fun_up_white);
                    }else {
                        funListIcon.setBackgroundResource(R.drawable.shape_my_fun_others_bg);
                        funListIcon.setImageResource(R.mipmap.my_recommend_fun_up);
                    }
                }
                // Re-evaluates the empty view after the header layout changes.
                updateEmptyView();
            }
        });
        funFrame.setEnabled(true);
        funFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Guards getActivity(), which returns null once the fragment is detached.
                if(isAdded()){
                    // When nobody is logged in, it shows a prompt and opens login instead of
                    // sending a request.
                    if(!AppHelper.isLoggedIn()){
                        ToastUtil.showShort(R.string.login_first);
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        i.putExtra("need_new_activity", false);
                        getActivity().startActivity(i);
                    }else{
                        // Unfollowing asks for confirmation first. Following is sent at once.
                        if(userInfo.isFollowed()){
                            CustomDialog dialog = new CustomDialog(getActivity());
                            dialog.setTitleText(getActivity().getString(R.string.cancel_collect));
                            dialog.setMessageText(getActivity().getString(R.string.is_cancel_follow, userInfo.getNickName()));
                            dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The button stays disabled while the request is in flight so
                                    // repeated taps cannot resend it. Both callbacks re-enable it.
                                    v.setEnabled(false);
                                    ApiClient.create(ProfileApi.class).cancelFollow(userInfo.getId()).enqueue(new ApiCallback<JSONBase>(false) {
                                        @Override
                                        protected void onSuccess(JSONBase base) {
                                            // The row is hidden before updateFollowState runs,
                                            // because that method picks the arrow image from the
                                            // row's current visibility.
                                            recommendList.setVisibility(View.GONE);
                                            v.setEnabled(true);
                                            userInfo.setFollowed(false);
                                            updateFollowState(false);
                                        }

                                        @Override
                                        protected void onFail(JSONBase base) {
                                            super.onFail(base);
                                            // A failure carrying return code 9001 updates the
                                            // screen the same way as success. Any other failure
                                            // leaves the follow state as it was.
                                            if(base != null && base.getRetCode() == 9001){
                                                recommendList.setVisibility(View.GONE);
                                                userInfo.setFollowed(false);
                                                updateFollowState(false);
                                            }
                                            v.setEnabled(true);
                                        }
                                    });
                                }
                            });
                            dialog.setLeftButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog.show();

                        }else{
                            MobclickAgent.onEvent(getActivity(), "gfn_zy_03_01_01_1");
                            v.setEnabled(false);
                            ApiClient.create(ProfileApi.class).followUser(userInfo.getId()).enqueue(new ApiCallback<JSONBase>(false) {
                                @Override
                                protected void onSuccess(JSONBase base) {
                                    // Showing the row before updateFollowState makes it pick the
                                    // up arrow.
                                    recommendList.setVisibility(View.VISIBLE);
                                    v.setEnabled(true);
                                    userInfo.setFollowed(true);
                                    updateFollowState(true);
                                }

                                @Override
                                protected void onFail(JSONBase base) {
                                    super.onFail(base);
                                    // A failure with return code 9000 is handled like a successful
                                    // follow. Other failures only re-enable the button.
                                    if(base != null && base.getRetCode() == 9000){
                                        recommendList.setVisibility(View.VISIBLE);
                                        userInfo.setFollowed(true);
                                        updateFollowState(true);
                                    }
                                    v.setEnabled(true);
                                }
                            });
                        }
                    }
                }
            }
        });

        switchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "gfn_zy_03_03_01_1");
                // Switching swaps which adapter the list shows. Both adapters already hold the
                // same data, so nothing is reloaded.
                if(gridMode){
                    gridMode = false;
                    mListView.setAdapter(listAdapter);
                    switchIcon.setImageResource(R.mipmap.my_mode_list);
                    // In list mode, handleScroll runs 500 ms after the swap rather than
                    // immediately.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ListScrollUtil.handleScroll(getActivity(), mListView, listAdapter, 0);
                        }
                    }, 500);
                }else {
                    gridMode = true;
                    mListView.setAdapter(gridAdapter);
                    switchIcon.setImageResource(R.mipmap.my_mode_picture);
                }
            }
        });

        actionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the action bar jumps back to the top of the list.
                mListView.setSelection(0);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResponse(int callbackType, JSONBase response, Bundle bundle) {
        // Replies arriving after the fragment is detached are dropped, since the handlers below
        // use getActivity and views.
        if(!isAdded() || getActivity() == null) return;

        switch (callbackType){
            // profile request
            case 1:
                mSwipeLayout.setRefreshing(false);
                if(!response.isSuccess()){
                    ToastUtil.showShort(response.getErrString());
                    updateEmptyView();
                    return;
                }
                JSONMyProfile profile = (JSONMyProfile) response;
                // A successful reply without data finishes loading with the second flag false.
                // With data, the flag is true.
                if(profile.getData() == null){
                    loadMoreHelper.onLoadFinished(false, false);
                    updateEmptyView();
                    return;
                }
                loadMoreHelper.onLoadFinished(false, true);
                // The cursor is stored before binding so a later onLoadMore asks for the page
                // after this one.
                publishedPosition = profile.getData().getPublishedPosition();
                bindProfile(profile.getData());
                break;
            // next page of published content
            case 2:
                if(!response.isSuccess()){
                    ToastUtil.showShort(response.getErrString());
                    loadMoreHelper.onLoadError(0, null);
                    return;
                }
                JSONPublished published = (JSONPublished) response;
                publishedPosition = published.getPosition();
                // An empty page finishes paging with the flag false and leaves the lists
                // unchanged. Only a non-empty page reaches appendPublished, which needs at least
                // one group when not starting fresh.
                if(published.getData() == null || published.getData().size() == 0){
                    loadMoreHelper.onLoadFinished(false, false);
                }else{
                    loadMoreHelper.onLoadFinished(false, true);
                    appendPublished(published.getData(), false);
                }
                break;
        }
    }

    private void bindProfile(ProfileData data){
        // Without a user object the header keeps its previous values, but published content and
        // recommended users are still bound.
        if(data.getUser() != null){
            userInfo = data.getUser();
            String avatarUrl = userInfo.getAvatar();
            if(!TextUtils.isEmpty(avatarUrl)){
                ImageLoader.display(avatarView, avatarUrl, ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
            }else{
                ImageLoader.displayResource(avatarView, R.mipmap.default_avatar);
            }
            // The tag icon shows only when the first title exists and has a non-empty icon URL.
            if (userInfo.getTitles() != null && userInfo.getTitles().size() != 0 && !TextUtils.isEmpty(userInfo.getTitles().get(0).getIcon())) {
                darenTagView.setVisibility(View.VISIBLE);
                ImageLoader.display(darenTagView, userInfo.getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            }else {
                darenTagView.setVisibility(View.GONE);
            }
            publishCountView.setText(String.valueOf(userInfo.getContentCount()));
            publishCountLabel.setText(getActivity().getString(R.string.my_publish_count, userInfo.getContentCount()));
            followCountView.setText(String.valueOf(userInfo.getIdolCount()));
            followerCountView.setText(String.valueOf(userInfo.getFollowerCount()));

            if(!TextUtils.isEmpty(userInfo.getAddress())){
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(userInfo.getAddress());
            }else{
                locationView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(userInfo.getCollege())) {
                schoolView.setVisibility(View.VISIBLE);
                schoolView.setText(userInfo.getCollege());
            }else {
                schoolView.setVisibility(View.GONE);
            }

            // There are three outcomes. A description is shown. With no description and both
            // location and school hidden, it becomes INVISIBLE and still takes space. Otherwise it
            // is GONE. For example, no description and no address but a college gives GONE. This
            // relies on the visibility set just above, so those blocks must stay first.
            if(!TextUtils.isEmpty(userInfo.getDescription())){
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(userInfo.getDescription());
            }else if(locationView.getVisibility() == View.GONE
                    && schoolView.getVisibility() == View.GONE){
                descriptionView.setVisibility(View.INVISIBLE);
            }else {
                descriptionView.setVisibility(View.GONE);
            }
            mTitle.setText(userInfo.getNickName());

            // A followed flag counts only when someone is logged in. Otherwise the button gets the
            // unfollowed style.
            if(AppHelper.isLoggedIn() && userInfo.isFollowed()){
                updateFollowState(true);
            }else{
                updateFollowState(false);
            }

        }
        if(data.getPublished() != null){
            // A profile reply replaces the published groups instead of appending to them.
            appendPublished(data.getPublished(), true);
        }
        bindRecommendUsers(data);
        // Runs after the content is bound so the count it checks is current.
        updateEmptyView();
    }

    /**
     * Merges published groups into publishedList, then rebuilds the flat contentList and refills
     * both adapters from scratch. With isNew, the groups replace everything. Otherwise, if the
     * first incoming group's title equals the last stored group's title, its contents join that
     * group and the rest are appended. For example, stored A(2), B(3) plus incoming B(1), C(2)
     * gives A(2), B(4), C(2) and eight content items. When not new, bean must hold at least one
     * group.
     */
    private void appendPublished(List<PublishedBean> bean, boolean isNew) {
        if (listAdapter == null) {
            listAdapter = new PublishedContentAdapter(getActivity(), this, this);
            mListView.setAdapter(listAdapter);
        }
        if(gridAdapter == null){
            gridAdapter = new PublishGridAdapter();
            mListView.setAdapter(gridAdapter);
        }
        if (isNew) {
            publishedList.clear();
            publishedList.addAll(bean);
        } else {
            if(publishedList.size() == 0 || !publishedList.get(publishedList.size() - 1).getTitle().equals(bean.get(0).getTitle())) {
                publishedList.addAll(bean);
            } else {
                List<ContentEntity> entities = publishedList.get(publishedList.size() - 1).getContents();
                entities.addAll(bean.get(0).getContents());
                publishedList.get(publishedList.size() - 1).setContents(entities);
                publishedList.addAll(bean.subList(1, bean.size()));
            }
        }
        // Flattening in group order keeps list-mode items in the same order as the grid groups.
        contentList.clear();
        for (int i = 0; i < publishedList.size(); i++) {
            contentList.addAll(publishedList.get(i).getContents());
        }

        // Clearing before adding avoids duplicating earlier items, since the full lists are
        // re-added each time.
        listAdapter.clear();
        gridAdapter.clear();
        listAdapter.addItems(contentList);
        gridAdapter.addPublished(publishedList);
        // Only a fresh load in list mode triggers the delayed handleScroll. Appended pages do not.
        if(isNew && !gridMode){
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListScrollUtil.handleScroll(getActivity(), mListView, listAdapter, 0);
                }
            }, 500);
        }
    }

    private void bindRecommendUsers(ProfileData data) {
        // A missing or empty list leaves the current recommended users and adapter untouched.
        if(data.getRecommendUsers() != null && data.getRecommendUsers().size() != 0){
            recommendUsers = data.getRecommendUsers();
            if (recommendAdapter == null) {
                recommendAdapter = new RecommendUserAdapter(recommendUsers, getActivity(), userId);
                recommendList.setAdapter(recommendAdapter);
            }else {
                // The adapter is handed the new list object, because the field now points to the
                // list from the response.
                recommendAdapter.setRecommendUsers(recommendUsers);
            }
            recommendAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh() {
        loadProfile();
    }

    @Override
    public void onLoadMore(LoadMoreState state) {
        // Sends the cursor from the last response. Callback type 2 routes the reply to the paging
        // branch of onResponse.
        ApiClient.create(PublishApi.class).getPublished(Long.valueOf(userId), publishedPosition).enqueue(new ApiCallback2(this, 2, null));
    }

    /**
     * textColor goes through Color.parseColor, so it must be a form such as "#rrggbb". A null
     * leftDrawable removes the left icon.
     */
    private void styleFunButton(TextView textView,
                            String text, String textColor,
                            Drawable leftDrawable,
                            FrameLayout frameLayout, int bg) {
        textView.setText(text);
        textView.setTextColor(Color.parseColor(textColor));
        textView.setCompoundDrawables(leftDrawable, null, null, null);
        frameLayout.setBackgroundResource(bg);
    }

    private void updateFollowState(boolean followed){
        // Guards getResources, which fails when the fragment is not attached, as can happen when a
        // follow request completes after leaving the screen.
        if(isAdded()){
            if(followed){
                styleFunButton(funView, getResources().getString(R.string.has_collected), "#ffffff", null, funFrame, R.drawable.shape_my_funed_bg);
                funListIcon.setBackgroundResource(R.drawable.shape_my_funed_bg);
                if(recommendList.getVisibility() == View.VISIBLE){
                    funListIcon.setImageResource(R.mipmap.my_recommend_fun_up_white);
                }else {
                    funListIcon.setImageResource(R.mipmap.my_recommend_fun_down_white);
                }
            }else{
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first. With empty bounds, the icon would not appear.
                Drawable leftDrawable = getResources().getDrawable(R.mipmap.follow_tag_large);
                leftDrawable.setBounds(0, 0,leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                styleFunButton(funView, getResources().getString(R.string.collect), "#07aa81", leftDrawable, funFrame, R.drawable.shape_my_fun_others_bg);
                funListIcon.setBackgroundResource(R.drawable.shape_my_fun_others_bg);
                // The arrow direction follows the row's visibility, so callers set that visibility
                // before calling.
                if(recommendList.getVisibility() == View.VISIBLE){
                    funListIcon.setImageResource(R.mipmap.my_recommend_fun_up);
                }else {
                    funListIcon.setImageResource(R.mipmap.my_recommend_fun_down);
                }
            }
        }
    }

    private void updateEmptyView(){
        // Counts content items in listAdapter even while the grid is shown. The empty view lives
        // in the header, so it scrolls with it.
        if(listAdapter != null){
            if(listAdapter.getCount() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDelete(String clickedId) {
        // A click carrying the shown user's own id scrolls to the top. Any other id opens that
        // user's profile as a new screen.
        if(userId.equals(clickedId)){
            mListView.setSelection(0);
        }else {
            OthersProfileFragment.start(getActivity(), clickedId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Canceled results are ignored, including a mention pick the user backed out of.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // 1001 is the request code that the icAt listener passes when opening the mention
            // list.
            case 1001:
                String nickName = intent.getStringExtra("nickName");

                StringBuffer sb = new StringBuffer();
                // The text is split at mentionCursor and the mention placed between. For example,
                // "hi yo" with cursor 3 and nickname "ab" becomes "hi @ab yo".
                sb.append(etInputText.getText().toString().substring(0, mentionCursor));
                sb.append("@"+nickName+" ");
                sb.append(etInputText.getText().toString().substring(mentionCursor, etInputText.getText().length()));
                etInputText.setText(sb);
                // The cursor moves past the inserted text: two for "@" and the trailing space plus
                // the nickname length. For example, with the cursor at 3 and nickname "ab", it
                // moves to 7, so the cursor lands after the trailing space.
                mentionCursor += 2;
                mentionCursor = mentionCursor+nickName.length();
                etInputText.setSelection(mentionCursor);
                break;

            case 1002:
            {
                String contentId = intent.getStringExtra("contentId");
                // Removes the content item whose id came back in the result.
                listAdapter.removeContent(contentId);
            }
                break;
            case 1111:
                // Finds the content whose id matches the returned one and replaces its comments
                // with the returned list. Only the first match is updated.
                String idFromDetail = intent.getStringExtra(CommentDetailFragment.CONTENT_ID_ARG);
                ArrayList<CommentEntity> commentListFromDetail = (ArrayList<CommentEntity>) intent.getSerializableExtra("comment");
                for (ContentEntity content : contentList) {
                    if (content.getContent() != null && TextUtils.equals(content.getContent().getId(), idFromDetail)) {
                        content.setComments(commentListFromDetail);
                        listAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onCommentRequested(ContentEntity contentEntity, int position, final int offset) {
        // A comment on the content itself: with no comment entity, there is no reply hint and no
        // parent comment id.
        showCommentBox(contentEntity, null, position, offset);
    }

    @Override
    public void onCommentClick(ContentEntity contentEntity, CommentEntity commentEntity, final int position, final int offset) {
        // A reply to an existing comment, passed along so the hint and parent id refer to it.
        showCommentBox(contentEntity, commentEntity, position, offset);
    }

    /**
     * Opens the comment box for one content item, scrolls that item above the box, focuses the
     * input and wires the mention and publish buttons to this item.
     */
    private void showCommentBox(final ContentEntity contentEntity, final CommentEntity commentEntity, final int position, final int offset) {
        rlComment.setVisibility(View.VISIBLE);
        // After 500 ms, the item is placed with its top offset pixels above a point 50 dp over the
        // box. For example, list bottom 1800, box height 150, 50 dp as 150 px and offset 100 give
        // a top of 1400. The header count is added because the header row sits before adapter
        // position 0.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views may have been unbound during the delay.
                if (mListView == null || rlComment == null) {
                    return;
                }
                mListView.setSelectionFromTop(position + mListView.getHeaderViewsCount(), mListView.getBottom() - rlComment.getHeight() - DeviceInfo.dpToPx(50.0F) - offset);
            }
        }, 500);
        etInputText.requestFocus();
        // Clears any earlier draft so each opening starts empty.
        etInputText.setText("");
        String hint = commentEntity == null ? "" : "回复" + commentEntity.getAuthor().getNickName();
        etInputText.setHint(hint);
        // Shows the keyboard 200 ms later, after the box has become visible and focused.
        rlComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etInputText == null) {
                    return;
                }
                AppHelper.toggleKeyboard(true, etInputText);
            }
        }, 200);
        // Listeners are replaced on every call so mention and publish act on the item and comment
        // of the latest request.
        icAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caret is saved before leaving so the nickname can be inserted where the user
                // was typing.
                mentionCursor = etInputText.getSelectionStart();
                FragmentCacheActivity.start(OthersProfileFragment.this,
                        AtUserListFragment.class.getName(), null,
                        1001);
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInputText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort("输入内容不能为空!");
                } else {
                    etInputText.setText("");
                    AppHelper.hideKeyboardDelayed(etInputText, etInputText.getContext());
                    rlComment.setVisibility(View.GONE);
                    // commentId is null for a comment on the content, and the replied comment's id
                    // for a reply.
                    String commentId = commentEntity == null || commentEntity.getComment() == null ? null : commentEntity.getComment().getId();
                    ApiClient.create(FeedApi.class).addComment(contentEntity.getContent().getId(), content, commentId).enqueue(new ApiCallback(false) {
                        @Override
                        protected void onSuccess(JSONBase base) {
                            onCommentPosted((JSONCommentV2) base);
                        }

                        // The new comment goes to the front of the content's comment list and both
                        // counters rise by one. Heat count is stored as text, so "12" becomes
                        // "13", and a non-numeric value throws NumberFormatException.
                        protected void onCommentPosted(JSONCommentV2 response) {
                            if (contentEntity.getComments() == null) {
                                contentEntity.setComments(new ArrayList<CommentEntity>());
                            }
                            contentEntity.getComments().add(0, response.getData());
                            contentEntity.getContent().setHeatCount("" + (Integer.parseInt(contentEntity.getContent().getHeatCount()) + 1));
                            contentEntity.getContent().setCommentCount(contentEntity.getContent().getCommentCount() + 1);
                            listAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }
}
