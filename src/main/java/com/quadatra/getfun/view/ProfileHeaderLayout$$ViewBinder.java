/*
 * Connects a ProfileHeaderLayout to the views in its inflated layout. bind looks up every required
 * id in source, casts each view to its field's type and stores it on the target. It also attaches
 * a debouncing click listener to six clickable ids, and each listener forwards to target.onClick.
 * The returned InnerUnbinder keeps the target until unbind is called, which nulls every field
 * bound here; a second unbind throws. The click listeners set during bind stay on the views after
 * unbind.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quadatra.getfun.R;

public class ProfileHeaderLayout$$ViewBinder<T extends ProfileHeaderLayout> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can be returned once every field is set; if
    // a lookup throws, no unbinder reaches the caller.
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView fails with an error naming the description string when the id is absent
    // from source, so every id listed here must exist in the inflated layout. The single view
    // variable is reused for each lookup, so each listener must be attached right after its own
    // lookup, before view is reassigned.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // target is final so the anonymous listener can capture it. A click on the avatar goes to the
    // same onClick as the other clickable views, and that method receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = finder.castView(view, R.id.school, "field 'school'");
    view = finder.findRequiredView(source, R.id.editProfile, "field 'editProfile' and method 'onClick'");
    target.editProfile = finder.castView(view, R.id.editProfile, "field 'editProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getBangcount, "field 'getBangcount'");
    target.getBangcount = finder.castView(view, R.id.getBangcount, "field 'getBangcount'");
    view = finder.findRequiredView(source, R.id.getBangImage1, "field 'getBangImage1'");
    target.getBangImage1 = finder.castView(view, R.id.getBangImage1, "field 'getBangImage1'");
    view = finder.findRequiredView(source, R.id.getBangTitle1, "field 'getBangTitle1'");
    target.getBangTitle1 = finder.castView(view, R.id.getBangTitle1, "field 'getBangTitle1'");
    view = finder.findRequiredView(source, R.id.getBang1, "field 'getBang1' and method 'onClick'");
    target.getBang1 = finder.castView(view, R.id.getBang1, "field 'getBang1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getBangImage2, "field 'getBangImage2'");
    target.getBangImage2 = finder.castView(view, R.id.getBangImage2, "field 'getBangImage2'");
    view = finder.findRequiredView(source, R.id.getBangTitle2, "field 'getBangTitle2'");
    target.getBangTitle2 = finder.castView(view, R.id.getBangTitle2, "field 'getBangTitle2'");
    view = finder.findRequiredView(source, R.id.getBang2, "field 'getBang2' and method 'onClick'");
    target.getBang2 = finder.castView(view, R.id.getBang2, "field 'getBang2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getBangImage3, "field 'getBangImage3'");
    target.getBangImage3 = finder.castView(view, R.id.getBangImage3, "field 'getBangImage3'");
    view = finder.findRequiredView(source, R.id.getBangTitle3, "field 'getBangTitle3'");
    target.getBangTitle3 = finder.castView(view, R.id.getBangTitle3, "field 'getBangTitle3'");
    view = finder.findRequiredView(source, R.id.getBang3, "field 'getBang3' and method 'onClick'");
    target.getBang3 = finder.castView(view, R.id.getBang3, "field 'getBang3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTabView, "field 'mTabView'");
    target.mTabView = finder.castView(view, R.id.mTabView, "field 'mTabView'");
    view = finder.findRequiredView(source, R.id.myGetBangText, "field 'myGetBangText'");
    target.myGetBangText = finder.castView(view, R.id.myGetBangText, "field 'myGetBangText'");
    view = finder.findRequiredView(source, R.id.getBangLayout, "field 'getBangLayout' and method 'onClick'");
    // getBangLayout is declared as a plain View, so it is stored without castView; divider below
    // is handled the same way.
    target.getBangLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tipImg, "field 'tipImg'");
    target.tipImg = finder.castView(view, R.id.tipImg, "field 'tipImg'");
    return unbinder;
  }

  /**
   * Holds the bound target between bind and unbind; a null target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends ProfileHeaderLayout> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final so the clear-once check cannot be bypassed: the first call clears the fields and drops
     * the target, and a second call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same twenty-one fields that bind assigns, one per lookup, so a field added to
     * bind also needs clearing here. Being protected, it can be overridden by a subclass to clear
     * more.
     */
    protected void unbind(T target) {
      target.avatar = null;
      target.name = null;
      target.age = null;
      target.address = null;
      target.school = null;
      target.editProfile = null;
      target.getBangcount = null;
      target.getBangImage1 = null;
      target.getBangTitle1 = null;
      target.getBang1 = null;
      target.getBangImage2 = null;
      target.getBangTitle2 = null;
      target.getBang2 = null;
      target.getBangImage3 = null;
      target.getBangTitle3 = null;
      target.getBang3 = null;
      target.mTabView = null;
      target.myGetBangText = null;
      target.getBangLayout = null;
      target.divider = null;
      target.tipImg = null;
    }
  }
}
