package com.quadatra.getfun.base;

import android.view.View;

import com.quadatra.getfun.fragment.ActionBarCallback;

/**
 * A screen's title bar as a fragment sees it: title, back icon and action items keyed by id.
 */
public interface Presenter {

    void addItemView(int viewId, View itemView);

    void addTextItem(int viewId, String title);

    void setBackResource(int resId);

    void setCallback(ActionBarCallback callback);

    void setTitle(int titleRes);

    void setTitle(String title);
}
