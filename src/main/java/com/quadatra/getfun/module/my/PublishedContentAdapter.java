/*
 * Keeps the published content entries in an appendable list and hands that list to
 * AbstractPublishAdapter through getItems.
 */
package com.quadatra.getfun.module.my;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.main.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the published items to the shared base adapter, which renders whatever getItems
 * returns.
 */
public class PublishedContentAdapter extends AbstractPublishAdapter{
    private List<JSONContentList.ContentEntity> items = new ArrayList<>();

    public PublishedContentAdapter(Context context, Fragment fragmentManager, CommentAdapter.CommentActionListener listener) {
        super(context, fragmentManager, listener);
    }

    /**
     * Appends to the entries already held and notifies, so paged loads extend the list.
     */
    public void addItems(List<JSONContentList.ContentEntity> list){
        items.addAll(list);
        super.notifyDataSetChanged();
    }

    /**
     * Empties without notifying, so the view changes only on the next notify, for example from
     * addItems.
     */
    public void clear(){
        items.clear();
    }

    @Override
    public List<JSONContentList.ContentEntity> getItems() {
        // Returns the live list, not a copy, so later addItems and clear calls change what the
        // base adapter sees.
        return items;
    }
}
