/*
 * Acts as a pass-through: as soon as it is created it starts PublishActivity and finishes its own
 * host activity, so it never shows anything.
 */
package com.quadatra.getfun.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.module.publish.PublishActivity;

/**
 * The earlier version's way in to publishing photos: hands over to PublishActivity, where photos
 * are taken (as a GIF) or picked, and closes.
 */
public class PublishPhotoFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getActivity(), PublishActivity.class));
        // Because the host finishes at once, going back from PublishActivity lands on the screen
        // before this one.
        getActivity().finish();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A blank view that only satisfies the base fragment; it is never seen.
        return new View(getActivity());
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }
}
