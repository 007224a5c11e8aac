/*
 * Shows a channel's feed as a scrollable list that shares its entry list and data source with
 * another page through ObjectCache. launch packs a start position, title and channel id into
 * arguments. initViews reads them, restores the position and wires PageController, so
 * pull-to-refresh prepends newer entries and load-more appends older ones. Tapping comment on an
 * entry or reply on a comment opens an input box, and publishing posts the text and inserts the
 * returned comment locally. On back, the first visible position is returned to the caller.
 */
package com.quadatra.getfun.module.jiutu;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.sync.PageController;
import com.quadatra.getfun.sync.ResultListener;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ListScrollUtil;
import com.quadatra.getfun.util.ToastUtil;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 以列表方式显示频道内容的页面
 */

public class ListFeedFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener, CommentAdapter.CommentActionListener {

    @BindView(R.id.listView)
    StickyListHeadersListView mListView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.et_input_text)
    EditText etInputText;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ic_at)
    ImageView icAt;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;

    private Unbinder unbinder;
    private PageController listLoader;

    private String channelId;

    private FeedDataList feedData;
    private FeedDataSource feedSource;
    private ListFeedAdapter adapter;

    private int position;

    private int atInsertPosition;

    /**
     * pageNum becomes the list position to select on open. reqCode is the request code the result
     * from goBack is delivered under.
     */
    public static void launch(Object originator, int pageNum, String title, String channelId, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", pageNum);
        bundle.putString("title", title);
        bundle.putString("channel_id_key", channelId);
        FragmentCacheActivity.startForResult(originator, ListFeedFragment.class.getName(), bundle, reqCode);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_content_feed_discover, null);
        unbinder = ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, which is why the delayed runnables below check for null before
        // touching them.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every playing video whenever this page leaves the foreground.
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
    }

    private void initViews() {
        String title = getArguments().getString("title");
        setPageTitle(title);
        channelId = getArguments().getString("channel_id_key");
        // Both objects are looked up under keys built from the title. They must already be in the
        // cache, because refresh, load-more and the adapter use them without null checks.
        feedData = (FeedDataList) ObjectCache.getInstance().getObject(BaseFeedFragment.feedListKey(title));
        feedSource = (FeedDataSource) ObjectCache.getInstance().getObject(BaseFeedFragment.requestKey(title));
        titleBar.setBackResource(R.mipmap.app_back);
        position = getArguments().getInt("position");
        adapter = new ListFeedAdapter(feedData, getActivity(), this, this);
        adapter.setCommentListener(new CommentActionHandler());
        mListView.setAdapter(adapter);
        // Restores the position the page was launched with.
        mListView.setSelection(position);
        // The 500 ms delay gives the list time to lay out its rows before ListScrollUtil inspects
        // the row at that position.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListScrollUtil.handleScroll(getActivity(), mListView, adapter, position);
            }
        }, 500);
        // Any touch on the list hides the comment box and its keyboard. Returning false leaves the
        // touch to the list, so scrolling still works.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rlComment != null) {
                    AppHelper.hideKeyboardDelayed(rlComment, rlComment.getContext());
                    rlComment.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // PageController drives the swipe layout and list end. It calls RefreshCallback on
        // pull-down and LoadMoreCallback on reaching the bottom; the first listener slot is
        // unused.
        listLoader = new PageController(mSwipeLayout, mListView);
        listLoader.setup(this.getActivity());
        listLoader.setListeners(null, new RefreshCallback(), new LoadMoreCallback());
        listLoader.setScrollListener(new AbsListView.OnScrollListener() {

            // Scroll state carried between onScroll calls, used to tell the direction of movement.
            int lastTop = 0;
            int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // direction is -1 when nothing moved, 0 when content moves up toward later rows, and 1
            // when it moves back down. For example, if the first item stays 4 and its top goes
            // from -20 to -60, top < lastTop gives 0. If the first item goes from 5 to 4, the
            // result is 1.
            @Override
            public void onScroll(AbsListView absView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View v = absView.getChildAt(0);
                int top = (v == null) ? 0 : v.getTop();
                int direction = -1;
                if (firstVisibleItem > lastFirstVisibleItem) {
                    direction = 0;
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    direction = 1;
                }
                else {
                    if (top < lastTop) {
                        // to up
                        direction = 0;
                    }
                    else {
                        // to down
                        if (top > lastTop)
                            direction = 1;
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
                lastTop = top;

                ListScrollUtil.handleScroll(ListFeedFragment.this.getActivity(), absView, firstVisibleItem, direction, adapter, 0);
            }
        });
    }

    @Override
    public void onCommentClick(JSONContentList.ContentEntity contentEntity, JSONContentList.CommentEntity parent, int position, int top) {
        showCommentBox(contentEntity, parent, position, top);
    }

    @Override
    public void goBack() {
        // The first visible position is returned so the calling page can scroll to the same entry.
        Intent intent = new Intent();
        intent.putExtra("position_back_discover", mListView.getFirstVisiblePosition());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        // Returning true marks the back press as handled, since goBack already finishes the
        // activity.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 1001 is the at-user picker opened from the comment box. The other codes update the list
        // after screens reached through the adapter return.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    adapter.notifyDataSetChanged();
                    break;
                case 1002:
                    String contentId = intent.getStringExtra("contentId");
                    adapter.increaseHeatCount(contentId);
                    break;
                case 1001:
                    String nickName = intent.getStringExtra("nickName");
                    // Splices "@name " into the text at the cursor saved when the picker opened.
                    // For example, text "abcd" with the cursor at 3 and nickName "Li" becomes
                    // "abc@Li d".
                    StringBuffer insertContent = new StringBuffer()
                            .append(etInputText.getText().toString().substring(0, atInsertPosition))
                            .append("@" + nickName + " ")
                            .append(etInputText.getText().toString().substring(atInsertPosition, etInputText.getText().length()));
                    etInputText.setText(insertContent);
                    // Moves the cursor past "@", the name and the trailing space. In the
                    // example this is 3 + 2 + 2 = 7.
                    atInsertPosition += 2;
                    atInsertPosition += nickName.length();
                    etInputText.setSelection(atInsertPosition);
                    break;
            }
        }

    }

    /**
     * Opens the input box for a comment on entity. A null comment means a top-level comment on the
     * entry, and a non-null one makes the post a reply to it. listItemPosition and listItemTop
     * identify the tapped row so it can be scrolled into view above the box.
     */
    private void showCommentBox(final JSONContentList.ContentEntity entity,
                                 final JSONContentList.CommentEntity comment,
                                 final int listItemPosition, final int listItemTop) {
        rlComment.setVisibility(View.VISIBLE);
        if (mListView != null) {
            // Delayed so the newly shown box has been laid out and its height is known. The null
            // checks cover the view being destroyed during the wait.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView == null || rlComment == null) {
                        return;
                    }
                    // Sets the row's top so the point at listItemTop within it lands 50 dp above
                    // the box. For example, a bottom of 1800 px, box height 150, 50 dp = 150 px
                    // and listItemTop 300 put the row's top at 1200.
                    mListView.setSelectionFromTop(listItemPosition, mListView.getBottom() - rlComment.getHeight() - DeviceInfo.dpToPx(50.0F) - listItemTop);
                }
            }, 500);
        }
        etInputText.requestFocus();
        etInputText.setText("");
        // A reply shows the author being answered as the hint; a top-level comment has no hint.
        etInputText.setHint(comment == null ? "" : "回复" + comment.getAuthor().getNickName());
        // The keyboard opens 200 ms after the field is focused, and not at all if the view has
        // been destroyed by then.
        rlComment.postDelayed(new Runnable() {
                          @Override
                          public void run() {
                              if (etInputText == null) {
                                  return;
                              }
                              AppHelper.toggleKeyboard(true, etInputText);
                          }
                      },
                200);

        // The listeners are set again on each opening, so they always act on the most recent
        // entity and comment.
        icAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the cursor so the chosen name is inserted there when result 1001 arrives.
                atInsertPosition = etInputText.getSelectionStart();
                FragmentCacheActivity.startForResult(ListFeedFragment.this, AtUserListFragment.class.getName(), null, 1001);
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInputText.getText().toString();
                // Empty input only shows a toast and leaves the box open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort("输入内容不能为空!");
                } else {
                    etInputText.setText("");
                    AppHelper.hideKeyboardDelayed(etInputText, etInputText.getContext());
                    rlComment.setVisibility(View.GONE);
                    // Stays null for a top-level comment, so the server gets no parent id.
                    String commentId = null;
                    if (comment != null && comment.getComment() != null) {
                        commentId = comment.getComment().getId();
                    }
                    // The request runs asynchronously. The box is already hidden and cleared, and
                    // the list changes only if the call succeeds.
                    ApiClient.create(FeedApi.class)
                            .addComment(entity.getContent().getId(), content, commentId)
                            .enqueue(new ApiCallback(false) {
                                @Override
                                protected void onSuccess(JSONBase v) {
                                    appendComment((JSONCommentV2) v);
                                }

                                // The new comment goes first in the entry's comments, creating the
                                // list if there is none. Heat count is held as a string, so it is
                                // parsed, increased and written back, e.g. "41" becomes "42";
                                // comment count goes up by one as well.
                                protected void appendComment(JSONCommentV2 v) {
                                    if (entity.getComments() == null)
                                        entity.setComments(new ArrayList<JSONContentList.CommentEntity>());
                                    entity.getComments().add(0, v.getData());
                                    entity.getContent().setHeatCount(""  + (Integer.parseInt(entity.getContent().getHeatCount()) + 1));
                                    entity.getContent().setCommentCount(entity.getContent().getCommentCount() + 1);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });
    }


    /**
     * The adapter's listener for commenting on an entry itself, so no parent comment is passed.
     */
    protected class CommentActionHandler implements ListFeedAdapter.CommentClickListener {

        @Override
        public void onCommentClick(JSONContentList.ContentEntity entity, int position, int top) {
            showCommentBox(entity, null, position, top);
        }
    }


    /**
     * Refresh loads newer items for this channel and puts them at the head of the shared list.
     */
    protected class RefreshCallback implements ResultListener {


        @Override
        public void load(ApiCallback2.ResultListener resultListener) {
            feedSource.refreshFeed(resultListener, channelId);
        }

        @Override
        public void onData(JSONBase result) {
            ContentListResponse contentList = (ContentListResponse) result;
            feedData.prepend(contentList.getList());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (mListView != null) {
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After prepending, scrolling is handled again from position 0 once
                            // the new rows are laid out.
                            ListScrollUtil.handleScroll(getActivity(), mListView, adapter, 0);
                        }
                    }, 500);
                }
            }
        }

        /**
         * PageController uses this to tell an empty page from one with data.
         */
        @Override
        public boolean isEmpty(JSONBase result) {
            ContentListResponse contentList = (ContentListResponse) result;
            return contentList.isEmpty();
        }
    }

    /**
     * Load-more loads older items for this channel and puts them at the tail of the shared list.
     */
    protected class LoadMoreCallback implements ResultListener {


        @Override
        public void load(ApiCallback2.ResultListener resultListener) {
            feedSource.loadMoreFeed(resultListener, channelId);
        }

        @Override
        public void onData(JSONBase result) {
            ContentListResponse contentList = (ContentListResponse) result;
            // A null list from the response is skipped by append, so the data is unchanged.
            feedData.append(contentList.getList());
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty(JSONBase result) {
            ContentListResponse contentList = (ContentListResponse) result;
            return contentList.isEmpty();
        }
    }
}
