/*
 * Attaches the fragment's map view and address list to its fields by id, and returns an unbinder
 * that sets them back to null; bind needs the inflated layout as its source.
 */
package com.quadatra.getfun.publish;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;
import com.quadatra.getfun.R;

public class LocationFragment$$ViewBinder<T extends LocationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first; findRequiredView throws if either id is absent from the layout.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.addrList, "field 'mListView'"), R.id.addrList, "field 'mListView'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends LocationFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.mapView = null;
      target.mListView = null;
    }
  }
}
