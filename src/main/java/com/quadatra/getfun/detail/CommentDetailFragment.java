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
import com.quadatra.getfun.fragment.ApiCallback;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.jsonbean.JSONCommentList;
import com.quadatra.getfun.util.BundleUtils;
import com.quadatra.getfun.view.CommentInputView;
import com.quadatra.getfun.view.CommentItemView;
import com.quadatra.getfun.view.InputListener;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;

/**
 * Shows one comment in the header with its replies listed below, and sends replies to the selected
 * reply target.
 */
public class CommentDetailFragment extends BaseFragment implements LoadMoreHandler, InputListener {
    CommentListAdapter adapter;
    JSONCommentList.Comment comment;
    @Bind(R.id.comment_list)
    ListView mListView;
    @Bind(R.id.list_more)
    LoadMoreListViewContainer LoadMoreContainer;
    @Bind(R.id.inputView)
    CommentInputView inputView;
    ApiCallback<JSONCommentList> commentsCallback;
    String nextCursor;
    private JSONCommentList.Comment replyTarget;
    private View headerView;
    private String relateId;

    public CommentDetailFragment() {
        // The same callback is shared by the first load and every load-more request.
        commentsCallback = new BangItem3ClickListener(this, false);
    }

    /**
     * Sending replies to a different comment changes the input hint to that user's name and
     * focuses the input.
     */
    private void setReplyTarget(final JSONCommentList.Comment replyTarget) {
        this.replyTarget = replyTarget;
        this.inputView.getEditText().setHint("回复" + this.replyTarget.getUser().getNickName() + ":");
        this.inputView.focusEditText();
    }

    /**
     * The empty hint and divider are shown when the adapter has rows and hidden when it has none.
     */
    final void updateEmptyState() {
        if (this.adapter.getCount() > 0) {
            this.headerView.findViewById(R.id.empty_hint).setVisibility(View.VISIBLE);
            this.headerView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
        else {
            this.headerView.findViewById(R.id.empty_hint).setVisibility(View.GONE);
            this.headerView.findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        this.setTitle(R.string.title_comment_detail);
        this.adapter = new CommentListAdapter(this);
        // The "comment" argument is required; a missing one fails at the getUser call below.
        this.comment = (JSONCommentList.Comment)this.getArguments().getSerializable("comment");
        // By default replies go to the header comment until another target is chosen.
        this.replyTarget = this.comment;
        this.inputView.getEditText().setHint("回复" + this.replyTarget.getUser().getNickName() + ":");
        this.inputView.setIsDetail(true);
        this.relateId = BundleUtils.getString(this.getArguments(), "relate_id", (String) null);
        this.headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.list_header_comment_detail, null);
        final CommentItemView commentItemView = (CommentItemView)this.headerView.findViewById(R.id.comment);
        commentItemView.bindComment(this.comment, new CommentItemCallback(this, commentItemView));
        commentItemView.setOnClickListener(new HeaderClickListener(this));
        // The header must be added before setAdapter for ListView to accept it on older platform
        // levels.
        this.mListView.addHeaderView(this.headerView);
        this.mListView.setAdapter(this.adapter);
        // A null cursor asks for the first page of up to 20 replies.
        ApiClient.create(CommentService.class).getReplies(this.comment.getComment().getId(), null, "20").enqueue(this.commentsCallback);
        this.inputView.setOnInputListener(this);
    }

    @Override
    protected View createContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_comment_detail, null);
        ButterKnife.bind(this, inflate);
        this.initViews();
        return inflate;
    }

    @Override
    public void onLoadMoreCancel() {
    }

    @Override
    public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
        // Continues from the cursor that the callback stored after the previous page.
        ApiClient.create(CommentService.class).getReplies(this.comment.getComment().getId(), this.nextCursor, "20").enqueue(this.commentsCallback);
    }

    @Override
    public void onSendComment(final String s) {
        Analytics.onEvent(this.getActivity(), "gf_xq_05_04_03_1");
        // Takes the target now so the callback keeps the comment replied to, even if the target
        // changes before the response.
        final JSONCommentList.Comment replyTarget = this.replyTarget;
        ApiClient.create(CommentService.class).sendComment(this.relateId, s, replyTarget.getComment().getId()).enqueue(new SendReplyCallback(this, false, replyTarget));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here clears the view references once the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("CommentDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("CommentDetailFragment");
    }
}
