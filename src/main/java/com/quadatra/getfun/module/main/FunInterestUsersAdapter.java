/*
 * Supplies a grid of recommended authors, showing each one's avatar, nickname, recommendation
 * reason and a selection mark when the author is followed. setUsers replaces the backing list and
 * refreshes the grid. getView reuses cell views through a GridViewHolder stored in the view's tag.
 * Tapping a cell flips that author's followed flag in place, refreshes the grid, recounts followed
 * authors across the whole list and reports the total to the optional FollowCountListener.
 */
package com.quadatra.getfun.module.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONContentList;

import java.util.ArrayList;
import java.util.List;

public class FunInterestUsersAdapter extends BaseAdapter {

    /**
     * setUsers copies elements into this list rather than keeping the caller's list, so later
     * changes to that list do not reach the grid.
     */
    List<JSONContentList.AuthorEntity> users = new ArrayList<>();

    private FollowCountListener followListener;

    public void setFollowListener(FollowCountListener followListener) {
        this.followListener = followListener;
    }

    public void setUsers(List<JSONContentList.AuthorEntity> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null?0:users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Only new cells inflate and create a holder, while reused views already carry one in
        // their tag, so the lookup below works in both cases.
        if (convertView == null) {
            convertView =  LinearLayout.inflate(context, R.layout.adapter_home_interest_users, null);
            GridViewHolder holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        }
        GridViewHolder holder = (GridViewHolder) convertView.getTag();

        final JSONContentList.AuthorEntity author = users.get(position);
        ImageLoader.display(holder.avatar, author.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
        holder.name.setText(author.getNickName());
        holder.recommendReason.setText(author.getRecommendReason());
        // Both branches set visibility because a reused cell may still show the previous author's
        // mark.
        if (author.isFollowed()) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }

        final GridViewHolder clickHolder = holder;
        // A new listener is attached on every getView call, so it captures the author now shown in
        // this reused cell.
        convertView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (author.isFollowed()) {
                    author.setFollowed(false);
                    clickHolder.selected.setVisibility(View.GONE);
                } else {
                    author.setFollowed(true);
                    clickHolder.selected.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
                // The count covers the full list, not only visible cells. For example, with five
                // authors of whom two are followed, tapping an unfollowed author reports 3.
                int count = 0;
                for (JSONContentList.AuthorEntity u : users) {
                    if (u.isFollowed()) {
                        count++;
                    }
                }
                if (followListener != null) {
                    followListener.onFollowCountChanged(count);
                }
            }
        });
        return convertView;
    }

    public interface FollowCountListener {
        void onFollowCountChanged(int count);
    }

    class GridViewHolder {
        @BindView(R.id.avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.iv_selected)
        ImageView selected;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tv_recommend_reason)
        TextView recommendReason;

        /**
         * Fills the annotated fields from view, and the holder cannot be used before this runs.
         */
        public GridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
