package com.quadatra.getfun.main;

import android.view.View;

import butterknife.ButterKnife;

import com.quadatra.getfun.R;

/**
 * Binds the tags row holder. All three ids must exist in the tags row layout.
 */
public class MainListAdapter$TagsViewHolder$$ViewBinder<T extends MainListAdapter$TagsViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.category, "field 'category'");
        target.category = finder.castView(view, R.id.category, "field 'category'");
        view = finder.findRequiredView(source, R.id.mainlist_item_tags_hlv, "field 'hlView'");
        target.hlView = finder.castView(view, R.id.mainlist_item_tags_hlv, "field 'hlView'");
        view = finder.findRequiredView(source, R.id.category_layout, "field 'cateGoryLayout'");
        target.cateGoryLayout = finder.castView(view, R.id.category_layout, "field 'cateGoryLayout'");
    }

    /**
     * Clears the tags holder's references.
     */
    @Override
    public void unbind(T target) {
        target.category = null;
        target.hlView = null;
        target.cateGoryLayout = null;
    }
}
