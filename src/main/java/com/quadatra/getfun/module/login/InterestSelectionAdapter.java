/*
 * Shows recommended channels as a grid of selectable cells and keeps a running count of selected
 * ones. setChannels tallies the channels already marked collected. A tap flips that channel's
 * collected flag, updates the cell, adjusts the count and reports it to the SelectionListener.
 * Once five are chosen, further picks are refused with a toast. A newly selected mark plays a
 * scale animation.
 */
package com.quadatra.getfun.module.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.jsonbean.JSONRecommendedChannels;
import com.quadatra.getfun.module.main.RandomColors;
import com.quadatra.getfun.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InterestSelectionAdapter extends BaseAdapter {

    /**
     * setChannels stores the caller's list itself, so flags toggled here change the same channel
     * objects the caller holds.
     */
    private List<JSONRecommendedChannels.RecommendedChannels> channels = new ArrayList<>();
    private SelectionListener selectionListener;
    private int selectedCount = 0;

    private ScaleAnimation selectAnimation;

    public InterestSelectionAdapter() {
        initAnimation();
    }

    private void initAnimation() {
        // Grows from nothing to 1.3 times size around the view's center over 200 ms; all cells
        // share this one instance.
        selectAnimation = new ScaleAnimation(0f, 1.3f, 0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        selectAnimation.setDuration(200);
    }

    /**
     * Recounts from scratch: a list with two collected channels sets selectedCount to 2 whatever
     * it was before. A null list throws in the loop.
     */
    public void setChannels(List<JSONRecommendedChannels.RecommendedChannels> channels) {
        this.channels = channels;
        int count = 0;
        for (JSONRecommendedChannels.RecommendedChannels channel : this.channels) {
            if (channel.isCollected()) {
                count++;
            }
        }
        selectedCount = count;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        GridViewHolder gridViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_interest_select, null);
            gridViewHolder = new GridViewHolder(convertView);
            convertView.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) convertView.getTag();
        }

        final JSONRecommendedChannels.RecommendedChannels channel = channels.get(position);
        final GridViewHolder itemHolder = gridViewHolder;
        //设置背景色 每间隔5个进行循环
        itemHolder.interestName.setBackgroundResource(RandomColors.getRandomColorRes(position % 5));
        itemHolder.interestName.setText(channel.getName());
        if (channel.isCollected()) {
            itemHolder.selected.setVisibility(View.VISIBLE);
            itemHolder.interestName.setSelected(true);
        } else {
            itemHolder.selected.setVisibility(View.GONE);
            itemHolder.interestName.setSelected(false);
        }

        // The listener is replaced on every bind, so a recycled cell acts on the channel and
        // holder of its current position, captured as finals above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channel.isCollected()) {
                    channel.setCollected(false);
                    itemHolder.interestName.setSelected(false);
                    selectedCount--;
                    itemHolder.selected.setVisibility(View.GONE);
                } else {
                    // At exactly five selected, a further pick shows the toast and returns before
                    // the listener is called, so the count stays 5.
                    if(selectedCount == 5) {
                        ToastUtil.showShort(context.getString(R.string.interest_selection_max_tip));
                        return;
                    }
                    channel.setCollected(true);
                    itemHolder.interestName.setSelected(true);
                    selectedCount++;
                    itemHolder.selected.setVisibility(View.VISIBLE);
                    // Only selecting animates; deselecting hides the mark at once.
                    itemHolder.selected.startAnimation(selectAnimation);
                }

                // The listener is optional; the count changes either way.
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(selectedCount);
                }
            }

        });

        return convertView;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    class GridViewHolder {
        @BindView(R.id.tv_name) TextView interestName;
        @BindView(R.id.iv_selected) ImageView selected;

        public GridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the new total after every accepted tap; InterestSelectActivity uses it to set its
     * next button's selected state.
     */
    public interface SelectionListener {
        void onSelectionChanged(int selectedCount);
    }
}
