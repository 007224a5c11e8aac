/*
 * Shows the current user's posts from the shared MyProfileFragment.ContentCache, opening at a list
 * position given in the arguments and returning the first visible position and the paging cursor
 * to the calling activity on back. Pull-to-refresh and load-more both call getFunned, and request
 * ids 0 and 1 route each response in onResponse: refresh replaces the cache contents, load-more
 * appends to them, and the adapter reads the cache itself through an overridden getItems. Tapping
 * comment or reply opens a bottom input box through showCommentBox, which scrolls the item above
 * the box and wires the @-mention and publish buttons. loadMorePosition is the cursor that the
 * requests, the responses and the returned result share.
 */
package com.quadatra.getfun.module.my;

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
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONFunned;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ListScrollUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Funed 贴子列表
 */

public class MyFunContentFeedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ApiCallback2.ResultListener, FragmentCacheActivity.OnBackPressedListener, CommentAdapter.CommentActionListener, AbstractPublishAdapter.PublishListener, LoadMoreListener {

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

    private PublishedContentAdapter adapter;
    /**
     * List index from the arguments, used for the first selection and applied again after every
     * refresh.
     */
    private int position;

    private ListLoadMoreHelper loadMoreHelper;

    private Unbinder unbinder;

    /**
     * Paging cursor from the arguments; each successful response replaces it, load-more sends it,
     * and finishWithResult hands it back.
     */
    private String loadMorePosition;
    /**
     * Cursor offset in the input box captured when @ is tapped, where the picked nickname is
     * spliced in.
     */
    private int atSelectionIndex;

    /**
     * Reassigned in initViews to the cache's list; the adapter gets its rows from the cache
     * through getItems, not from this field.
     */
    private List<JSONContentList.ContentEntity> entities = new ArrayList<>();

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initViews runs, because initViews uses the bound fields right
        // away.
        View rootView = inflater.inflate(R.layout.fragment_content_feed_discover, null);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why the delayed runnables in showCommentBox
        // check them for null.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    private void initViews() {
        // A missing "position" key reads as 0 and a missing cursor key as null.
        position = getArguments().getInt("position");
        loadMorePosition = getArguments().getString("position_for_load_more");
        entities = MyProfileFragment.ContentCache.getInstance().getContents();
        setTitle("FUN的帖子");
        titleBar.setBackResource(R.mipmap.app_back);

        // getItems is overridden to return the cache's current list on each call, so
        // replaceContents and addContents show up after notifyDataSetChanged without handing the
        // adapter a new list.
        adapter = new PublishedContentAdapter(getActivity(), this, this){
            @Override
            public List<JSONContentList.ContentEntity> getItems() {
                return MyProfileFragment.ContentCache.getInstance().getContents();
            }
        };
        adapter.setPublishListener(this);
        mListView.setAdapter(adapter);
        mListView.setSelection(position);

