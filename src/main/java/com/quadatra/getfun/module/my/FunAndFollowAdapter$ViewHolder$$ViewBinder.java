/*
 * Fills the fifteen view fields of one FunAndFollowAdapter.ViewHolder from a row's layout and
 * returns an Unbinder that clears them again. bind looks up each id in the source, casts the view
 * to the field's type and assigns it. The returned ViewHolderUnbinder keeps the holder until
 * unbind sets every field back to null. bind has to run before unbind, and unbind may run only
 * once for each bind.
 */
package com.quadatra.getfun.module.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class FunAndFollowAdapter$ViewHolder$$ViewBinder<T extends FunAndFollowAdapter.ViewHolder> extends Object implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, and through the protected createUnbinder a subclass
    // can supply its own clearViews. It holds the same target that the lookups below then fill.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not in the source, and castView throws when the view
    // is not of the field's type. Both messages include the quoted field description. bind stops
    // at the first missing or mistyped view, and fields after it stay unassigned.
    view = finder.findRequiredView(source, R.id.ll_item1, "field 'item1'");
    target.item1 = (LinearLayout)finder.castView(view, R.id.ll_item1, "field 'item1'");
    view = finder.findRequiredView(source, R.id.avatar1, "field 'avatar1'");
    target.avatar1 = (SimpleDraweeView)finder.castView(view, R.id.avatar1, "field 'avatar1'");
    view = finder.findRequiredView(source, R.id.name1, "field 'name1'");
    target.name1 = (TextView)finder.castView(view, R.id.name1, "field 'name1'");
    view = finder.findRequiredView(source, R.id.followIcon1, "field 'followIcon1'");
    target.followIcon1 = (TextView)finder.castView(view, R.id.followIcon1, "field 'followIcon1'");
    view = finder.findRequiredView(source, R.id.ll_item2, "field 'item2'");
    target.item2 = (LinearLayout)finder.castView(view, R.id.ll_item2, "field 'item2'");
    view = finder.findRequiredView(source, R.id.avatar2, "field 'avatar2'");
    target.avatar2 = (SimpleDraweeView)finder.castView(view, R.id.avatar2, "field 'avatar2'");
    view = finder.findRequiredView(source, R.id.name2, "field 'name2'");
    target.name2 = (TextView)finder.castView(view, R.id.name2, "field 'name2'");
    view = finder.findRequiredView(source, R.id.followIcon2, "field 'followIcon2'");
    target.followIcon2 = (TextView)finder.castView(view, R.id.followIcon2, "field 'followIcon2'");
    view = finder.findRequiredView(source, R.id.ll_item3, "field 'item3'");
    target.item3 = (LinearLayout)finder.castView(view, R.id.ll_item3, "field 'item3'");
    view = finder.findRequiredView(source, R.id.avatar3, "field 'avatar3'");
    target.avatar3 = (SimpleDraweeView)finder.castView(view, R.id.avatar3, "field 'avatar3'");
    view = finder.findRequiredView(source, R.id.name3, "field 'name3'");
    target.name3 = (TextView)finder.castView(view, R.id.name3, "field 'name3'");
    view = finder.findRequiredView(source, R.id.followIcon3, "field 'followIcon3'");
    target.followIcon3 = (TextView)finder.castView(view, R.id.followIcon3, "field 'followIcon3'");
    view = finder.findRequiredView(source, R.id.sdv_daren_tag1, "field 'darenTag1'");
    target.darenTag1 = (SimpleDraweeView)finder.castView(view, R.id.sdv_daren_tag1, "field 'darenTag1'");
    view = finder.findRequiredView(source, R.id.sdv_daren_tag2, "field 'darenTag2'");
    target.darenTag2 = (SimpleDraweeView)finder.castView(view, R.id.sdv_daren_tag2, "field 'darenTag2'");
    view = finder.findRequiredView(source, R.id.sdv_daren_tag3, "field 'darenTag3'");
    target.darenTag3 = (SimpleDraweeView)finder.castView(view, R.id.sdv_daren_tag3, "field 'darenTag3'");
    // The returned unbinder is the caller's only way to clear these fields.
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends FunAndFollowAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target works as the bound flag. It becomes null after the first unbind, so a second call
      // throws instead of clearing the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls each of the fields that bind assigned, so the holder no longer references the row's
     * views.
     */
    protected void clearViews(T target) {
      target.item1 = null;
      target.avatar1 = null;
      target.name1 = null;
      target.followIcon1 = null;
      target.item2 = null;
      target.avatar2 = null;
      target.name2 = null;
      target.followIcon2 = null;
      target.item3 = null;
      target.avatar3 = null;
      target.name3 = null;
      target.followIcon3 = null;
      target.darenTag1 = null;
      target.darenTag2 = null;
      target.darenTag3 = null;
    }
  }
}
