package com.quadatra.getfun.publish;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds one row's avatar, name and checkbox; each id is required, and a missing one throws with
 * the field name.
 */
public class ChooseBangFragment$ViewHolder$$ViewBinder<T extends com.quadatra.getfun.publish.ChooseBangFragment$ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558535, "field 'bangAvatar'");
    target.bangAvatar = finder.castView(view, 2131558535, "field 'bangAvatar'");
    view = finder.findRequiredView(source, 2131558536, "field 'bangName'");
    target.bangName = finder.castView(view, 2131558536, "field 'bangName'");
    view = finder.findRequiredView(source, 2131558537, "field 'selectCheckbox'");
    target.selectCheckbox = finder.castView(view, 2131558537, "field 'selectCheckbox'");
  }

  /**
   * Nulls the row fields so the row's views can be released.
   */
  @Override
  public void unbind(T target) {
    target.bangAvatar = null;
    target.bangName = null;
    target.selectCheckbox = null;
  }
}
