/*
 * Wires the views of a SplashFragment layout into its fields and clears them again. bind looks up
 * each of six required views by id in source, casts each one to its field's type, assigns it, and
 * then returns an unbinder made for the same target. Calling unbind on that unbinder nulls the
 * same six fields.
 */
package com.quadatra.getfun.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mStartImage = (SimpleDraweeView) finder.castView(
        (View) finder.findRequiredView(source, R.id.startImage, "field 'mStartImage'")
            , R.id.startImage
            , "field 'mStartImage'");
    target.logo = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.logo, "field 'logo'")
            , R.id.logo
            , "field 'logo'");
    target.slogan = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.slogan, "field 'slogan'")
            , R.id.slogan
            , "field 'slogan'");
    target.mStepOff = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.stepOff, "field 'mStepOff'")
            , R.id.stepOff
            , "field 'mStepOff'");
    target.splashLogo = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.splashLogo, "field 'splashLogo'")
            , R.id.splashLogo
            , "field 'splashLogo'");
    target.splashImage = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.splashImage, "field 'splashImage'")
            , R.id.splashImage
            , "field 'splashImage'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply an unbinder that also clears its own fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends SplashFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because target was set to null by the first one.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    /**
     * Must null exactly the fields that bind assigned, so the fragment keeps no references to
     * views after its view is destroyed.
     */
    protected void clearFields(T target) {
        target.mStartImage = null;
        target.logo = null;
        target.slogan = null;
        target.mStepOff = null;
        target.splashLogo = null;
        target.splashImage = null;
    }
  }
}
