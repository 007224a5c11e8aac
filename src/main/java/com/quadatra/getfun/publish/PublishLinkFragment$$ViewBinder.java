package com.quadatra.getfun.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the fragment's view fields and click handlers to the inflated layout. It is invoked
 * through ButterKnife.bind, and every view it looks up is required.
 */
public class PublishLinkFragment$$ViewBinder<T extends PublishLinkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so each of these views must
    // exist in it.
    view = finder.findRequiredView(source, 2131558936, "field 'link'");
    target.link = finder.castView(view, 2131558936, "field 'link'");
    view = finder.findRequiredView(source, 2131558937, "field 'paste' and method 'onClick'");
    target.paste = finder.castView(view, 2131558937, "field 'paste'");
    // Debouncing drops further clicks that arrive in quick succession, so a fast double tap opens
    // a page only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558935, "field 'linkLayout'");
    target.linkLayout = finder.castView(view, 2131558935, "field 'linkLayout'");
    view = finder.findRequiredView(source, 2131558938, "field 'saySomething'");
    target.saySomething = finder.castView(view, 2131558938, "field 'saySomething'");
    // The address text view both shows the current address and opens the location picker. Its
    // clicks route to the shared onClick switch.
    view = finder.findRequiredView(source, 2131558928, "field 'addAddress' and method 'onClick'");
    target.addAddress = finder.castView(view, 2131558928, "field 'addAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558926, "field 'textCount'");
    target.textCount = finder.castView(view, 2131558926, "field 'textCount'");
    view = finder.findRequiredView(source, 2131558939, "field 'pubToBangView'");
    target.pubToBangView = finder.castView(view, 2131558939, "field 'pubToBangView'");
    // The container is kept as a plain View because only its visibility and clicks are used.
    view = finder.findRequiredView(source, 2131558927, "field 'getBangContainer' and method 'onClick'");
    target.getBangContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears every bound field so the fragment holds no views after its view is destroyed. Any later
   * access to them will find null.
   */
  @Override public void unbind(T target) {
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
