/*
 * Feeds a list of comment rows, each drawn by an AtUserTextView, and handles taps on them. The
 * comment list can be replaced, appended to or grown by one item, and each change refreshes the
 * list. The content and anchor set beforehand are only handed on to the listener. Tapping your own
 * comment offers a delete, and the row is removed once the server confirms. Tapping anyone else's
 * comment reports the content, the comment, the anchor position and the anchor height to the
 * listener.
 */
package com.quadatra.getfun.module.main;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList.CommentEntity;
import com.quadatra.getfun.jsonbean.JSONContentList.ContentEntity;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.view.AtUserTextView;
import com.quadatra.getfun.view.CustomDialog;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private ArrayList<CommentEntity> comments;
	private ContentEntity content;
	private int position;
	private View anchorView;
	private CommentActionListener commentListener;

	public void setComments(ArrayList<CommentEntity> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	/**
	 * The position stored here is what onCommentClick receives, not the index of the tapped row;
	 * the anchor's height is read at tap time.
	 */
	public void setAnchor(int position, View anchorView) {
		this.position = position;
		this.anchorView = anchorView;
	}

	public void setCommentListener(CommentActionListener listener) {
		commentListener = listener;
	}

	/**
	 * Creates the list on first use, so it can be called before setComments; a null argument makes
	 * addAll throw.
	 */
	public void appendComments(ArrayList<CommentEntity> comments) {
		if (this.comments == null) {
			this.comments = new ArrayList<CommentEntity>();
		}
		this.comments.addAll(comments);
		notifyDataSetChanged();
	}

	public void addComment(CommentEntity comment) {
		if (comments == null) {
			comments = new ArrayList<CommentEntity>();
		}
		comments.add(comment);
		notifyDataSetChanged();
	}

	public ArrayList<CommentEntity> getComments() {
		return comments;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; rows read comments by index directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		// A recycled row is reused as it is; a fresh one is inflated without a parent.
		View itemView = (convertView == null) ? LayoutInflater.from(context).inflate(R.layout.feed_comment_item_layout, null) : convertView;
		// The layout's root must be an AtUserTextView, because the whole row is cast to it.
		final AtUserTextView commentView = (AtUserTextView) itemView;
		final CommentEntity comment = comments.get(position);

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ownership compares the logged-in user id with the comment author's id, and
				// TextUtils.equals counts two nulls as equal.
				if (TextUtils.equals(AppHelper.getUserId(), comment.getAuthor().getId())) {
					CustomDialog dialog = new CustomDialog(context);
					dialog.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ApiClient.create(FeedApi.class).deleteComment(comment.getComment().getId()).enqueue(new ApiCallback<JSONBase>(false) {

								@Override
								protected void onSuccess(JSONBase result) {
									// Removal is by object, not by index, so it still hits the
									// right row if the list shifted while the request ran.
									comments.remove(comment);
									notifyDataSetChanged();
								}
							});
						}
					}).show();
				} else if (commentListener != null) {
					// With no anchor set, the listener gets a height of 0.
					int height = (CommentAdapter.this.anchorView != null) ? CommentAdapter.this.anchorView.getHeight() : 0;
					commentListener.onCommentClick(content, comment, CommentAdapter.this.position, height);
				}
			}
		});

		// A comment without a related author is rendered with a null name and id for that part.
		String relatedAuthorNickName = (comment.getRelatedAuthor() != null) ? comment.getRelatedAuthor().getNickName() : null;
		String relatedAuthorId = (comment.getRelatedAuthor() != null) ? comment.getRelatedAuthor().getId() : null;
		commentView.renderContent(
				comment.getComment().getContent(),
				comment.getComment().getAtUserMap(),
				comment.getAuthor().getNickName(),
				comment.getAuthor().getId(),
				relatedAuthorNickName,
				relatedAuthorId);

		return itemView;
	}

	public interface CommentActionListener {
		void onCommentClick(ContentEntity content, CommentEntity comment, int position, int height);
	}
}
