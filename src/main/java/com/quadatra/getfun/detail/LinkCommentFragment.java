/*
 * Lists the comments of one content item with the hot comments on top, loads the regular comments
 * page by page and posts new top-level comments. createContentView binds the views and runs
 * initData, which reads the content detail from the arguments, gives the adapter the content id
 * and comment count, and starts two requests: the first page of regular comments and the hot
 * comments. Either response may arrive first, and each updates the shared CommentAdapter. Later
 * pages use the cursor kept from the last page.
 */
package com.quadatra.getfun.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.jsonbean.JSONAddComment;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentList;
import com.quadatra.getfun.jsonbean.JSONContentDetail;
import com.quadatra.getfun.view.CommentInputView;
import com.quadatra.getfun.view.InputListener;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;

public class LinkCommentFragment extends BaseFragment implements LoadMoreHandler, InputListener {
    private Unbinder unbinder;
    /**
     * Cursor for the next regular page, replaced on every successful page; an empty value means no
     * more pages.
     */
    String nextCursor;
    @BindView(R.id.list_more)
    LoadMoreListViewContainer mLoadMoreContainer;
    @BindView(R.id.comment_list)
    ListView mListView;
    CommentAdapter adapter;
    private String contentId;
    /**
     * The content detail read from the arguments under the key content; the content id and the
     * comment count come from it.
     */
    private JSONContentDetail contentDetail;

    @BindView(R.id.inputView)
    CommentInputView inputView;

    /**
     * Uses the bound views, so it runs after ButterKnife.bind in createContentView.
     */
    private void initData() {
        setTitle(R.string.title_link_comment_contrib);
        this.adapter = new CommentAdapter();
        this.mListView.setAdapter(this.adapter);
        this.contentDetail = (JSONContentDetail)this.getArguments().getSerializable("content");
        this.contentId = this.contentDetail.getData().getContent().getId();
        // The count seeds the regular title, and addComment raises it by one for each comment sent
        // here.
        this.adapter.setRelate(this.contentId, this.contentDetail.getData().getContent().getCommentCount());
        this.inputView.setOnInputListener(this);
        this.mLoadMoreContainer.setLoadMoreHandler(this);
        this.loadComments();
    }

    private void loadComments() {
        // Both requests use a page size of 10, and the first one passes a null cursor. The first
        // page uses the base callback, so only later pages report a failure to the load-more
        // container.
        ApiClient.create(CommentService.class).getComments(this.contentId, null, "10").enqueue(new LinkCommentsCallback(this, false));
        ApiClient.create(CommentService.class).getHotComments(this.contentId).enqueue(new LinkCountCallback(this, false));
    }

    @Override
    protected View createContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_link_comment, null);
        unbinder = ButterKnife.bind(this, inflate);
        this.initData();
        return inflate;
    }

    @Override
    public void onLoadMoreCancel() {
    }

    @Override
    public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
        // Each load-more request gets a new callback, which adds the failure handling for later
        // pages.
        ApiClient.create(CommentService.class).getComments(this.contentId, this.nextCursor, "10").enqueue(new LoadMoreCommentsCallback(this, false));
    }

    @Override
    public void onSendComment(final String s) {
        MobclickAgent.onEvent(this.getActivity(), "gf_xq_06_03_07_1");
        // A null parent id makes this a top-level comment on the content.
        ApiClient.create(CommentService.class).sendComment(this.contentId, s, null).enqueue(new SendLinkCommentCallback(this, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, and callbacks that arrive later test for that.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LinkCommentFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LinkCommentFragment");
    }

    /**
     * Receives a page of regular comments: keeps the next cursor, appends the page and tells the
     * load-more container whether more pages follow.
     */
    static class LinkCommentsCallback extends ApiCallback<JSONCommentList> {
        final LinkCommentFragment fragment;

        LinkCommentsCallback(LinkCommentFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONCommentList data) {
            // The cursor and the page are stored before the null check, so the adapter stays
            // current even after the view is unbound.
            fragment.nextCursor = data.getNextCursor();
            fragment.adapter.addComments(data.getData());
            if (fragment.mLoadMoreContainer == null) {
                return;
            }
            // The first argument is true only when the adapter has no rows at all; the second is
            // true when another cursor came back.
            fragment.mLoadMoreContainer.loadMoreFinish(fragment.adapter.getCount() == 0, !TextUtils.isEmpty(data.getNextCursor()));
        }
    }

    /** A later page; a failure lets the container offer a retry. */
    static class LoadMoreCommentsCallback extends LinkCommentsCallback {

        LoadMoreCommentsCallback(LinkCommentFragment fragment, boolean showFailMessage) {
            super(fragment, showFailMessage);
        }

        @Override
        protected void onFail(JSONBase data) {
            super.onFail(data);
            if (fragment.mLoadMoreContainer == null) {
                return;
            }
            fragment.mLoadMoreContainer.loadMoreError(0, null);
        }
    }

    /** Receives the hot comments, shown in their own section above the regular ones. */
    static class LinkCountCallback extends ApiCallback<JSONCommentList> {
        private final LinkCommentFragment fragment;

        LinkCountCallback(LinkCommentFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONCommentList data) {
            // A null or empty list leaves the adapter with no hot section.
            fragment.adapter.setHotComments(data.getData());
        }
    }

    /**
     * Puts the sent comment at the top of the regular section and clears the input; on failure
     * the text is kept so it can be sent again.
     */
    static class SendLinkCommentCallback extends ApiCallback<JSONAddComment> {
        private final LinkCommentFragment fragment;

        SendLinkCommentCallback(LinkCommentFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONAddComment data) {
            // addComment puts the comment first among the regular comments and raises the title
            // count by one.
            fragment.adapter.addComment(data.getData());
            if (fragment.inputView == null) {
                return;
            }
            fragment.inputView.resetInput(true);
        }

        @Override
        protected void onFail(JSONBase data) {
            super.onFail(data);
            if (fragment.inputView == null) {
                return;
            }
            fragment.inputView.resetInput(false);
        }
    }
}
