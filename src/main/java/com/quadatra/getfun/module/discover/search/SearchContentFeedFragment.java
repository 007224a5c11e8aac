/*
 * Shows the content items found for a search keyword in a sticky-header list, opened at a given
 * position and page, with an inline box for commenting on an item or replying to a comment. The
 * items live in SearchResultFragment.ContentCache: the adapter reads them from there on every
 * call, and further pages fetched through DiscoverApi are appended to the same cache.
 * ListLoadMoreHelper calls onLoadMore, and onLoadFinished or onLoadError tells it whether to offer
 * another page. On back, the first visible position, the next page and the more-available flag go
 * back to the caller as the activity result. A nickname picked in AtUserListFragment returns
 * through onActivityResult under request code 1001.
 */
package com.quadatra.getfun.module.discover.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ListScrollUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONSearchResult;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.discover.DiscoverApi;
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.module.my.AbstractPublishAdapter;
import com.quadatra.getfun.module.my.PublishedContentAdapter;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Content list of a search keyword, with an inline comment box.
 */
public class SearchContentFeedFragment extends BaseFragment implements ApiCallback2.ResultListener, FragmentCacheActivity.OnBackPressedListener
, CommentAdapter.CommentActionListener, AbstractPublishAdapter.PublishListener, LoadMoreListener {

    /**
     * View fields set by ButterKnife.bind in onCreateContentView and reset to null by unbind in
     * onDestroyView, so delayed tasks must check them for null.
     */
    @BindView(R.id.listView)
    StickyListHeadersListView mListView;
    @BindView(R.id.et_input_text)
    EditText etInputText;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ic_at)
    ImageView icAt;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;


    /**
     * Adapter position to scroll to when the screen opens, taken from the launch arguments.
     */
    private int position;
    private String keyword;
    private List<JSONContentList.ContentEntity> contents = new ArrayList<>();
    /**
     * Number of the next page to request; the launch arguments overwrite this default, and each
     * non-empty load-more response raises it by one.
     */
    private int page = 2;
    /**
     * Whether the server may still have more items; it starts from the launch arguments, is set
     * false by an empty page and is returned to the caller on exit.
     */
    private boolean canLoadMore = true;
    private PublishedContentAdapter adapter;
    private Unbinder unbinder;
    private ListLoadMoreHelper loadMoreHelper;

    /**
     * Caret index in the comment text, saved when the @ icon is tapped; the picked nickname is
     * inserted there when the picker returns.
     */
    private int mentionCursor;

    /**
     * Puts the arguments under the keys that initViews reads back and opens this fragment in a
     * FragmentCacheActivity, so the caller receives the extras from finishWithResult under
     * requestCode.
     */
    public static void launch(final Object caller, int position, int page, String keyword, boolean loadMore, int requestCode) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("page", page);
        args.putString("keyword", keyword);
        args.putBoolean("load_more", loadMore);
        FragmentCacheActivity.startWithResult(caller, SearchContentFeedFragment.class.getName(), args, requestCode);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_content_feed, null);
        // Keeps the unbinder so onDestroyView can clear the bound views; initViews must run after
        // this bind because it uses them.
        unbinder = ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null.
        unbinder.unbind();
    }

    private void initViews() {
        position = getArguments().getInt("position");
        page = getArguments().getInt("page");
        keyword = getArguments().getString("keyword");
        canLoadMore = getArguments().getBoolean("load_more");

        contents = SearchResultFragment.ContentCache.getInstance().getContents();

        setKeyword(keyword);
        this.titleBar.setBackResource(R.mipmap.app_back);

        // getItems is overridden to read the shared cache on each call, so items appended by
        // updateContents appear after notifyDataSetChanged without giving the adapter a new list.
        // The fragment is passed as the listener for both comment actions and publish actions.
        adapter = new PublishedContentAdapter(getActivity(), this, this) {
            @Override
            public List<JSONContentList.ContentEntity> getItems() {
                return SearchResultFragment.ContentCache.getInstance().getContents();
            }
        };
        adapter.setPublishListener(this);
        mListView.setAdapter(adapter);

        // Restores the caller's scroll place; for example, position 7 opens with item 7 at the
        // top.
        mListView.setSelection(position);

        // The same footer view serves as the visible footer and as the load-more callback, and
        // this fragment receives the load request through onLoadMore.
        LoadMoreFooterView footer = new LoadMoreFooterView(getActivity());

        loadMoreHelper = new ListLoadMoreHelper(mListView);
        loadMoreHelper.setLoadMoreCallback(footer);
        loadMoreHelper.setFooterView(footer);
        loadMoreHelper.setLoadCompleteCallback(this);
        // onLoadFinished 方法更新是否还有更多待加载数据
        if (canLoadMore) {
            loadMoreHelper.onLoadFinished(false, true);
        }else {
            loadMoreHelper.onLoadFinished(false, false);
        }

        // Runs the scroll handler once, 500 ms later, so the items at the restored position are
        // processed after the list has laid out and before any scroll event.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListScrollUtil.handleScroll(getActivity(), mListView, adapter, 0);
            }
        }, 500);

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard and the comment box; returning false
                // leaves the event to the list, so scrolling still works.
                AppHelper.hideKeyboardDelayed(rlComment, rlComment.getContext());
                rlComment.setVisibility(View.GONE);
                return false;
            }
        });

        // The listener is registered through the helper, not on the list directly;
        // lastFirstVisible and lastTop keep the previous first item and its top offset between
        // calls.
        loadMoreHelper.setScrollListener(new AbsListView.OnScrollListener() {
            int lastFirstVisible;
            int lastTop;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstItemView = view.getChildAt(0);
                // The first child's pixel top separates small scrolls within the same item; an
                // empty list counts as top 0.
                int top = (firstItemView == null) ? 0 : firstItemView.getTop();
                int direction = 1;//direction = 0: moved toward later items, direction = -1: unchanged, direction = 1: moved toward earlier items
                // Example: first item going from 5 to 6 gives 0; staying on 5 with top moving from
                // -20 to -40 gives 0; an unchanged top gives -1; going from 6 to 5, or staying on
                // 5 with top moving from -40 to -20, keeps 1.
                if (firstVisibleItem > lastFirstVisible) {
                    direction = 0;//scrolling down
                } else if (firstVisibleItem >= lastFirstVisible) {//equal
                    if (top < lastTop)//scrolling down
                        direction = 0;
                    else if (top <= lastTop)//unchanged
                        direction = -1;
                }
                lastFirstVisible = firstVisibleItem;
                lastTop = top;

                // The current first visible item and the direction go to ListScrollUtil on every
                // scroll callback.
                ListScrollUtil.handleScroll(getActivity(), view, firstVisibleItem, direction,adapter, 0);
            }
        });
    }

    /**
     * Returns where the user stopped so the caller can restore its own list: the first visible
     * position, the page to request next and whether more pages remain.
     */
    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("position_back_search", mListView.getFirstVisiblePosition());
        intent.putExtra("page_back_search", page);
        intent.putExtra("can_load_more", canLoadMore);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press; the activity finishes through finishWithResult
        // instead.
        finishWithResult();
        return true;
    }

    @Override
    public void onLoadMore(LoadMoreState state) {
        String accessToken = AppHelper.getAccessToken();
        // Requests page number page with 15 items; request code 1 links the response to its case
        // in onResponse.
        ApiClient.create(DiscoverApi.class).searchMoreContents(accessToken, keyword, page, 15)
                .enqueue(new ApiCallback2(this, 1, null));
    }

    @Override
    public void onResponse(int requestCode, JSONBase data, Bundle extras) {
        // Responses that arrive after the fragment has been detached are dropped.
        if (isAdded() && getActivity() != null) {
            switch (requestCode) {
                case 1:
                    // A failed response shows the server's error and reports the load as failed to
                    // the helper; page and canLoadMore stay unchanged, so a later load asks for
                    // the same page again.
                    if (!data.isSuccess()) {
                        ToastUtil.showShort(data.getErrString());
                        loadMoreHelper.onLoadError(0, null);
                    }
                    else {
                        JSONSearchResult jsonSearchResult = (JSONSearchResult) data;
                        // Null data or an empty list means the end was reached, so the footer
                        // stops offering more.
                        if (jsonSearchResult.getData() == null || jsonSearchResult.getData().getSearchContents() == null
                                || jsonSearchResult.getData().getSearchContents().size() == 0) {
                            canLoadMore = false;
                            loadMoreHelper.onLoadFinished(false, false);
                        }
                        else {
                            // Only a non-empty page advances the counter; for example, loading
                            // page 3 makes the next request ask for 4.
                            page ++;
                            canLoadMore = true;
                            loadMoreHelper.onLoadFinished(false, true);
                            updateContents(jsonSearchResult.getData().getSearchContents());
                        }
                    }
                    break;
            }
        }
    }

    private void updateContents(List<JSONContentList.ContentEntity> searchContents) {
        // Appends to the shared cache that the adapter reads, then redraws the list.
        SearchResultFragment.ContentCache.getInstance().addContents(searchContents);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Rebuilds the text as everything before mentionCursor, then "@nickname ",
                    // then the rest; for example, "hi there" with caret 3 and nickname "Bo"
                    // becomes "hi @Bo there".
                    String nickName = data.getStringExtra("nickName");
                    StringBuffer stringBuffer = new StringBuffer()
                            .append(etInputText.getText().toString().substring(0, mentionCursor))
                            .append("@" + nickName + " ")
                            .append(etInputText.getText().toString().substring(mentionCursor, etInputText.getText().length()));
                    etInputText.setText(stringBuffer);
                    // Moves the caret past "@", the nickname and the trailing space.
                    // Example: caret 4, nickname of 3 chars gives caret 9.
                    mentionCursor = mentionCursor + 2 + nickName.length();
                    etInputText.setSelection(mentionCursor);
                    break;
                case 1002:
                    // Request code 1002 carries the id of a content item to remove from the list.
                    String contentId = data.getStringExtra("contentId");
                    adapter.removeContent(contentId);
                    break;
                // Request code 1111 only triggers a redraw of the current items.
                case 1111:
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    /**
     * A comment on the content itself, not a reply, so no comment is passed.
     */
    @Override
    public void onCommentRequested(JSONContentList.ContentEntity content, int position, int offset) {
        showCommentBox(content, null, position, offset);
    }

    /**
     * Shows the box, focuses and clears the input, and sets a "reply to" hint only when replying
     * to a comment. The @ and publish listeners are set again on each call, so they always act on
     * the content and comment of the latest call.
     */
    private void showCommentBox(final JSONContentList.ContentEntity content, final JSONContentList.CommentEntity comment, final int position, final int offset){
        rlComment.setVisibility(View.VISIBLE);
        mListView.postDelayed(new Runnable(){
            public void run()
            {
                if (mListView == null || rlComment == null) {
                    return;
                }
                // Scrolls so the item sits above the comment box at list bottom minus box height,
                // minus 50 dp, minus offset; for example, bottom 1800 px, box 120 px, 50 dp as 150
                // px at density 3 and offset 200 give a top of 1330. The 500 ms delay lets the
                // newly shown box get its measured height, and the null check covers views
                // destroyed in that time.
                mListView.setSelectionFromTop(position, mListView.getBottom() - rlComment.getHeight() - DeviceInfo.dpToPx(50.0F) - offset);
            }
        }, 500);
        etInputText.requestFocus();
        etInputText.setText("");
        etInputText.setHint(comment == null ? "" : "回复" + comment.getAuthor().getNickName());

        final Runnable showKeyboardTask = new Runnable() {
            @Override
            public void run() {
                if (etInputText == null) {
                    return;
                }
                AppHelper.toggleKeyboard(true, etInputText);
            }
        };
        // The keyboard opens 200 ms later, after focus has moved to the input; the null check
        // covers a view torn down in that time.
        rlComment.postDelayed(showKeyboardTask, 200);

        icAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the caret before the picker opens; request code 1001 routes the chosen
                // nickname back to onActivityResult.
                mentionCursor = etInputText.getSelectionStart();
                FragmentCacheActivity.startWithResult(SearchContentFeedFragment .this, AtUserListFragment.class.getName(), null, 1001);

            }
        });


        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etInputText.getText().toString();
                // Only zero-length text is rejected; text made only of spaces is still sent.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShort("输入内容不能为空!");
                    return;
                }

                etInputText.setText("");
                AppHelper.hideKeyboardDelayed(etInputText, etInputText.getContext());
                rlComment.setVisibility(View.GONE);
                // replyId is set only when replying to a comment that has an inner comment;
                // otherwise the comment is posted on the content itself.
                final String replyId = comment != null && comment.getComment() != null ? comment.getComment().getId() : null;
                ApiClient.create(FeedApi.class).addComment(content.getContent().getId(), text, replyId).enqueue(new ApiCallback(false){

                    @Override
                    protected void onSuccess(JSONBase data) {
                        JSONCommentV2 jsonCommentV2 = (JSONCommentV2) data;
                        onCommentAdded(jsonCommentV2);
                    }

                    protected void onCommentAdded(JSONCommentV2 jsonCommentV2) {
                        // The new comment goes to the front of the content's comment list, and the
                        // list is created if it is absent.
                        if (content.getComments() == null) {
                            content.setComments(new ArrayList<JSONContentList.CommentEntity>());
                        }

                        content.getComments().add(0, jsonCommentV2.getData());
                        // The heat count is stored as a string, so it is parsed, increased by one
                        // and written back; for example, "12" becomes "13".
                        content.getContent().setHeatCount("" + (Integer.parseInt(content.getContent().getHeatCount()) + 1));

                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Reply to an existing comment: the comment is passed so the hint names its author and its id
     * becomes the reply target.
     */
    @Override
    public void onCommentClick(JSONContentList.ContentEntity content, JSONContentList.CommentEntity comment, int position, int offset) {
        showCommentBox(content, comment, position, offset);
    }
}
