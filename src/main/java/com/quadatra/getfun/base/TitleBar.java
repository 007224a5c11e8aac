package com.quadatra.getfun.base;

import android.content.Context;
import android.view.View;

import com.quadatra.getfun.fragment.ActionBarView;

/**
 * The title bar BaseFragment puts above its content: an ActionBarView answering to the other
 * names fragments use for adding action items and turning them on and off.
 */
public class TitleBar extends ActionBarView implements ProgressHost {

    public TitleBar(Context context) {
        super(context);
    }

    public void addAction(int viewId, View itemView) {
        addItemView(viewId, itemView);
    }

    public void addActionView(int viewId, View itemView) {
        addItemView(viewId, itemView);
    }

    public void setItemView(int viewId, View itemView) {
        addItemView(viewId, itemView);
    }

    public void addAction(int viewId, String title) {
        addTextItem(viewId, title);
    }

    public void addTextAction(int viewId, String title) {
        addTextItem(viewId, title);
    }

    public void addItem(int viewId, String title) {
        addTextItem(viewId, title);
    }

    public void setActionItem(int viewId, String title) {
        addTextItem(viewId, title);
    }

    @Override
    public void setActionEnabled(int viewId, boolean enabled) {
        setItemEnabled(viewId, enabled);
    }

    @Override
    public void setActionLoading(int viewId, boolean enabled) {
        setItemEnabled(viewId, enabled);
    }
}
