/*
 * Shows one comment as a list header with its replies below, loads the replies from the server
 * page by page and sends new replies. createContentView binds the views and runs initViews, which
 * reads the comment and the relate id from the arguments, adds the header, sets the adapter and
 * requests the first page; load-more then requests later pages with the kept cursor. One
 * RepliesCallback instance serves every page request. The reply target starts as the header
 * comment and changes when a reply or the header is tapped, and onSendComment posts the text under
 * the relate id with the target's id as parent.
 */
package com.quadatra.getfun.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.jsonbean.JSONAddComment;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentList;
import com.quadatra.getfun.view.CommentInputView;
import com.quadatra.getfun.view.CommentItemView;
import com.quadatra.getfun.view.InputListener;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailFragment extends BaseFragment implements LoadMoreHandler, InputListener {
    private Unbinder unbinder;
    /**
     * Holds the replies; it is created in initViews and read by the callbacks and
     * updateEmptyState.
     */
    CommentListAdapter adapter;
    /**
     * The header comment from the arguments; its id keys every reply page request.
     */
    JSONCommentList.Comment comment;
    @BindView(R.id.comment_list)
    ListView mListView;
    @BindView(R.id.list_more)
    LoadMoreListViewContainer loadMoreContainer;
    @BindView(R.id.inputView)
    CommentInputView inputView;
    /**
     * Created in the constructor, so it exists before initViews enqueues the first request; later
     * pages reuse it.
     */
    ApiCallback<JSONCommentList> commentsCallback;
    /**
     * Cursor from the last page; the first request passes null, and an empty cursor from the
     * server marks the last page.
     */
    String nextCursor;
    /**
     * The comment a sent reply answers; initViews sets it to the header comment.
     */
    private JSONCommentList.Comment replyTarget;
    private View headerView;
    /**
     * Content id the reply is posted under; it is null when the arguments have no relate_id.
     */
    private String relateId;

    public CommentDetailFragment() {
        commentsCallback = new RepliesCallback(this, false);
    }

    /**
     * Switches the reply target, puts its author's nickname into the input hint and focuses the
     * input so the user can type at once.
     */
    private void setReplyTarget(final JSONCommentList.Comment replyTarget) {
        this.replyTarget = replyTarget;
        this.inputView.getEditText().setHint("回复" + this.replyTarget.getUser().getNickName() + ":");
        this.inputView.focusEditText();
    }

    /**
     * Shows or hides the header's hint and divider together: visible when the adapter has at least
     * one reply, gone when it has none. It runs after every page and every sent reply.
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

    /**
     * Must run after ButterKnife.bind, since it uses mListView, loadMoreContainer and inputView.
     */
    private void initViews() {
        this.setTitle(R.string.title_comment_detail);
        this.adapter = new CommentListAdapter(this);
        this.comment = (JSONCommentList.Comment)this.getArguments().getSerializable("comment");
        this.replyTarget = this.comment;
        this.inputView.getEditText().setHint("回复" + this.replyTarget.getUser().getNickName() + ":");
        this.inputView.setIsDetail(true);
        this.relateId = BundleUtil.getStringOrDefault(this.getArguments(), "relate_id", (String) null);
        this.headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.list_header_comment_detail, null);
        final CommentItemView commentItemView = (CommentItemView)this.headerView.findViewById(R.id.comment);
        commentItemView.bindComment(this.comment, new CommentItemCallback(this, commentItemView));
        commentItemView.setOnClickListener(new HeaderClickListener(this));
        // The header is added before setAdapter, the order ListView requires on older Android
        // versions.
        this.mListView.addHeaderView(this.headerView);
        this.mListView.setAdapter(this.adapter);
        this.loadMoreContainer.setLoadMoreHandler(this);
        // The first page uses a null cursor and a page size of 20, the same size onLoadMore uses.
        ApiClient.create(CommentService.class).getReplies(this.comment.getComment().getId(), null, "20").enqueue(this.commentsCallback);
        this.inputView.setOnInputListener(this);
    }

    @Override
    protected View createContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_comment_detail, null);
        // Binding must come before initViews, which uses the bound views; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        this.initViews();
        return inflate;
    }

    @Override
    public void onLoadMoreCancel() {
    }

    @Override
    public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
        ApiClient.create(CommentService.class).getReplies(this.comment.getComment().getId(), this.nextCursor, "20").enqueue(this.commentsCallback);
    }

    @Override
    public void onSendComment(final String s) {
        MobclickAgent.onEvent(this.getActivity(), "gf_xq_05_04_03_1");
        // The target is read once, so the request and the callback use the same comment even if a
        // tap changes the target before the response arrives.
        final JSONCommentList.Comment replyTarget = this.replyTarget;
        ApiClient.create(CommentService.class).sendComment(this.relateId, s, replyTarget.getComment().getId()).enqueue(new SendReplyCallback(this, false, replyTarget));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so callbacks that arrive later see null and return
        // early.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommentDetailFragment");
    }

    /**
     * The replies below the header comment, oldest first. Tapping a reply makes it the reply
     * target.
     */
    static class CommentListAdapter extends BaseAdapter {
        private final CommentDetailFragment fragment;
        private final List<JSONCommentList.Comment> replies = new ArrayList<>();

        CommentListAdapter(CommentDetailFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Appends a page in server order; a null page still triggers a redraw.
         */
        void addComments(List<JSONCommentList.Comment> page) {
            if (page != null) {
                replies.addAll(page);
            }
            notifyDataSetChanged();
        }

        /**
         * A sent reply goes at the end, after the loaded pages.
         */
        void addComment(JSONCommentList.Comment reply) {
            replies.add(reply);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return replies.size();
        }

        @Override
        public Object getItem(int position) {
            return replies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is a CommentItemView, so a recycled view is reused as is; otherwise a new
            // one is built in code.
            CommentItemView itemView = convertView != null ? (CommentItemView) convertView : new CommentItemView(parent.getContext());
            final JSONCommentList.Comment reply = replies.get(position);
            itemView.bindComment(reply, new CommentItemCallback(fragment, itemView));
            // The listener is replaced on every bind, so a recycled row targets the reply it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.setReplyTarget(reply);
                }
            });
            return itemView;
        }
    }

    /**
     * Sends a FUN for the tapped comment and shows the count the server returns; a failure shows
     * the old count again and unlocks the counter.
     */
    static class CommentItemCallback implements CommentItemView.CommentActionListener {
        private final CommentDetailFragment fragment;
        private final CommentItemView itemView;

        CommentItemCallback(CommentDetailFragment fragment, CommentItemView itemView) {
            this.fragment = fragment;
            this.itemView = itemView;
        }

        @Override
        public void onFunClick(final JSONCommentList.Comment comment) {
            // The response updates the item view that was captured when the row was bound.
            ApiClient.create(CommentService.class).funComment(comment.getComment().getId()).enqueue(new ApiCallback<JSONAddComment>(true) {
                @Override
                protected void onSuccess(JSONAddComment data) {
                    itemView.updateFunCount(data.getData());
                }

                @Override
                protected void onFail(JSONBase data) {
                    super.onFail(data);
                    itemView.updateFunCount(comment);
                }
            });
        }
    }

    /** A tap on the header comment makes it the reply target again. */
    static class HeaderClickListener implements View.OnClickListener {
        private final CommentDetailFragment fragment;

        HeaderClickListener(CommentDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.setReplyTarget(fragment.comment);
        }
    }

    /**
     * Receives each page of replies: keeps the next cursor, appends the page and tells the
     * load-more container whether more pages follow.
     */
    static class RepliesCallback extends ApiCallback<JSONCommentList> {
        private final CommentDetailFragment fragment;

        RepliesCallback(CommentDetailFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONCommentList data) {
            // A null container means onDestroyView has already unbound the views, so the response
            // is dropped.
            if (fragment.loadMoreContainer == null) {
                return;
            }
            fragment.nextCursor = data.getNextCursor();
            fragment.adapter.addComments(data.getData());
            // The first argument is true only when no reply is loaded; the second is true when a
            // non-empty next cursor came back, so an empty cursor ends paging.
            fragment.loadMoreContainer.loadMoreFinish(fragment.adapter.getCount() == 0, !TextUtils.isEmpty(data.getNextCursor()));
            fragment.updateEmptyState();
        }

        @Override
        protected void onFail(JSONBase data) {
            super.onFail(data);
            if (fragment.loadMoreContainer == null) {
                return;
            }
            fragment.loadMoreContainer.loadMoreError(0, null);
        }
    }

    /**
     * Adds the sent reply to the end of the list and clears the input; on failure the text is
     * kept so it can be sent again.
     */
    static class SendReplyCallback extends ApiCallback<JSONAddComment> {
        private final CommentDetailFragment fragment;

        /** replyTarget is the comment answered; the server's reply already names it as parent. */
        SendReplyCallback(CommentDetailFragment fragment, boolean showFailMessage, JSONCommentList.Comment replyTarget) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONAddComment data) {
            // Checked first, so a reply that arrives after the view is gone is not added to the
            // adapter.
            if (fragment.inputView == null) {
                return;
            }
            fragment.adapter.addComment(data.getData());
            fragment.inputView.resetInput(true);
            fragment.updateEmptyState();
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

    /**
     * Holds the comment item view of a row; its generated binder fills and clears the field.
     */
    static class ViewHolder {
        @BindView(R.id.comment)
        CommentItemView commentItem;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }
}
