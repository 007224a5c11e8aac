/*
 * Connects MySettingFragment to its inflated layout with ButterKnife. bind looks up six text and
 * image views and stores them straight into the fragment's fields. It then looks up twelve
 * clickable rows and gives each a debounced listener that forwards to the fragment's single
 * OnClick method. The row views are kept on a ViewUnbinder rather than on the fragment, because
 * the fragment has no fields for them and unbind still needs them to detach the listeners. bind
 * runs once per created view, and the returned Unbinder is unbound once when that view is
 * destroyed.
 */
package com.quadatra.getfun.module.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class MySettingFragment$$ViewBinder<T extends MySettingFragment> implements ViewBinder<T> {
  /**
   * When an id is absent from source, findRequiredView fails with an error naming the quoted field
   * or method, so binding stops at that view. castView then checks the found view against the
   * declared field type, for example TextView for nickName and SimpleDraweeView for avatar.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each row view can be stored on it as soon as it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.nickName = finder.castView(finder.findRequiredView(source, R.id.tv_nickName, "field 'nickName'"), R.id.tv_nickName, "field 'nickName'");
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.city = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'city'"), R.id.tv_city, "field 'city'");
    target.sex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'sex'"), R.id.tv_sex, "field 'sex'");
    target.description = finder.castView(finder.findRequiredView(source, R.id.tv_description, "field 'description'"), R.id.tv_description, "field 'description'");
    target.collage = finder.castView(finder.findRequiredView(source, R.id.tv_collage, "field 'collage'"), R.id.tv_collage, "field 'collage'");
    // Every row shares one handler, and the fragment tells the rows apart by view id. The id
    // looked up here must therefore match a case in OnClick, or the click does nothing.
    unbinder.nickNameLayout = finder.findRequiredView(source, R.id.nickNameLayout, "method 'OnClick'");
    unbinder.nickNameLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    unbinder.avatarLayout = finder.findRequiredView(source, R.id.avatarLayout, "method 'OnClick'");
    unbinder.avatarLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    unbinder.cityLayout = finder.findRequiredView(source, R.id.cityLayout, "method 'OnClick'");
    unbinder.cityLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    unbinder.collageLayout = finder.findRequiredView(source, R.id.collageLayout, "method 'OnClick'");
    unbinder.collageLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    unbinder.sexLayout = finder.findRequiredView(source, R.id.sexLayout, "method 'OnClick'");
    unbinder.sexLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    unbinder.descriptionLayout = finder.findRequiredView(source, R.id.descriptionLayout, "method 'OnClick'");
    unbinder.descriptionLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    unbinder.feedbackLayout = finder.findRequiredView(source, R.id.feedbackLayout, "method 'OnClick'");
    unbinder.feedbackLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // The field name differs from the layout id here: messageNotifyLayout holds R.id.messagNotify,
    // just as aboutLayout and publishHighLayout below hold aboutGetfunLayout and publishHigh.
    unbinder.messageNotifyLayout = finder.findRequiredView(source, R.id.messagNotify, "method 'OnClick'");
    unbinder.messageNotifyLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    unbinder.aboutLayout = finder.findRequiredView(source, R.id.aboutGetfunLayout, "method 'OnClick'");
    unbinder.aboutLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    unbinder.logoutLayout = finder.findRequiredView(source, R.id.logoutLayout, "method 'OnClick'");
    unbinder.logoutLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    unbinder.testLayout = finder.findRequiredView(source, R.id.testLayout, "method 'OnClick'");
    unbinder.testLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    unbinder.publishHighLayout = finder.findRequiredView(source, R.id.publishHigh, "method 'OnClick'");
    unbinder.publishHighLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Being protected and separate, this can be overridden to return a ViewUnbinder subclass that
   * holds more views.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the twelve row views between bind and unbind. A null target marks the
   * bindings as already cleared.
   */
  protected static class ViewUnbinder<T extends MySettingFragment> implements Unbinder {
    private T target;

    View nickNameLayout;

    View avatarLayout;

    View cityLayout;

    View collageLayout;

    View sexLayout;

    View descriptionLayout;

    View feedbackLayout;

    View messageNotifyLayout;

    View aboutLayout;

    View logoutLayout;

    View testLayout;

    View publishHighLayout;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target already null and throws, so each result of bind can be unbound
     * only once. The fragment makes this call from onDestroyView.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    /**
     * Nulls the fragment's six view fields and removes each row listener. Each listener's doClick
     * captures target, so clearing the listeners drops those references from the views back to the
     * fragment.
     */
    protected void clearFields(T target) {
      target.nickName = null;
      target.avatar = null;
      target.city = null;
      target.sex = null;
      target.description = null;
      target.collage = null;

      nickNameLayout.setOnClickListener(null);
      avatarLayout.setOnClickListener(null);
      cityLayout.setOnClickListener(null);
      collageLayout.setOnClickListener(null);
      sexLayout.setOnClickListener(null);
      descriptionLayout.setOnClickListener(null);
      feedbackLayout.setOnClickListener(null);
      messageNotifyLayout.setOnClickListener(null);
      aboutLayout.setOnClickListener(null);
      logoutLayout.setOnClickListener(null);
      testLayout.setOnClickListener(null);
      publishHighLayout.setOnClickListener(null);
    }
  }
}
