/*
 * Binds the header row's child views into the holder's fields and releases them again. bind looks
 * up each view by resource id inside source, casts it to the field's declared type, stores it on
 * target, and returns the Unbinder that createUnbinder made for that same target. Calling unbind
 * on that Unbinder nulls every field bind set, so the holder no longer keeps those views
 * reachable. unbind works only once per bind.
 */
package com.quadatra.getfun.module.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class AbstractPublishAdapter$HeaderViewHolder$$ViewBinder<T extends AbstractPublishAdapter.HeaderViewHolder>
    implements ViewBinder<T> {
  /**
   * The quoted string passed with each lookup only labels the field in the exception Butter Knife
   * throws when the id is missing or the view has the wrong type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AbstractPublishAdapter$HeaderViewHolder$$ViewBinder.HeaderViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gav_avatar, "field 'gavAvatar'");
    target.gavAvatar = finder.castView(view, R.id.gav_avatar, "field 'gavAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_tranmit, "field 'tvTranmit'");
    target.tvTranmit = finder.castView(view, R.id.tv_tranmit, "field 'tvTranmit'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    // contentView is stored as a plain View with no cast, so any view type at this id is accepted.
    view = finder.findRequiredView(source, R.id.rl_ContentView, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'");
    target.darenTag = finder.castView(view, R.id.sdv_daren_tag, "field 'darenTag'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an unbinder that also clears its own extra fields.
   */
  protected HeaderViewHolderUnbinder<T> createUnbinder(T target) {
    return new HeaderViewHolderUnbinder<T>(target);
  }

  protected static class HeaderViewHolderUnbinder<T extends AbstractPublishAdapter.HeaderViewHolder>
      implements Unbinder {
    private T target;

    protected HeaderViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call fails here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.gavAvatar = null;
      target.tvNickname = null;
      target.tvTranmit = null;
      target.ivMore = null;
      target.tvFollow = null;
      target.contentView = null;
      target.darenTag = null;
    }
  }
}
