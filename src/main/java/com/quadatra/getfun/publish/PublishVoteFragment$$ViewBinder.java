/*
 * Attaches the views of a PublishVoteFragment's layout to its fields and routes clicks on four of
 * them to the fragment's onClick. bind looks up each id, casts it to the field's type, stores it
 * on the target, and returns an InnerUnbinder holding that target. Calling unbind later sets the
 * same nine fields back to null; a second unbind on the same unbinder throws.
 */
package com.quadatra.getfun.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class PublishVoteFragment$$ViewBinder<T extends PublishVoteFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, and the description string is what
   * appears in that error, so a layout missing any of these nine ids fails here rather than
   * leaving a null field.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.vote_describe, "field 'voteDescribe'");
    target.voteDescribe = finder.castView(view, R.id.vote_describe, "field 'voteDescribe'");
    view = finder.findRequiredView(source, R.id.words_count, "field 'wordsCount'");
    target.wordsCount = finder.castView(view, R.id.words_count, "field 'wordsCount'");
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onClick'");
    target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
    // The debouncing listener suppresses rapid repeat clicks before forwarding to target.onClick,
    // so one tap cannot open the image picker twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onClick'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'onClick'");
    target.addAddress = finder.castView(view, R.id.add_address, "field 'addAddress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.getbang_icon, "field 'pubToBangView'");
    target.pubToBangView = finder.castView(view, R.id.getbang_icon, "field 'pubToBangView'");
    view = finder.findRequiredView(source, R.id.add_bang, "field 'getBangContainer' and method 'onClick'");
    // No cast is needed here because the field is declared as a plain View.
    target.getBangContainer = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    return unbinder;
  }

  /**
   * Holds the target only until unbind, so a cleared unbinder no longer references the fragment or
   * its views.
   */
  protected static class InnerUnbinder<T extends PublishVoteFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already released; calling unbind twice is treated as a caller
      // error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are nulled, so an exception from unbind(T) leaves the unbinder
      // able to retry.
      target = null;
    }

    /**
     * Protected, so a subclass can override it to clear extra fields and then call this one.
     */
    protected void unbind(T target) {
      target.voteDescribe = null;
      target.wordsCount = null;
      target.imageLeft = null;
      target.imageRight = null;
      target.addAddress = null;
      target.left = null;
      target.right = null;
      target.pubToBangView = null;
      target.getBangContainer = null;
    }
  }
}
