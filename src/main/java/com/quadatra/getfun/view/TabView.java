/*
 * Tab button with a title, an icon and a message-count badge, inflated from
 * main_activity_tab_layout. setTab sets the title and icon in the unselected color, setTabSelect
 * swaps the icon and turns the title green, and setMessageTip shows or hides the count. Only
 * setTab puts the title back in the unselected color.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadatra.getfun.R;

public class TabView extends RelativeLayout {
    private TextView titleView;
    private ImageView iconView;
    private TextView messageTipView;

    public TabView(Context context) {
        super(context);
        initView();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_activity_tab_layout, this);
        // The views are looked up once here and reused by every setter.
        titleView = (TextView) findViewById(R.id.tv_tab_name);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        messageTipView = (TextView) findViewById(R.id.tv_message_tip);
    }

    public void setTab(String content, int iconResId) {
        titleView.setTextColor(getContext().getResources().getColor(R.color.color_tab_unselected));
        titleView.setText(content);
        iconView.setImageResource(iconResId);
    }

    public void setTabSelect(int iconResId) {
        iconView.setImageResource(iconResId);
        titleView.setTextColor(getContext().getResources().getColor(R.color.color_4_green));
    }

    public void setMessageTip(boolean showMessageTip, long count) {
        if (showMessageTip) {
            messageTipView.setVisibility(VISIBLE);
            // Counts above 99 show as 99, so 150 becomes 99; smaller values, 0 included, show
            // unchanged.
            if (count > 99) {
                count = 99;
            }
            messageTipView.setText(String.valueOf(count));
        } else {
            // Hidden with GONE, in which case count is ignored.
            messageTipView.setVisibility(GONE);
        }
    }
}
