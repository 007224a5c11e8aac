package com.quadatra.getfun.getbang.create;

import android.view.View;

import butterknife.ButterKnife;

import com.quadatra.getfun.R;

/**
 * Binds the holder's three views by id; each is required, so a layout missing one fails at bind
 * time.
 */
public class SelectFunAdapter$ViewHolder$$ViewBinder<T extends SelectFunAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.fg, "field 'fg'");
    target.fg = finder.castView(view, R.id.fg, "field 'fg'");
  }

  /**
   * Clears the references so the holder no longer keeps the views alive.
   */
  @Override public void unbind(T target) {
    target.logo = null;
    target.name = null;
    target.fg = null;
  }
}
