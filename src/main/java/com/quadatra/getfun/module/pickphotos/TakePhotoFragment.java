/*
 * Runs a one-shot camera capture. start() opens this fragment in FragmentCacheActivity with
 * tagName in its arguments. onCreate picks a file path, stores it in the arguments and asks any
 * camera app to write the photo there. onActivityResult then hands that path on, as a single
 * PhotoItem, to the publish screen. The host activity is finished in every outcome, so only a
 * blank view is ever behind the camera.
 */
package com.quadatra.getfun.module.pickphotos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.module.publish.PublishPictureDetailFragment;
import com.quadatra.getfun.util.BundleUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes one photo with the camera app (kept with the other GetFun photos under DCIM) and opens
 * PublishPictureDetailFragment with it under tagName; closes when the photo is not taken.
 */
public class TakePhotoFragment extends BaseFragment {

    private static final int REQUEST_CAMERA = 1001;

    public static void start(Context context, String tagName) {
        Bundle bundle = new Bundle();
        bundle.putString("tagName", tagName);
        FragmentCacheActivity.start(context, TakePhotoFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen rebuilt while the camera app was open is still waiting for its photo.
        if (savedInstanceState != null) {
            return;
        }
        // Each photo is written to DCIM/Camera/GetFun on shared storage, named by the current time
        // in milliseconds plus .jpg.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/GetFun");
        dir.mkdirs();
        String path = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        // Kept in the arguments, which outlive a rebuild of the screen.
        getArguments().putString("photoPath", path);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + path));
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // With no app able to take the photo, the screen closes at once instead of waiting for
            // a result that will never come.
            getActivity().finish();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed capture is published; a cancel or any other request code falls through
        // to the finish below.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            PhotoItem photo = new PhotoItem();
            // Read back from the arguments rather than a field, since a rebuilt fragment returns
            // early from onCreate and never sets one.
            photo.setPath(getArguments().getString("photoPath"));
            ArrayList<PhotoItem> images = new ArrayList<>();
            images.add(photo);
            PublishPictureDetailFragment.start(getActivity(), images,
                    BundleUtil.getStringOrDefault(getArguments(), "tagName", null), false);
        }
        // Runs after the publish screen has been started, so going back from there skips this
        // blank screen.
        getActivity().finish();
    }
}
