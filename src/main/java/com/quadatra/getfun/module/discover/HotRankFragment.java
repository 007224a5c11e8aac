/*
 * Shows two ranked content lists, hourly and yesterday, in one sticky-header list, topped by a
 * horizontal strip of ranked authors and paired with an inline comment bar. loadData sends three
 * requests tagged 0, 1 and 2, and onResponse routes each to updateHourRank, updateYesterdayRank or
 * the author adapter, hiding the loading state as answers come in. onClick swaps the list's
 * adapter and flips isHourRank, which scroll handling, activity results and comment posting read
 * to pick the current list. showCommentInput opens the bar for one row and posts the comment;
 * onActivityResult merges results from the mention picker, deletion and comment-detail screens
 * back into the lists.
 */
package com.quadatra.getfun.module.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONDarenDailyRank;
import com.quadatra.getfun.jsonbean.JSONDiscoverContents;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.detail.CommentDetailFragment;
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.module.my.AbstractPublishAdapter;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.module.my.PublishedContentAdapter;
import com.quadatra.getfun.session.UserSession;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ListScrollUtil;
import com.quadatra.getfun.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HotRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ApiCallback2.ResultListener, CommentAdapter.CommentActionListener, AbstractPublishAdapter.PublishListener {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.list)
    StickyListHeadersListView mListView;

    /**
     * True while the hourly adapter is on the list. It starts true to match initViews, which
     * selects the hourly tab and installs the hourly adapter.
     */
    private boolean isHourRank = true;

    @BindView(R.id.rl_hour_rank)
    RelativeLayout hourRankLayout;
    @BindView(R.id.rl_yesterday_rank)
    RelativeLayout yesterdayRankLayout;
    private PublishedContentAdapter hourRankAdapter;
    private PublishedContentAdapter yesterdayRankAdapter;

    /**
     * These mirror the items handed to each adapter, so result code 1111 can find a content by id
     * and update it in place.
     */
    private List<JSONContentList.ContentEntity> hourRankItems = new ArrayList<>();
    private List<JSONContentList.ContentEntity> yesterdayRankItems = new ArrayList<>();

    @BindView(R.id.et_input_text)
    EditText etInputText;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ic_at)
    ImageView icAt;

    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;

    @BindView(R.id.loadingProgress)
    LinearLayout loadingProgress;

    /**
     * The hourly and author requests each set their flag, and whichever answers second hides the
     * loading view and spinner, in either order.
     */
    private boolean hourDataLoaded = false;
    private boolean darenDataLoaded = false;

    /**
     * Holds the caret position captured when the @ icon is tapped; the picked nickname is inserted
     * there on return.
     */
    private int mentionStart;

    private RecyclerView darenRecyclerView;
    private RelativeLayout darenTitleLayout;
    private HotRankAdapter darenAdapter;

    private Unbinder unbinder;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_discover_hot_rank, null);
        // Binding must happen before initViews, which reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why the delayed runnables in
        // showCommentInput check them before use.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video the list rows may be playing when the fragment leaves the foreground.
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
    }

    private void initViews() {
        // Starts with the hourly tab selected, consistent with isHourRank being true.
        hourRankLayout.setSelected(true);
        setTitle("热门排行");
        titleBar.setBackResource(R.mipmap.app_back);

        View darenView = LayoutInflater.from(getActivity()).inflate(R.layout.header_hot_rank_daren_rank, null);
        darenRecyclerView = (RecyclerView) darenView.findViewById(R.id.rv_daren);
        darenTitleLayout = (RelativeLayout) darenView.findViewById(R.id.rl_title);
        // Tapping the strip's title opens the full author ranking as a web page.
        darenTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonWebFragment.showWebPage(getActivity(), "http://www.app-host.example/h5/expertList", "达人排行榜");
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        darenRecyclerView.setLayoutManager(layoutManager);
        darenRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 12 dp left gap before every item except the first, so items are spaced
                // apart with no leading gap.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = DeviceInfo.dpToPx(12.0F);
                }
            }
        });

        darenAdapter = new HotRankAdapter(getActivity());
        darenRecyclerView.setAdapter(darenAdapter);

        // The author strip is a list header, so it stays in place when onClick swaps adapters;
        // onClick only hides or shows its views.
        mListView.addHeaderView(darenView);
        hourRankAdapter = new PublishedContentAdapter(getActivity(), this, this);
        yesterdayRankAdapter = new PublishedContentAdapter(getActivity(), this, this);
        hourRankAdapter.setPublishListener(this);
        yesterdayRankAdapter.setPublishListener(this);
        // Both lists hide the dislike control, and both report comment actions and publish events
        // back to this fragment.
        hourRankAdapter.setHideDislike(true);
        yesterdayRankAdapter.setHideDislike(true);

        mListView.setAdapter(hourRankAdapter);
        loadData();

        mSwipeLayout.setColorSchemeResources(R.color.color_4_green);
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner shows during the first load until onResponse turns it off.
        mSwipeLayout.setRefreshing(true);

        // Any touch on the list hides the keyboard and comment bar. Returning false lets the list
        // still scroll and handle the touch.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppHelper.hideKeyboardDelayed(rlComment, rlComment.getContext());
                rlComment.setVisibility(View.GONE);
                return false;
            }
        });

        final AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
            int lastFirstItem;
            int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Direction is 0 when moving forward, 1 when moving back, and -1 when unchanged.
                // For example, a first item going from 3 to 4 gives 0; the same first item with
                // its top going from -10 to -30 gives 0, and from -30 to -10 gives 1.
                View firstView = view.getChildAt(0);
                int top = (firstView == null) ? 0 : firstView.getTop();
                int scrollDir = -1;
                if (firstVisibleItem > lastFirstItem)
                    scrollDir = 0;
                else if (firstVisibleItem < lastFirstItem)
                    scrollDir = 1;
                else if (top < lastTop)
                    scrollDir = 0;
                else if (top > lastTop)
                    scrollDir = 1;
                lastFirstItem = firstVisibleItem;
                lastTop = top;

                // Scroll handling gets the adapter of the tab currently shown.
                if (isHourRank) {
                    ListScrollUtil.handleScroll(getActivity(), view, firstVisibleItem, scrollDir, hourRankAdapter, 1);
                } else {
                    ListScrollUtil.handleScroll(getActivity(), view, firstVisibleItem, scrollDir, yesterdayRankAdapter, 1);
                }
            }
        };

        mListView.setOnScrollListener(listScrollListener);
    }

    @OnClick({R.id.rl_hour_rank, R.id.rl_yesterday_rank})
    public void onClick(View view) {
        // Each branch acts only when the tab actually changes, so tapping the tab already selected
        // does nothing. The author strip is visible only on the hourly tab.
        switch (view.getId()) {
            case R.id.rl_hour_rank:
                if (!isHourRank) {
                    isHourRank = true;
                    darenTitleLayout.setVisibility(View.VISIBLE);
                    darenRecyclerView.setVisibility(View.VISIBLE);

                    hourRankLayout.setSelected(true);
                    yesterdayRankLayout.setSelected(false);
                    mListView.setAdapter(hourRankAdapter);
                }
                break;
            case R.id.rl_yesterday_rank:
                if (isHourRank) {
                    isHourRank = false;
                    darenTitleLayout.setVisibility(View.GONE);
                    darenRecyclerView.setVisibility(View.GONE);

                    yesterdayRankLayout.setSelected(true);
                    hourRankLayout.setSelected(false);
                    mListView.setAdapter(yesterdayRankAdapter);
                }
                break;
        }
    }

    private void loadData() {
        // The three requests run in parallel with one token. Their codes 0 (hourly), 1 (yesterday)
        // and 2 (authors) come back as requestCode in onResponse.
        String token = AppHelper.getAccessToken();
        ApiClient.create(DiscoverApi.class).getHourlyRanking(token).enqueue(new ApiCallback2(this, 0, null));
        ApiClient.create(DiscoverApi.class).getDailyRanking(token).enqueue(new ApiCallback2(this, 1, null));
        ApiClient.create(DiscoverApi.class).getTitledUserDailyRanking(token).enqueue(new ApiCallback2(this, 2, null));
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onResponse(int requestCode, JSONBase response, Bundle pageParam) {
        // A response may arrive after the fragment is detached; it is dropped then, since the
        // views may already be unbound.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        switch (requestCode) {
            case 0: // hourly
                // The flag is set before the success check, so a failed request still counts as
                // answered for hiding the loading state.
                hourDataLoaded = true;
                if (darenDataLoaded) {
                    loadingProgress.setVisibility(View.GONE);
                    mSwipeLayout.setRefreshing(false);
                }
                if (!response.isSuccess()) {
                    ToastUtil.showShort(response.getErrString());
                    return;
                }
                // The cast relies on the request for code 0 returning this response type.
                JSONDiscoverContents hourlyPosts = (JSONDiscoverContents) response;
                if (hourlyPosts.getData() != null) {
                    updateHourRank(hourlyPosts.getData(), true);
                }

                break;
            case 1: // daily
                // Unlike the other two codes, the yesterday response hides the loading view and
                // spinner as soon as it arrives.
                loadingProgress.setVisibility(View.GONE);
                mSwipeLayout.setRefreshing(false);
                if (!response.isSuccess()) {
                    ToastUtil.showShort(response.getErrString());

                    return;
                }

                JSONDiscoverContents dailyPosts = (JSONDiscoverContents) response;
                if (dailyPosts.getData() != null) {
                    updateYesterdayRank(dailyPosts.getData(), true);
                }
                break;
            case 2: // daren daily
                darenDataLoaded = true;
                if (hourDataLoaded) {
                    loadingProgress.setVisibility(View.GONE);
                    mSwipeLayout.setRefreshing(false);
                }
                if (!response.isSuccess()) {
                    ToastUtil.showShort(response.getErrString());
                    return;
                }

                JSONDarenDailyRank darenDailyRank = (JSONDarenDailyRank) response;
                // The author strip is replaced only by a non-empty list, so a missing or empty
                // result leaves the previous strip shown.
                if (darenDailyRank.getData() != null && darenDailyRank.getData().getRankingItems() != null && darenDailyRank.getData().getRankingItems().size() != 0) {
                    darenAdapter.setAuthors(darenDailyRank.getData().getRankingItems());
                }
                break;
        }
    }

    private void updateHourRank(List<JSONContentList.ContentEntity> contents, boolean refresh) {
        if (hourRankAdapter == null) {
            hourRankAdapter = new PublishedContentAdapter(getActivity(), this, this);
            mListView.setAdapter(hourRankAdapter);
        }
        // The adapter is always cleared and refilled with just contents, while hourRankItems keeps
        // earlier items unless refresh is true. Every caller passes true, so both end up holding
        // the same rows.
        if (refresh) {
            hourRankItems.clear();
        }
        hourRankItems.addAll(contents);
        hourRankAdapter.clear();
        hourRankAdapter.addItems(contents);
        if (refresh) {
            // Posted 500 ms later so scroll handling runs after the list has laid out the new
            // rows.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListScrollUtil.handleScroll(getActivity(), mListView, hourRankAdapter, 0);
                }
            }, 500);
        }
    }

    /**
     * Follows the same steps as updateHourRank, but for the yesterday list and adapter.
     */
    private void updateYesterdayRank(List<JSONContentList.ContentEntity> contents, boolean refresh) {
        if (yesterdayRankAdapter == null) {
            yesterdayRankAdapter = new PublishedContentAdapter(getActivity(), this, this);
            mListView.setAdapter(yesterdayRankAdapter);
        }
        if (refresh) {
            yesterdayRankItems.clear();
        }
        yesterdayRankItems.addAll(contents);
        yesterdayRankAdapter.clear();
        yesterdayRankAdapter.addItems(contents);
        if (refresh) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListScrollUtil.handleScroll(getActivity(), mListView, yesterdayRankAdapter, 0);
                }
            }, 500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled, so a cancelled picker or screen leaves the text and lists
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result from the @ user picker. The text becomes text before the caret, then
                // "@nickName ", then the rest. The caret then moves forward by 2 + nickname
                // length. For example, with the caret at 3 and nickname "ab", the caret moves to
                // 7, which lands after the trailing space.
                case 1001:
                    String nickName = data.getStringExtra("nickName");
                    StringBuffer sb = new StringBuffer();
                    // This relies on mentionStart, the caret saved when the @ icon was tapped,
                    // being within the current text length.
                    sb.append(etInputText.getText().toString().substring(0, mentionStart));
                    sb.append("@" + nickName +  " " );
                    sb.append(etInputText.getText().toString().substring(mentionStart, etInputText.getText().length()));
                    etInputText.setText(sb);
                    mentionStart = mentionStart + 2 + nickName.length();
                    etInputText.setSelection(mentionStart);
                    break;
                // A deleted content is removed from the adapter of the tab currently shown.
                case 1002:
                    String deletedContentId = data.getStringExtra("contentId");
                    if (isHourRank) {
                        hourRankAdapter.removeContent(deletedContentId);
                    } else {
                        yesterdayRankAdapter.removeContent(deletedContentId);
                    }
                    break;
                // Comments edited on the detail screen replace those of the first item in the
                // current tab whose content id matches. Items without content are skipped, and
                // only that tab's adapter is refreshed.
                case 1111:
                    String contentId = data.getStringExtra(CommentDetailFragment.CONTENT_ID_ARG);
                    ArrayList<JSONContentList.CommentEntity> comments = (ArrayList<JSONContentList.CommentEntity>)data.getSerializableExtra("comment");
                    if (isHourRank) {
                        for (JSONContentList.ContentEntity contentEntity : hourRankItems) {
                            if (contentEntity.getContent() == null) {
                                continue;
                            }
                            if (TextUtils.equals(contentEntity.getContent().getId(), contentId)) {
                                contentEntity.setComments(comments);
                                hourRankAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        for (JSONContentList.ContentEntity contentEntity : yesterdayRankItems) {
                            if (contentEntity.getContent() == null) {
                                continue;
                            }
                            if (TextUtils.equals(contentEntity.getContent().getId(), contentId)) {
                                contentEntity.setComments(comments);
                                yesterdayRankAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCommentRequested(JSONContentList.ContentEntity entity, int position, int inputHeight) {
        showCommentInput(entity, null, position, inputHeight);
    }

    /**
     * Opens the comment bar for one row; comment is null for a top-level comment. The @ and
     * publish listeners are reset on each call, so publishing targets the row most recently
     * opened.
     */
    private void showCommentInput(final JSONContentList.ContentEntity entity, JSONContentList.CommentEntity comment, final int position, final int inputHeight) {
        rlComment.setVisibility(View.VISIBLE);
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been destroyed within the 500 ms delay, which would leave
                // these bound fields null.
                if (mListView == null || rlComment == null) {
                    return;
                }
                // Places the row just above the comment bar. Its top is list bottom minus bar
                // height minus 50 dp minus inputHeight; for example, 1800 − 150 − 150 (50 dp at
                // 3x) − 100 = 1400 px. Header count is added because row positions exclude the
                // author header.
                mListView.setSelectionFromTop(position + mListView.getHeaderViewsCount(), mListView.getBottom() - rlComment.getHeight() - DeviceInfo.dpToPx(50.0F) - inputHeight);
            }
        }, 500);
        etInputText.requestFocus();
        etInputText.setText("");
        final JSONContentList.CommentEntity replyComment = comment;
        // The hint is empty for a new comment and names the author being replied to otherwise.
        etInputText.setHint(comment == null ? "" : "回复" + comment.getAuthor().getNickName());

        // The keyboard is shown 200 ms after focus is requested, and skipped if the view is gone
        // by then.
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
            public void onClick(View view) {
                // Saves the caret for the nickname insertion. Request code 1001 matches the branch
                // in onActivityResult.
                mentionStart = etInputText.getSelectionStart();
                FragmentCacheActivity.start(HotRankFragment.this, AtUserListFragment.class.getName(), null, 1001);
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentInput = etInputText.getText().toString();
                // Empty input is rejected with a toast and the bar stays open.
                if (TextUtils.isEmpty(commentInput)) {
                    ToastUtil.showShort("输入内容不能为空!");
                    return;
                }

                etInputText.setText("");
                AppHelper.hideKeyboardDelayed(etInputText, etInputText.getContext());
                rlComment.setVisibility(View.GONE);

                // The parent id is null for a top-level comment, and also when the reply target
                // has no inner comment.
                final String commentId = (replyComment == null || replyComment.getComment() == null) ? null : replyComment.getComment().getId();

                ApiClient.create(FeedApi.class)
                        .addComment(entity.getContent().getId(), commentInput, commentId)
                        .enqueue(new ApiCallback(false) {
                            @Override
                            protected void onSuccess(JSONBase response) {
                                handleComment((JSONCommentV2) response);
                            }

                            protected void handleComment(JSONCommentV2 response) {
                                if (entity.getComments() == null) {
                                    entity.setComments(new ArrayList<JSONContentList.CommentEntity>());
                                }
                                // The new comment goes to the front of the entity's comments. The
                                // heat count is stored as a string, so it is parsed, incremented
                                // and stored back, turning "12" into "13".
                                entity.getComments().add(0, response.getData());
                                entity.getContent().setHeatCount(Integer.parseInt(entity.getContent().getHeatCount()) + 1 + "");
                                entity.getContent().setCommentCount(entity.getContent().getCommentCount() + 1);
                                // This refreshes the current tab's adapter, while the entity is
                                // the one captured when the bar was opened.
                                if (isHourRank) {
                                    hourRankAdapter.notifyDataSetChanged();
                                } else {
                                    yesterdayRankAdapter.notifyDataSetChanged();
                                }
                            }
                        });


            }
        });
    }

    @Override
    public void onCommentClick(JSONContentList.ContentEntity entity, JSONContentList.CommentEntity comment, int position, int inputHeight) {
        showCommentInput(entity, comment, position, inputHeight);
    }

    /**
     * Feeds the horizontal author strip. setAuthors keeps the given list itself and redraws the
     * strip.
     */
    public class HotRankAdapter extends RecyclerView.Adapter {

        private Context context;
        private ArrayList<JSONContentList.AuthorEntity> authors;

        public HotRankAdapter(Context context) {
            this.context = context;
        }

        public void setAuthors(ArrayList<JSONContentList.AuthorEntity> authors) {
            this.authors = authors;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_daren_rank, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final JSONContentList.AuthorEntity author = authors.get(position);
            ImageLoader.display(viewHolder.avatar, author.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
            // The tag image shows only when the first title has a non-empty icon; otherwise it is
            // hidden, so a recycled row cannot keep a stale tag.
            if (author.getTitles() == null || author.getTitles().size() == 0 || TextUtils.isEmpty(((JSONContentList.TitleEntity) author.getTitles().get(0)).getIcon())) {
                viewHolder.darenTag.setVisibility(View.GONE);
            } else {
                viewHolder.darenTag.setVisibility(View.VISIBLE);
                ImageLoader.display(viewHolder.darenTag, ((JSONContentList.TitleEntity) author.getTitles().get(0)).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            }
            viewHolder.name.setText(author.getNickName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an author opens the user's own profile when logged in and the ids
                    // match; any other case opens that author's profile.
                    if (AppHelper.isLoggedIn() && TextUtils.equals(UserSession.getInstance().getUserId(), author.getId())) {
                        FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, author.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setAuthors supplies a list.
            return authors == null ? 0 : authors.size();
        }
    }
    
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.sdv_daren_tag)
        SimpleDraweeView darenTag;
        @BindView(R.id.tv_name)
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds this row's fields through ButterKnife. No unbinder is kept, so the fields stay
            // set for the holder's lifetime.
            ButterKnife.bind(this, itemView);
        }
    }
}
