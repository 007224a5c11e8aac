/*
 * Binds BuildFunActivity's four circles, its text and its background image to their layout views
 * for ButterKnife, and returns an Unbinder that clears those fields again. The quoted field names
 * appear in the error ButterKnife raises when a view is missing or of the wrong type.
 */
package com.quadatra.getfun.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.CircleView;

public class BuildFunActivity$$ViewBinder<T extends BuildFunActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All six views are required and there is no optional branch, so the layout must hold
        // every one of these ids.
        View view = (View) finder.findRequiredView(source, R.id.circle1, "field 'circle1'");
        target.circle1 = (CircleView) finder.castView(view, R.id.circle1, "field 'circle1'");
        view = (View) finder.findRequiredView(source, R.id.circle2, "field 'circle2'");
        target.circle2 = (CircleView) finder.castView(view, R.id.circle2, "field 'circle2'");
        view = (View) finder.findRequiredView(source, R.id.circle3, "field 'circle3'");
        target.circle3 = (CircleView) finder.castView(view, R.id.circle3, "field 'circle3'");
        view = (View) finder.findRequiredView(source, R.id.circle4, "field 'circle4'");
        target.circle4 = (CircleView) finder.castView(view, R.id.circle4, "field 'circle4'");
        view = (View) finder.findRequiredView(source, R.id.building_text, "field 'buildingText'");
        target.buildingText = (TextView) finder.castView(view, R.id.building_text, "field 'buildingText'");
        view = (View) finder.findRequiredView(source, R.id.bg, "field 'bg'");
        target.bg = (ImageView) finder.castView(view, R.id.bg, "field 'bg'");
        return new Unbinder() {
            @Override
            public void unbind() {
                // Clearing the fields means the activity no longer refers to its views once it is
                // unbound.
                target.circle1 = null;
                target.circle2 = null;
                target.circle3 = null;
                target.circle4 = null;
                target.buildingText = null;
                target.bg = null;
            }
        };
    }
}
