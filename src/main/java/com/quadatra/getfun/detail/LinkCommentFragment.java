package com.quadatra.getfun.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.analytics.core.Analytics;
import com.quadatra.getfun.R;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.jsonbean.JSONContentDetail;
import com.quadatra.getfun.view.CommentInputView;
import com.quadatra.getfun.view.InputListener;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;

/**
 * Lists the comments of one content item, with hot comments above the regular ones, and posts new
 * top-level comments.
 */
public class LinkCommentFragment extends BaseFragment implements LoadMoreHandler, InputListener {
    String nextCursor;
    @Bind(R.id.list_more)
    LoadMoreListViewContainer mLoadMoreContainer;
    @Bind(R.id.comment_list)
    ListView mListView;
    CommentAdapter adapter;
    private String contentId;
    private JSONContentDetail contentDetail;

    @Bind(R.id.inputView)
    CommentInputView inputView;

    /**
     * The adapter gets the content id and the server's comment count before loading, so the title
     * count is right from the first draw.
     */
    private void initData() {
        setTitle(R.string.title_link_comment_contrib);
        this.adapter = new CommentAdapter();
        this.mListView.setAdapter(this.adapter);
        // The "content" argument is required; a missing one fails on the line below.
        this.contentDetail = (JSONContentDetail)this.getArguments().getSerializable("content");
        this.contentId = this.contentDetail.getData().getContent().getId();
        this.adapter.setRelate(this.contentId, this.contentDetail.getData().getContent().getCommentCount());
        this.inputView.setOnInputListener(this);
        this.loadComments();
    }

    /**
     * Regular and hot comments are fetched in parallel, so either may arrive first. The adapter
     * redraws on each.
     */
    private void loadComments() {
        ApiClient.create(CommentService.class).getComments(this.contentId, null, "10").enqueue(new LinkCommentsCallback(this, false));
        ApiClient.create(CommentService.class).getHotComments(this.contentId).enqueue(new LinkCountCallback(this, false));
    }

    @Override
    protected View createContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_link_comment, null);
        ButterKnife.bind(this, inflate);
        this.initData();
        return inflate;
    }

    @Override
    public void onLoadMoreCancel() {
    }

    @Override
    public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
        // Pages of 10 continue from nextCursor, which is set by the earlier callbacks.
        ApiClient.create(CommentService.class).getComments(this.contentId, this.nextCursor, "10").enqueue(new LoadMoreCommentsCallback(this, false));
    }

    @Override
    public void onSendComment(final String s) {
        Analytics.onEvent(this.getActivity(), "gf_xq_06_03_07_1");
        // A null parent id makes this a top-level comment on the content.
        ApiClient.create(CommentService.class).sendComment(this.contentId, s, null).enqueue(new SendLinkCommentCallback(this, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("LinkCommentFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("LinkCommentFragment");
    }
}