        //延迟恢复滚动位置
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListScrollUtil.handleScroll(getActivity(), mListView, adapter, position);
            }
        }, 500);

        mSwipeLayout.setColorSchemeResources(R.color.color_4_green);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(false);

        final LoadMoreFooterView footerView = new LoadMoreFooterView(getActivity());
        loadMoreHelper = new ListLoadMoreHelper(mListView);
        loadMoreHelper.setLoadMoreCallback(footerView);
        loadMoreHelper.setFooterView(footerView);
        loadMoreHelper.setLoadCompleteCallback(this);

        // The second argument is true whenever a page came back with data and false when it was
        // empty, so passing true here lets load-more start from the cached list.
        loadMoreHelper.onLoadFinished(false, true);

        // Any touch on the list hides the keyboard and comment box; returning false leaves the
        // touch to the list so scrolling and clicks still work.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppHelper.hideKeyboardDelayed(rlComment, rlComment.getContext());
                rlComment.setVisibility(View.GONE);
                return false;
            }
        });

        //监听用户滑动
        loadMoreHelper.setScrollListener(new AbsListView.OnScrollListener() {

            // Both fields keep their values between onScroll calls and start at 0. Example: first
            // visible stays 3 while its top goes from -20 to -40, so top is smaller and the
            // direction is 0.
            int lastFirstVisibleItem;
            int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstChild = view.getChildAt(0);
                int top = 0;
                if (firstChild != null) {
                    top = firstChild.getTop();
                }

                int lastScrollDirection;
                if (firstVisibleItem > lastFirstVisibleItem) {
                    lastScrollDirection = 0; //下滑
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    lastScrollDirection = 1; //上滑
                } else {
                    if (top < lastTop) {
                        lastScrollDirection = 0; //下滑
                    } else if (top > lastTop) {
                        lastScrollDirection = 1; //上滑
                    } else {
                        lastScrollDirection = -1; //未变
                    }
                }

                lastFirstVisibleItem = firstVisibleItem;
                lastTop = top;

                // The last argument is 0 here, while the initial and post-refresh calls pass the
                // saved position instead.
                ListScrollUtil.handleScroll(getActivity(), view, firstVisibleItem, lastScrollDirection, adapter, 0);
            }
        });
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("position_load_more_back_fun", loadMorePosition);
        // Returning the first visible position lets the caller scroll its own list to where the
        // user stopped.
        intent.putExtra("position_back_fun", mListView.getFirstVisiblePosition());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        finishWithResult();
        // Returning true consumes back; finishWithResult has already set the result and finished
        // the activity.
        return true;
    }

    @Override
    public void onRefresh() {
        // A null cursor asks for the first page; request id 0 sends the response to the refresh
        // branch.
        mSwipeLayout.setRefreshing(true);
        ApiClient.create(PublishApi.class)
                .getFunned(Long.valueOf(UserSession.getInstance().getUserId()), null)
                .enqueue(new ApiCallback2(this, 0, null));
    }

    @Override
    public void onLoadMore(LoadMoreState loadMoreState) {
        // Sends the current cursor with request id 1, so the response is appended instead of
        // replacing the cache.
        String pos = loadMorePosition;
        ApiClient.create(PublishApi.class)
                .getFunned(Long.valueOf(UserSession.getInstance().getUserId()), pos)
                .enqueue(new ApiCallback2(this, 1, null));
    }

    @Override
    public void onResponse(int requestId, JSONBase jsonBase, Bundle data) {
        // Responses that arrive after the fragment is detached are dropped before any view is
        // touched.
        if (isAdded() && getActivity() != null) {
            switch (requestId) {
                case 0:
                    // The spinner stops before the success check, so a failed refresh also ends
                    // it.
                    mSwipeLayout.setRefreshing(false);

                    if (!jsonBase.isSuccess()) {
                        ToastUtil.showShort(jsonBase.getErrString());
                        return;
                    }

                    JSONFunned firstPage = (JSONFunned) jsonBase;
                    // The cursor is taken even when the page is empty, so a later load-more starts
                    // from the server's newest position.
                    loadMorePosition = firstPage.getPosition();

                    // Null or empty data reports no more pages to the helper and leaves the cache
                    // unchanged.
                    if (firstPage.getData() != null && firstPage.getData().size() != 0) {
                        loadMoreHelper.onLoadFinished(false, true);
                        updateEntities(firstPage.getData(), true);
                    } else {
                        loadMoreHelper.onLoadFinished(false, false);
                    }
                    break;

                case 1:
                    if (!jsonBase.isSuccess()) {
                        ToastUtil.showShort(jsonBase.getErrString());

                        // On a failed page the helper is told about the error instead of being
                        // told the load finished.
                        loadMoreHelper.onLoadError(0, null);
                        return;
                    }

                    JSONFunned nextPage = (JSONFunned) jsonBase;
                    loadMorePosition = nextPage.getPosition();

                    if (nextPage.getData() != null && nextPage.getData().size() != 0) {
                        loadMoreHelper.onLoadFinished(false, true);
                        updateEntities(nextPage.getData(), false);
                    } else {
                        loadMoreHelper.onLoadFinished(false, false);
                    }
                    break;
            }
        }
    }

    /**
     * Refresh replaces the cache contents and load-more appends to them; after a refresh the list
     * is scrolled back to the starting position 500 ms later, while appended pages keep the user's
     * place.
     */
    private void updateEntities(List<JSONContentList.ContentEntity> newEntities, boolean isRefresh) {
        if (isRefresh) {
            MyProfileFragment.ContentCache.getInstance().replaceContents(newEntities);
        } else {
            MyProfileFragment.ContentCache.getInstance().addContents(newEntities);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            if (isRefresh) {
                //延迟恢复滚动位置
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ListScrollUtil.handleScroll(getActivity(), mListView, adapter, position);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled picks and deletes change nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1001: //@某人
                        String nickName = data.getStringExtra("nickName");

                        // Example: text "hello world", index 5, nick "bob" gives "hello" + "@bob "
                        // + " world", which is "hello@bob  world".
                        StringBuffer buffer = new StringBuffer()
                                .append(etInputText.getText().toString().substring(0, atSelectionIndex))
                                .append("@" + nickName + " ")
                                .append(etInputText.getText().toString().substring(atSelectionIndex, etInputText.getText().length()));

                        etInputText.setText(buffer);
                        // This moves the cursor past "@" plus the name and leaves it just after
                        // the inserted space. Example: index 5 and nick "bob" gives 2 + 5 + 3 = 10.
                        atSelectionIndex = 2 + atSelectionIndex + nickName.length();
                        etInputText.setSelection(atSelectionIndex);
                        break;
                    case 1002: //删除帖子
                        // Removes the post whose id the detail screen returned as deleted.
                        String contentId = data.getStringExtra("contentId");
                        adapter.removeContent(contentId);
                        break;
                    case 1111:
                        // 1111 carries no data; the adapter just redraws from the cache, which may
                        // have been changed elsewhere.
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCommentRequested(final JSONContentList.ContentEntity entity, final int itemPosition, final int offset) {
        showCommentBox(entity, null, itemPosition, offset);
    }

    /**
     * A null comment means a comment on the post itself with an empty hint; a non-null one means a
     * reply, so the hint names that comment's author.
     */
    private void showCommentBox(final JSONContentList.ContentEntity entity, final JSONContentList.CommentEntity comment, final int itemPosition, final int offset) {
        rlComment.setVisibility(View.VISIBLE);
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been unbound during the delay, in which case the bound fields
                // are null and the scroll is skipped.
                if (mListView == null || rlComment == null) {
                    return;
                }
                // The row is placed so it sits above the box: y is the list bottom minus the box
                // height minus 50dp minus offset. Example: bottom 1800, box 150, 50dp as 150 px,
                // offset 200 gives a top of 1300.
                mListView.setSelectionFromTop(itemPosition, mListView.getBottom() - rlComment.getHeight() - DeviceInfo.dpToPx(50.0F) - offset);
            }
        }, 500);

        etInputText.requestFocus();
        etInputText.setText("");
        etInputText.setHint(comment == null ? "" : "回复" + comment.getAuthor().getNickName());

        rlComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etInputText == null) {
                    return;
                }
                // Opens the keyboard 200 ms after the box is shown, unless the view was unbound in
                // the meantime.
                AppHelper.toggleKeyboard(true, etInputText);
            }
        }, 200);

        // Both listeners are replaced on each call, so they always post for the latest entity and
        // comment.
        icAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor is saved before the picker opens, since the pick only comes back
                // later in onActivityResult with request code 1001.
                atSelectionIndex = etInputText.getSelectionStart();
                //选择@的用户
                FragmentCacheActivity.startFragmentForResult(MyFunContentFeedFragment.this, AtUserListFragment.class.getName(), null, 1001);
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInputText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort("输入内容不能为空!");
                    return;
                }
                etInputText.setText("");
                AppHelper.hideKeyboardDelayed(etInputText, etInputText.getContext());
                rlComment.setVisibility(View.GONE);
                // A reply sends the id of the comment being answered; a post-level comment, or a
                // reply with no inner comment, sends null.
                String commentId = comment == null || comment.getComment() == null ? null : comment.getComment().getId();
                ApiClient.create(FeedApi.class)
                        .addComment(entity.getContent().getId(), content, commentId)
                        .enqueue(new ApiCallback(false) {
                            @Override
                            protected void onSuccess(JSONBase jsonBase) {
                                onCommentAdded((JSONCommentV2) jsonBase);
                            }

                            protected void onCommentAdded(JSONCommentV2 jsonComment) {
                                if (entity.getComments() == null) {
                                    entity.setComments(new ArrayList<JSONContentList.CommentEntity>());
                                }

                                // Inserting at index 0 puts the new comment first in the post's
                                // comment list.
                                entity.getComments().add(0, jsonComment.getData());

                                // The heat count is stored as a string, so it is parsed,
                                // incremented and stored back, for example "12" to "13".
                                entity.getContent().setHeatCount("" + (Integer.parseInt(entity.getContent().getHeatCount()) + 1));
                                entity.getContent().setCommentCount(entity.getContent().getCommentCount() + 1);

                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    @Override
    public void onCommentClick(final JSONContentList.ContentEntity entity, final JSONContentList.CommentEntity comment, final int itemPosition, final int offset) {
        showCommentBox(entity, comment, itemPosition, offset);
    }
}
