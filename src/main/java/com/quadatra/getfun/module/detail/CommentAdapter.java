/*
 * Adapter that shows one row per comment in a list-style widget, giving the author's nickname and
 * the comment text rendered with its mentioned-user map. getCount returns zero while the comments
 * list is null, so getView runs only for positions within a non-null list. Rows are inflated from
 * comment_layout once and then reused through a ViewHolder stored in each row's tag.
 */
package com.quadatra.getfun.module.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.view.AtUserTextView;
import com.quadatra.getfun.view.GreyAvatarView;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    private ArrayList<JSONContentList.CommentEntity> comments;

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        // A new row is inflated only when no recycled view is supplied; the tag keeps the holder
        // for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_layout, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        JSONContentList.CommentEntity commentEntity = comments.get(i);
        holder.tvUserName.setText(commentEntity.getAuthor().getNickName());
        // renderContent gets the comment text and its map of mentioned users; the remaining four
        // arguments are passed as null.
        holder.atvComment.renderContent(commentEntity.getComment().getContent(), commentEntity.getComment().getAtUserMap(), null, null, null, null);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.gav_avatar)
        GreyAvatarView gavAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_publish_time)
        TextView tvPublishTime;
        @BindView(R.id.atv_comment)
        AtUserTextView atvComment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
