/*
 * Shows one tag's page: a header with a banner image, description, participant count and up to
 * three avatars, above a sticky-header list that switches between two rankings. Each ranking has
 * its own adapter, backing list and has-more flag. The tag id comes from the fragment arguments;
 * loadData asks for the tag detail with both first pages, and onLoadMore fetches the next page for
 * whichever tab is selected. onResponse routes each reply by its request type (0 detail, 1
 * fast-rising page, 2 daily page) into bindTagData or the add*Contents methods. dailyTabSelected
 * decides which adapter, list and flag every handler touches, so switching tabs swaps the list
 * adapter and re-reports that tab's flag to the load-more helper. An inline comment box posts
 * comments or replies and patches the local item, and results from other screens are applied in
 * onActivityResult.
 */
package com.quadatra.getfun.module.discover;

import android.content.Intent;
import android.graphics.Color;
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
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONDiscoverContents;
import com.quadatra.getfun.jsonbean.JSONTwiceDimension;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.detail.CommentDetailFragment;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.module.my.AbstractPublishAdapter;
import com.quadatra.getfun.module.my.PublishedContentAdapter;
import com.quadatra.getfun.module.publish.PublishActivity;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ListScrollUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.UriRouter;
import com.quadatra.getfun.view.GreyAvatarView;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TwiceDimensionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ApiCallback2.ResultListener, CommentAdapter.CommentActionListener,
        AbstractPublishAdapter.PublishListener, LoadMoreListener {


    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    StickyListHeadersListView mListView;
    @BindView(R.id.et_input_text)
    EditText etInputText;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ic_at)
    ImageView icAt;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.iv_publish)
    ImageView publishButton;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.iv_cancel)
    ImageView cancelButton;
    @BindView(R.id.iv_share)
    ImageView shareButton;

    /**
     * The header views below are found in initViews from a separately inflated header layout and
     * are not cleared by unbind.
     */
    private SimpleDraweeView headerImage;
    private GreyAvatarView avatarView1;
    private GreyAvatarView avatarView2;
    private GreyAvatarView avatarView3;
    private RelativeLayout attendLayout;

    private TextView descriptionView;
    private TextView attendCountView;
    private TextView dailyRankingTab;
    private TextView fastRisingTab;
    private View dailyRankingUnderline;
    private View fastRisingUnderline;

    /**
     * Stays 0 when the argument is missing or not a number, because initViews swallows the parse
     * error; requests are then sent with id 0.
     */
    private long tagId;
    /**
     * Key of the tag id argument, which is read as a string and parsed to a long.
     */
    public static String ID_ARG_KEY = "get_id_new";
    /**
     * Link of the first ad, opened when the banner is tapped; stays null if the tag has no ads.
     */
    private String adUrl;
    private String tagName;
    private String tagDescription;
    private String frontImageUrl;

    /**
     * True while the daily ranking tab is shown; the adapter, backing list and has-more flag used
     * by loading, scrolling, commenting and results all follow this flag.
     */
    private boolean dailyTabSelected = true;
    /**
     * Index 0 says whether the daily list can load more and index 1 the fast-rising list; both
     * start false until the first detail reply.
     */
    private boolean[] hasMoreFlags = {false, false};

    private ListLoadMoreHelper loadMoreController;

    /**
     * Caret position in the comment box, saved just before the @-user picker opens so the chosen
     * name can be inserted there on return.
     */
    private int selectionStart;
    private PublishedContentAdapter dailyAdapter;
    private PublishedContentAdapter fastRisingAdapter;

    /**
     * Full item lists behind each adapter; every add rebuilds the adapter from these, and
     * onActivityResult searches them by content id.
     */
    private List<JSONContentList.ContentEntity> dailyContents = new ArrayList<>();
    private List<JSONContentList.ContentEntity> fastRisingContents = new ArrayList<>();
    /**
     * Paging cursor for the fast-rising list, set from the detail reply and from each fast-rising
     * page reply, and sent with the next getNewContents call.
     */
    private String newContentPosition;     //加载最新内容标记位置
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_ad_detail, null);
        // Binding must happen before initViews, which uses mListView, mSwipeLayout and other bound
        // fields right away.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the header view fields and adapters are not cleared here.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video of that player library when the fragment leaves the foreground, so
        // playback does not continue behind another screen.
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
    }

    private void initViews() {

        Bundle bundle = getArguments();
        // Example: argument "42" gives tagId 42. An absent argument yields "", Long.valueOf
        // throws, and tagId keeps its earlier value, which is 0 at first.
        try {
            tagId = Long.valueOf(BundleUtil.getStringOrDefault(bundle, ID_ARG_KEY, ""));
        } catch (NumberFormatException e) {
        }

        View listHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_ad_detail, null);

        headerImage = (SimpleDraweeView) listHeader.findViewById(R.id.headerSimpleDraweeView);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
        // Banner height is two fifths of the screen width in pixels; for example, a width of 1080
        // gives 432. This matches the 5:2 image style used when the banner image is loaded.
        param.height = DeviceInfo.getScreenWidth() * 2 / 5;
        headerImage.setLayoutParams(param);
        avatarView1 = (GreyAvatarView) listHeader.findViewById(R.id.gav1);
        avatarView2 = (GreyAvatarView) listHeader.findViewById(R.id.gav2);
        avatarView3 = (GreyAvatarView) listHeader.findViewById(R.id.gav3);
        attendLayout = (RelativeLayout) listHeader.findViewById(R.id.rl_attend);
        descriptionView = (TextView) listHeader.findViewById(R.id.tv_description);
        attendCountView = (TextView) listHeader.findViewById(R.id.tv_attend_count);
        dailyRankingTab = (TextView) listHeader.findViewById(R.id.tv_daily_ranking_tab);
        fastRisingTab = (TextView) listHeader.findViewById(R.id.tv_fast_rising_tab);
        dailyRankingUnderline = listHeader.findViewById(R.id.daily_ranking_tab_under_line);
        fastRisingUnderline = listHeader.findViewById(R.id.fast_rising_under_line);

        // The header is added before the adapter is set, and the list's header count later offsets
        // item positions in showCommentBox.
        mListView.addHeaderView(listHeader);
        bindClickListeners();
        // Both adapters get this fragment as comment and publish listener; only the daily adapter
        // is attached at first, matching dailyTabSelected starting as true.
        dailyAdapter = new PublishedContentAdapter(getActivity(), this, this);
        fastRisingAdapter = new PublishedContentAdapter(getActivity(), this, this);
        dailyAdapter.setPublishListener(this);
        fastRisingAdapter.setPublishListener(this);
        mListView.setAdapter(dailyAdapter);
        // The reply is handled in onResponse as type 0, which also stops the refresh spinner
        // switched on just below.
        loadData();

        mSwipeLayout.setColorSchemeResources(R.color.color_10_light_purple);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(true);

        LoadMoreFooterView loadMoreFooterView = new LoadMoreFooterView(getActivity());
        loadMoreController = new ListLoadMoreHelper(mListView);
        loadMoreController.setLoadMoreCallback(loadMoreFooterView);
        loadMoreController.setFooterView(loadMoreFooterView);
        // The fragment is the load-more callback, so reaching the footer calls onLoadMore.
        loadMoreController.setLoadCompleteCallback(this);

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the comment box whenever the list is touched; the null checks cover
                // touches that arrive after unbind has cleared rlComment.
                if (rlComment != null && rlComment.getContext() != null) {
                    AppHelper.hideKeyboardDelayed(rlComment, rlComment.getContext());
                    rlComment.setVisibility(View.GONE);
                }
                // Returning false lets the list still handle the touch and scroll.
                return false;
            }
        });

        loadMoreController.setScrollListener(new AbsListView.OnScrollListener() {
            int lastFirstVisibleItem;
            int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Child 0 is the topmost visible row, and its top offset tracks scrolling within
                // that row.
                View topView = view.getChildAt(0);
                int top = topView == null ? 0 : topView.getTop();
                // 0: moving down the list, 1: moving up, -1: unchanged
                int scrollDirection = -1;
                // A change of first index decides the direction; only when the same row stays
                // first is the pixel offset compared. For example, top going from -10 to -40 means
                // moving down the list (0).
                if (firstVisibleItem > lastFirstVisibleItem) {
                    scrollDirection = 0;
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    scrollDirection = 1;
                } else if (top < lastTop) {
                    scrollDirection = 0;
                } else if (top > lastTop) {
                    scrollDirection = 1;
                }

                // Saved on every call so each event is compared with the previous one rather than
                // with the start.
                lastTop = top;
                lastFirstVisibleItem = firstVisibleItem;

                // Passes the adapter of the shown tab so scroll handling acts on the rows actually
                // on screen.
                if (dailyTabSelected) {
                    ListScrollUtil.handleScroll(getActivity(), view, firstVisibleItem,
                            scrollDirection, dailyAdapter, 1);
                } else {
                    ListScrollUtil.handleScroll(getActivity(), view, firstVisibleItem,
                            scrollDirection, fastRisingAdapter, 1);
                }
            }
        });
    }

    private void bindClickListeners() {

        // Tries the app's URI router first and opens a web page only if the router does not handle
        // the link; without an ad link a tap only logs the event.
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "gfn_fx_02_01_01_1");
                if (!TextUtils.isEmpty(adUrl)) {
                    if (!UriRouter.handleUri(getActivity(), adUrl)) {
                        CommonWebFragment.showWebPage(getActivity(), adUrl, "");
                    }
                }
            }
        });

        attendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "gfn_fx_02_02_01_1");
                Bundle bundle = new Bundle();
                bundle.putLong("tag_id_publishers", tagId);
                // Opens the participant list for this tag in a cached-fragment activity, passing
                // tagId under its own key.
                FragmentCacheActivity.launch(getActivity(), AttendUsersFragment.class.getName(), bundle);
            }
        });
        dailyRankingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if the daily tab is already shown. Otherwise it first tells the
                // load-more helper whether the daily list has more, then recolors the tabs, swaps
                // the underline and puts the daily adapter on the list.
                if (!dailyTabSelected) {
                    dailyTabSelected = true;
                    loadMoreController.onLoadFinished(false, hasMoreFlags[0]);
                    fastRisingTab.setTextColor(Color.parseColor("#999999"));
                    dailyRankingTab.setTextColor(Color.parseColor("#07aa81"));
                    dailyRankingUnderline.setVisibility(View.VISIBLE);
                    fastRisingUnderline.setVisibility(View.GONE);
                    mListView.setAdapter(dailyAdapter);
                }
            }
        });
        fastRisingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "gfn_fx_02_03_01_1");
                // Mirrors the daily tab handler with the flag at index 1 and the fast-rising
                // adapter, but logs an analytics event on every tap, even when the tab is already
                // selected.
                if (dailyTabSelected) {
                    dailyTabSelected = false;
                    loadMoreController.onLoadFinished(false, hasMoreFlags[1]);
                    fastRisingTab.setTextColor(Color.parseColor("#07aa81"));
                    dailyRankingTab.setTextColor(Color.parseColor("#999999"));
                    dailyRankingUnderline.setVisibility(View.GONE);
                    fastRisingUnderline.setVisibility(View.VISIBLE);
                    mListView.setAdapter(fastRisingAdapter);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "gfn_fx_02_04_01_1");
                // Users who are not logged in get a toast and the login screen; otherwise the
                // publish screen opens with the tag name passed along when it is known.
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    loginIntent.putExtra("need_new_activity", false);
                    startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(getActivity(), PublishActivity.class);
                    if (!TextUtils.isEmpty(tagName)) {
                        intent.putExtra("tagName", tagName);
                    }
                    startActivity(intent);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    loginIntent.putExtra("need_new_activity", false);
                    startActivity(loginIntent);
                } else {
                    // A tap does nothing until bindTagData has set tagName. The share link carries
                    // tagId, and the card uses the front image and description stored by
                    // bindTagData.
                    if (!TextUtils.isEmpty(tagName)) {
                        ShareWebpageObject shareObject = ShareWebpageObject
                                .getShareObject("http://www.tagshare.example/publish/tag?id=" + tagId, frontImageUrl,
                                        tagDescription, getActivity().getString(R.string.share_tag_content, tagName));
                        ShareActivity.launchActivity(getActivity(), shareObject, false, true);
                    }
                }
            }
        });
    }

    private void loadData() {
        String token = AppHelper.getAccessToken();
        // Asks for the tag detail together with first pages of both lists, with the same 15 that
        // the page requests pass; the reply arrives in onResponse as type 0.
        ApiClient.create(DiscoverApi.class)
                .getTagDetail(token, tagId, 15L, true, true)
                .enqueue(new ApiCallback2(this, 0, null));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the full detail load; a successful reply replaces each non-empty
        // list instead of appending to it.
        mSwipeLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onLoadMore(LoadMoreState currentLoadMoreState) {
        String token = AppHelper.getAccessToken();
        // Loads the next page only for the shown tab: daily uses getHotContents (type 2) with no
        // cursor, and fast rising uses getNewContents (type 1) with newContentPosition as its
        // cursor.
        if (dailyTabSelected) {
            ApiClient.create(DiscoverApi.class).
                    getHotContents(token, tagId, 15L)
                    .enqueue(new ApiCallback2(this, 2, null));
        } else {
            ApiClient.create(DiscoverApi.class).
                    getNewContents(token, tagId, 15L, newContentPosition)
                    .enqueue(new ApiCallback2(this, 1, null));
        }
    }

    @Override
    public void onResponse(int type, JSONBase result, Bundle bundle) {
        // Drops replies that arrive after the fragment has been detached, since the handlers below
        // use getActivity and the bound views.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        switch (type) {
            case 0:
                // The spinner stops whether or not the request succeeded.
                mSwipeLayout.setRefreshing(false);
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                } else {
                    JSONTwiceDimension jsonResult = (JSONTwiceDimension) result;
                    // Without data both flags become false, but the load-more helper is not told,
                    // so the footer keeps its previous state.
                    if (jsonResult.getData() == null) {
                        //means no more data
                        hasMoreFlags[0] = false;
                        hasMoreFlags[1] = false;
                    } else {
                        newContentPosition = jsonResult.getData().getNewContentPosition();
                        if (jsonResult.getData() != null) {
                            bindTagData(jsonResult.getData());
                        }
                        // Each list is refilled only when its page is non-empty; an empty or
                        // missing page leaves the old items in place and marks that list as having
                        // no more.
                        if (jsonResult.getData().getHotContents() != null && jsonResult.getData().getHotContents().size() != 0) {
                            addDailyContents(jsonResult.getData().getHotContents(), true);
                            hasMoreFlags[0] = true;
                        } else {
                            hasMoreFlags[0] = false;
                        }
                        if (jsonResult.getData().getNewContents() != null && jsonResult.getData().getNewContents().size() != 0) {
                            addFastRisingContents(jsonResult.getData().getNewContents(), true);
                            hasMoreFlags[1] = true;
                        } else {
                            hasMoreFlags[1] = false;
                        }
                        // Reports only the visible tab's flag; the other tab's flag is reported
                        // when the user switches to it.
                        if (dailyTabSelected) {
                            loadMoreController.onLoadFinished(false, hasMoreFlags[0]);
                        } else {
                            loadMoreController.onLoadFinished(false, hasMoreFlags[1]);
                        }
                    }
                }
                break;
            case 1:
                // A failed page shows the error and puts the footer in its error state, leaving
                // the has-more flag unchanged.
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    loadMoreController.onLoadError(0, null);
                } else {
                    JSONDiscoverContents jsonResult = (JSONDiscoverContents) result;
                    if (jsonResult.getData() == null) {
                        //means no more data
                        hasMoreFlags[1] = false;
                        loadMoreController.onLoadFinished(false, false);
                    } else {
                        // Any non-null page, even an empty one, keeps paging on, and only a null
                        // data field ends it. The cursor moves forward before the items are
                        // appended.
                        hasMoreFlags[1] = true;
                        loadMoreController.onLoadFinished(false, true);
                        newContentPosition = jsonResult.getPosition();
                        if (jsonResult.getData().size() != 0) {
                            addFastRisingContents(jsonResult.getData(), false);
                        }
                    }
                }
                break;
            case 2:
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    loadMoreController.onLoadError(0, null);
                } else {
                    JSONDiscoverContents jsonResult = (JSONDiscoverContents) result;
                    if (jsonResult.getData() == null) {
                        //means no more data
                        hasMoreFlags[0] = false;
                        loadMoreController.onLoadFinished(false, false);
                    } else {
                        // Same as the fast-rising case, but for index 0 and with no cursor to
                        // update.
                        hasMoreFlags[0] = true;
                        loadMoreController.onLoadFinished(false, true);
                        if (jsonResult.getData().size() != 0) {
                            addDailyContents(jsonResult.getData(), false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Fills the header from the detail reply. The banner prefers the first ad's image and link,
     * falls back to the tag's front image, and is hidden when neither exists.
     */
    private void bindTagData(JSONTwiceDimension.JSONTwiceDimensionData data) {
        JSONTwiceDimension.TwiceDimensionTag tag = data.getTag();
        ArrayList<JSONTwiceDimension.TagAds> ads = data.getAds();

        int width = DeviceInfo.getScreenWidth();
        int height = DeviceInfo.pxToDp(width) * 2 / 5;
        headerImage.setVisibility(View.VISIBLE);

        // frontImageUrl is only overwritten with a non-empty value, so a refresh without one keeps
        // the earlier image for the banner fallback and for sharing.
        if (tag != null && !TextUtils.isEmpty(tag.getFrontImage())) {
            frontImageUrl = tag.getFrontImage();
        }

        if (ads != null && ads.size() > 0 && ads.get(0) != null) {
            adUrl = ads.get(0).getProtocol();
            ImageLoader.display(headerImage, ads.get(0).getImageUrl(), ImageUrls.IMAGE_STYLE.IMAGE_5TO2_SCREEN_FIT);
        } else if (!TextUtils.isEmpty(frontImageUrl)) {
            ImageLoader.display(headerImage, frontImageUrl, ImageUrls.IMAGE_STYLE.IMAGE_5TO2_SCREEN_FIT);
        } else {
            headerImage.setVisibility(View.GONE);
        }
        // Without a tag, the title, description, count and avatars keep their current contents.
        if (tag != null) {
            title.setText(tag.getName());
            tagName = tag.getName();
            if (tag.getDescription() != null) {
                tagDescription = tag.getDescription();
                descriptionView.setText(tag.getDescription());
            }
            attendCountView.setText(getActivity().getString(R.string.discover_twice_dimension_count,
                    tag.getPublisherCount()));
            // Shows one avatar view per returned avatar, up to three. This method only makes
            // avatar views visible and never hides one.
            if (tag.getPublisherAvatars() == null || tag.getPublisherAvatars().size() == 0) {
                // do nothing
            } else if (tag.getPublisherAvatars().size() == 1) {
                avatarView1.setVisibility(View.VISIBLE);
                avatarView1.loadAvatar(tag.getPublisherAvatars().get(0), "#ffffff");
            } else if (tag.getPublisherAvatars().size() == 2) {
                avatarView1.setVisibility(View.VISIBLE);
                avatarView2.setVisibility(View.VISIBLE);
                avatarView1.loadAvatar(tag.getPublisherAvatars().get(0), "#ffffff");
                avatarView2.loadAvatar(tag.getPublisherAvatars().get(1), "#ffffff");
            } else if (tag.getPublisherAvatars().size() >= 3) {
                avatarView1.setVisibility(View.VISIBLE);
                avatarView2.setVisibility(View.VISIBLE);
                avatarView3.setVisibility(View.VISIBLE);
                avatarView1.loadAvatar(tag.getPublisherAvatars().get(0), "#ffffff");
                avatarView2.loadAvatar(tag.getPublisherAvatars().get(1), "#ffffff");
                avatarView3.loadAvatar(tag.getPublisherAvatars().get(2), "#ffffff");
            }
        }
    }


    /**
     * A refresh replaces the daily list, and otherwise the page is appended; either way the
     * adapter is cleared and refilled with the whole list. For example, 15 items plus a page of 15
     * leave 30 rows.
     */
    private void addDailyContents(List<JSONContentList.ContentEntity> contents, boolean isRefresh) {
        if (dailyAdapter == null) {
            dailyAdapter = new PublishedContentAdapter(getActivity(), this, this);
            mListView.setAdapter(dailyAdapter);
        }
        if (isRefresh) {
            dailyContents.clear();
        }
        dailyContents.addAll(contents);

        dailyAdapter.clear();
        dailyAdapter.addItems(dailyContents);
        // Scroll handling runs again 500 ms after the rows change, so it covers the new rows
        // without waiting for a user scroll; the last argument is 0 here instead of the 1 the
        // scroll listener passes.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListScrollUtil.handleScroll(getActivity(),
                        mListView, dailyAdapter, 0);
            }
        }, 500);
    }

    /**
     * Same steps as addDailyContents, applied to the fast-rising list and adapter.
     */
    private void addFastRisingContents(List<JSONContentList.ContentEntity> contents, boolean isRefresh) {
        if (fastRisingAdapter == null) {
            fastRisingAdapter = new PublishedContentAdapter(getActivity(), this, this);
            mListView.setAdapter(fastRisingAdapter);
        }
        if (isRefresh) {
            fastRisingContents.clear();
        }
        fastRisingContents.addAll(contents);

        fastRisingAdapter.clear();
        fastRisingAdapter.addItems(fastRisingContents);
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListScrollUtil.handleScroll(getActivity(),
                        mListView, fastRisingAdapter, 0);
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results returned with RESULT_OK are applied, and the request code tells which
        // screen they came from.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 1111: //返回评论详情页
                    // Replaces the comments of the first item with the returned content id,
                    // searching only the list of the tab that is shown now.
                    String contentId = data.getStringExtra(CommentDetailFragment.CONTENT_ID_ARG);
                    List<JSONContentList.CommentEntity> comments = (ArrayList<JSONContentList.CommentEntity>) data.getSerializableExtra("comment");
                    if (dailyTabSelected) {
                        for (JSONContentList.ContentEntity entity : dailyContents) {
                            if (entity.getContent() != null &&
                                    TextUtils.equals(entity.getContent().getId(), contentId)) {
                                entity.setComments(comments);
                                dailyAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        for (JSONContentList.ContentEntity entity : fastRisingContents) {
                            if (entity.getContent() != null &&
                                    TextUtils.equals(entity.getContent().getId(), contentId)) {
                                entity.setComments(comments);
                                fastRisingAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    break;
                case 1001: //从艾特页面返回
                    String atNickName = data.getStringExtra("nickName");
                    // Inserts "@name " at the saved caret. With text "hi there", caret 3 and name
                    // "Ann", the box becomes "hi @Ann there" and the caret moves to 3 + 2 + 3 = 8.
                    StringBuffer stringBuffer = new StringBuffer()
                            .append(etInputText.getText().toString().substring(0, selectionStart))
                            .append("@" + atNickName + " ")
                            .append(etInputText.getText().toString().substring(selectionStart, etInputText.getText().length()));
                    etInputText.setText(stringBuffer);
                    // The caret moves past '@', the name and the trailing space, so it lands just
                    // after that space.
                    selectionStart = selectionStart + 2 + atNickName.length();
                    etInputText.setSelection(selectionStart);
                    break;
                case 1002:
                    // Asks the shown tab's adapter to add one to the heat count of the item with
                    // this id.
                    contentId = data.getStringExtra("contentId");
                    if (dailyTabSelected) {
                        dailyAdapter.incrementHeatCount(contentId);
                    } else {
                        fastRisingAdapter.incrementHeatCount(contentId);
                    }
                    break;
            }
        }

    }

    @Override
    public void onCommentRequested(final JSONContentList.ContentEntity contentEntity, final int position, final int dp2px) {
        // Both entry points open the same box; a null comment means commenting on the content
        // itself, and a non-null one means replying to that comment.
        showCommentBox(contentEntity, null, position, dp2px);
    }

    @Override
    public void onCommentClick(final JSONContentList.ContentEntity contentEntity, JSONContentList.CommentEntity comment, final int position, final int dp2px) {
        showCommentBox(contentEntity, comment, position, dp2px);
    }

    /**
     * Shows the comment box for one list item and binds its at and send buttons to that item,
     * replacing the listeners set by any earlier call.
     */
    private void showCommentBox(final JSONContentList.ContentEntity contentEntity, final JSONContentList.CommentEntity comment, final int position, final int dp2px) {
        rlComment.setVisibility(View.VISIBLE);
        if (mListView != null) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView == null || rlComment == null) {
                        return;
                    }
                    // The position is shifted by the header count because the list counts headers
                    // as rows. The offset places the item just above the comment box, a further 50
                    // dp plus the caller's dp2px higher.
                    mListView.setSelectionFromTop(position + mListView.getHeaderViewsCount(), mListView.getBottom() - rlComment.getHeight() - DeviceInfo.dpToPx(50.0F) - dp2px);
                }
            }, 500);
        }

        etInputText.requestFocus();
        etInputText.setText("");
        // When replying, the hint is the reply prefix plus the author's nickname; for a new
        // comment it is empty.
        etInputText.setHint(comment == null ? "" : "回复" + comment.getAuthor().getNickName());
        // Opens the keyboard 200 ms later, once the box is visible; the null check covers an
        // unbind in between.
        rlComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etInputText == null) {
                    return;
                }
                AppHelper.toggleKeyboard(true, etInputText);
            }
        }, 200);
        icAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the caret before the picker opens, because the 1001 result inserts the
                // chosen name at this position.
                selectionStart = etInputText.getSelectionStart();
                FragmentCacheActivity.launchForResult(TwiceDimensionFragment.this,
                        AtUserListFragment.class.getName(), null, 1001);
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String inputComment = etInputText.getText().toString();
                // Empty input only shows a toast; otherwise the box is cleared and hidden before
                // the request is sent.
                if (TextUtils.isEmpty(inputComment)) {
                    ToastUtil.showShort("输入内容不能为空!");
                } else {
                    etInputText.setText("");
                    AppHelper.hideKeyboardDelayed(etInputText, etInputText.getContext());
                    rlComment.setVisibility(View.GONE);
                    // parentId is null for a comment on the content and for a reply whose comment
                    // has no inner comment object; otherwise it is the id of the replied comment.
                    String parentId = comment == null ? null : comment.getComment() == null ? null : comment.getComment().getId();
                    ApiClient.create(FeedApi.class)
                            .addComment(contentEntity.getContent().getId(), inputComment, parentId)
                            .enqueue(new ApiCallback(false) {
                                   @Override
                                   protected void onSuccess(JSONBase result) {
                                       JSONCommentV2 jsonResult = (JSONCommentV2) result;
                                       onCommentAdded(jsonResult);
                                   }

                                   protected void onCommentAdded(JSONCommentV2 addCommentResult) {
                                       // Puts the new comment first and raises the counts locally,
                                       // so the list updates without a reload. The heat count is a
                                       // string, so "12" becomes "13", and a non-numeric value
                                       // makes parseInt throw.
                                       if (contentEntity.getComments() == null) {
                                           contentEntity.setComments(new ArrayList<>());
                                       }
                                       contentEntity.getComments().add(0, addCommentResult.getData());
                                       contentEntity.getContent().setHeatCount(Integer.parseInt(contentEntity.getContent().getHeatCount()) + 1 + "");
                                       contentEntity.getContent().setCommentCount(contentEntity.getContent().getCommentCount() + 1);
                                       // Notifies the adapter of the tab shown when the reply
                                       // arrives, which may differ from the tab where the comment
                                       // was written.
                                       if (dailyTabSelected) {
                                           dailyAdapter.notifyDataSetChanged();
                                       } else {
                                           fastRisingAdapter.notifyDataSetChanged();
                                       }
                                   }
                               }
                            );
                }
            }
        });
    }


}
