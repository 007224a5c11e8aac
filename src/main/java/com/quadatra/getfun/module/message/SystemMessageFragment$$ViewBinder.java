/*
 * Binds the fragment's swipe layout, list and empty-state view from the given source into its
 * fields, and routes clicks on the back button to the fragment's OnClick through a debouncing
 * listener. bind returns an unbinder that remembers the target and the back-button view. unbind
 * nulls those fields and detaches the listener, and works only once, because a second call throws.
 */
package com.quadatra.getfun.module.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.ContentNullView;

public class SystemMessageFragment$$ViewBinder<T extends SystemMessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can supply its own unbinder before any
    // field is assigned.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
    target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    target.contentNullView = (ContentNullView) finder.castView((View) finder.findRequiredView(source, R.id.contentNullView, "field 'contentNullView'"), R.id.contentNullView, "field 'contentNullView'");
    // The back button is kept on the unbinder rather than on the fragment, because unbind needs it
    // to remove the click listener.
    unbinder.clickView = (View) finder.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    unbinder.clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends SystemMessageFragment> implements Unbinder {
    private T target;

    View clickView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind is what makes a repeated call fail here instead of
      // touching a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mSwipeLayout = null;
      target.mListView = null;
      target.contentNullView = null;

      clickView.setOnClickListener(null);
    }
  }
}
