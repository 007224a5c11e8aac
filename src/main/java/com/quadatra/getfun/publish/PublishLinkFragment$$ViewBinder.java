/*
 * Connects each field of the fragment to its view in the inflated layout by resource id, and sends
 * clicks on three of those views to the fragment's onClick. Each click listener is debounced. The
 * returned unbinder holds the target until its first unbind call, when it sets every bound field
 * back to null so the fragment stops holding views after they are torn down.
 */
package com.quadatra.getfun.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class PublishLinkFragment$$ViewBinder<T extends PublishLinkFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView fails with an error when the id is absent, and the quoted description names
    // the field in that error, so any layout used here must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.link, "field 'link'");
    target.link = finder.castView(view, R.id.link, "field 'link'");
    view = finder.findRequiredView(source, R.id.paste, "field 'paste' and method 'onClick'");
    target.paste = finder.castView(view, R.id.paste, "field 'paste'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.linklayout, "field 'linkLayout'");
    target.linkLayout = finder.castView(view, R.id.linklayout, "field 'linkLayout'");
    view = finder.findRequiredView(source, R.id.say_something, "field 'saySomething'");
    target.saySomething = finder.castView(view, R.id.say_something, "field 'saySomething'");
    // The caozuo view is stored as addAddress; the fragment's onClick switches on this id to open
    // the location picker.
    view = finder.findRequiredView(source, R.id.caozuo, "field 'addAddress' and method 'onClick'");
    target.addAddress = finder.castView(view, R.id.caozuo, "field 'addAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_counts, "field 'textCount'");
    target.textCount = finder.castView(view, R.id.txt_counts, "field 'textCount'");
    view = finder.findRequiredView(source, R.id.pubToBangView, "field 'pubToBangView'");
    target.pubToBangView = finder.castView(view, R.id.pubToBangView, "field 'pubToBangView'");
    view = finder.findRequiredView(source, R.id.pubToBang, "field 'getBangContainer' and method 'onClick'");
    // No cast is needed because the field is declared as a plain View.
    target.getBangContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends PublishLinkFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails instead of doing nothing, so the owner must call it exactly
      // once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must null the same set of fields that bind assigns; a field left out here would keep
     * its view alive after unbinding.
     */
    protected void unbind(T target) {
      target.link = null;
      target.paste = null;
      target.linkLayout = null;
      target.saySomething = null;
      target.addAddress = null;
      target.textCount = null;
      target.pubToBangView = null;
      target.getBangContainer = null;
    }
  }
}
