/*
 * Wires the four notification check boxes of MessageNotifySettingFragment to views in an inflated
 * layout and later releases them. bind looks up each view by id, casts it and stores it on the
 * fragment. It then returns an unbinder built through createUnbinder, so a subclass can supply its
 * own. The unbinder holds the fragment until unbind clears the fields once.
 */
package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MessageNotifySettingFragment$$ViewBinder<T extends com.quadatra.getfun.profile.MessageNotifySettingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    MessageNotifyUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.notify_activity, "field 'notifyActivity'");
    target.notifyActivity = (CheckBox) finder.castView(view, R.id.notify_activity, "field 'notifyActivity'");
    view = finder.findRequiredView(source, R.id.notify_comment, "field 'notifyComment'");
    target.notifyComment = (CheckBox) finder.castView(view, R.id.notify_comment, "field 'notifyComment'");
    view = finder.findRequiredView(source, R.id.notify_vote, "field 'notifyVote'");
    target.notifyVote = (CheckBox) finder.castView(view, R.id.notify_vote, "field 'notifyVote'");
    view = finder.findRequiredView(source, R.id.notify_recommend, "field 'notifyRecommend'");
    target.notifyRecommend = (CheckBox) finder.castView(view, R.id.notify_recommend, "field 'notifyRecommend'");
    return unbinder;
  }

  protected MessageNotifyUnbinder<T> createUnbinder(T target) {
    return new MessageNotifyUnbinder<>(target);
  }

  protected static class MessageNotifyUnbinder<T extends com.quadatra.getfun.profile.MessageNotifySettingFragment> implements Unbinder {
    private T target;

    protected MessageNotifyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because target is set to null after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.notifyActivity = null;
      target.notifyComment = null;
      target.notifyVote = null;
      target.notifyRecommend = null;
    }
  }
}
