/*
 * Adapter for a list-style widget that shows one row per user, with an avatar and a nickname.
 * setData replaces the backing list and notifies observers, getCount reports its size, and getView
 * inflates or reuses a row and fills it through a ViewHolder cached in the row's tag.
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
import com.quadatra.getfun.jsonbean.JSONFunAndFollow;
import com.quadatra.getfun.view.GreyAvatarView;

import java.util.List;

public class AtUserAdapter extends BaseAdapter {

    private List<JSONFunAndFollow.FunAndFollowData> funAndFollowList;

    /**
     * The list is kept by reference, so later changes to it appear only after another
     * notifyDataSetChanged.
     */
    public void setData(List<JSONFunAndFollow.FunAndFollowData> list) {
        this.funAndFollowList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for rows before setData is
        // called.
        return funAndFollowList == null ? 0 : funAndFollowList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Inflation happens only when there is no recycled row; the holder stored as the tag lets
        // reused rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.at_user_item_layout, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        JSONFunAndFollow.FunAndFollowData data = funAndFollowList.get(position);
        // The avatar URL is passed with "#00000000", a fully transparent ARGB colour string.
        holder.gavAvatar.loadAvatar(data.getAvatar(), "#00000000");
        holder.tvNickName.setText(data.getNickName());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.gav_avatar)
        GreyAvatarView gavAvatar;
        @BindView(R.id.tv_nickName)
        TextView tvNickName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
