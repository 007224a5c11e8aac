/*
 * A header for a PtrFrameLayout pull-to-refresh that shows a still frame while idle and a frame
 * animation while refreshing. The frame layout calls the PtrUIHandler methods, and these swap the
 * image resource. The position and prepare callbacks are empty, so the header does not change
 * while the user pulls.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quadatra.getfun.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeaderView extends FrameLayout implements PtrUIHandler {
    private ImageView imageView;

    public RefreshHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_view, this);
        imageView = (ImageView)findViewById(R.id.iv_refresh_header_image);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Setting the still image replaces any running animation drawable.
        imageView.setImageResource(R.mipmap.loading_00025);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The cast requires this drawable to be an AnimationDrawable. start must come after
        // setImageResource so that it acts on the new drawable.
        imageView.setImageResource(R.drawable.anim_homefragment_loading);
        ((AnimationDrawable)imageView.getDrawable()).start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Completing a refresh returns to the same still frame as a reset.
        imageView.setImageResource(R.mipmap.loading_00025);
    }
}
