package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ModifyPsdFragment$$ViewBinder<T extends ModifyPsdFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so each bound view must exist
    // in fragment_modify_psd.
    view = finder.findRequiredView(source, 2131558818, "field 'oldPsd'");
    target.oldPsd = finder.castView(view, 2131558818, "field 'oldPsd'");
    view = finder.findRequiredView(source, 2131558819, "field 'deleteOld' and method 'OnClcik'");
    target.deleteOld = finder.castView(view, 2131558819, "field 'deleteOld'");
    // Each clickable view gets its own listener instance holding the target, which routes the
    // click to OnClcik.
    view.setOnClickListener(new DeleteOldClickListener(this, target));
    view = finder.findRequiredView(source, 2131558820, "field 'newPsd'");
    target.newPsd = finder.castView(view, 2131558820, "field 'newPsd'");
    view = finder.findRequiredView(source, 2131558821, "field 'deleteNew' and method 'OnClcik'");
    target.deleteNew = finder.castView(view, 2131558821, "field 'deleteNew'");
    view.setOnClickListener(new DeleteNewClickListener(this, target));
    view = finder.findRequiredView(source, 2131558822, "field 'newPsdConfirm'");
    target.newPsdConfirm = finder.castView(view, 2131558822, "field 'newPsdConfirm'");
    view = finder.findRequiredView(source, 2131558823, "field 'deleteNewConfirm' and method 'OnClcik'");
    target.deleteNewConfirm = finder.castView(view, 2131558823, "field 'deleteNewConfirm'");
    view.setOnClickListener(new ReplyClickListener(this, target));
    view = finder.findRequiredView(source, 2131558824, "field 'modifyPsd' and method 'OnClcik'");
    target.modifyPsd = finder.castView(view, 2131558824, "field 'modifyPsd'");
    view.setOnClickListener(new CommentCountClickListener(this, target));
  }

  /**
   * Clears every field set in bind so the fragment keeps no views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.oldPsd = null;
    target.deleteOld = null;
    target.newPsd = null;
    target.deleteNew = null;
    target.newPsdConfirm = null;
    target.deleteNewConfirm = null;
    target.modifyPsd = null;
  }
}
