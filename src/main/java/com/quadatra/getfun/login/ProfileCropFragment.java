/*
 * Lets the user crop a chosen image and returns the crop to the host activity as a file URI.
 * onCreate decodes the file named by the "image_path" argument into bitmap. initViews gives that
 * bitmap and the crop rectangle view to CropImageView and adds a send icon to the title bar.
 * Tapping send checks the size, crops, saves the result on a worker thread, and finishes with
 * RESULT_OK and the file's URI. Pressing back also finishes with RESULT_OK, but it sets the
 * "repeat_flag" extra and no data URI.
 */
package com.quadatra.getfun.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.CropImageView;

public class ProfileCropFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener {

    private CropImageView cropImageView;
    /**
     * Read by the save thread and replaced on the UI thread. It holds the cropped image once send
     * has been handled.
     */
    public Bitmap bitmap;
    private Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = null;
        String imagePath = getArguments().getString("image_path");
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle containing "image_path"; 1080 is passed as the size argument to
        // loadBitmap.
        bitmap = BitmapUtil.loadBitmap(imagePath, 1080);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_crop_fragment_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void initViews(View view) {
        setTitle(R.string.crop);
        ImageView ivSend = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_imageicon_action, null);
        ivSend.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ivSend.setImageResource(R.drawable.selector_publish_action_send);
        ivSend.setPadding(DeviceInfo.dpToPx(16.0F), 0, DeviceInfo.dpToPx(16.0F), 0);
        // The action id 1 is the value onActionClick switches on, so the two must change together.
        titleBar.addActionView(1, ivSend);

        cropImageView = (CropImageView) view.findViewById(R.id.crop_image);
        cropImageView.setBitmap(bitmap, true);
        ImageView ivCropRect = (ImageView) view.findViewById(R.id.crop_rect);
        // The Rect that getMapCropRect later returns from this setup is what cropBitmap cuts out.
        cropImageView.setCropView(ivCropRect);
    }

    @Override
    public void onActionClick(int itemClickId) {
        switch (itemClickId) {
            case 1:
                MobclickAgent.onEvent(getActivity(), "gf_tp_02_01_02_1");
                // Send is refused when decoding failed or when either side is under 175 px; for
                // example, a 160 x 400 image stops at the width check.
                if (bitmap == null) {
                    ToastUtil.showShort(R.string.choose_image_failed);
                    return;
                }
                if (bitmap.getWidth() < 175) {
                    ToastUtil.showShort(R.string.choose_image_height_failed);
                    return;
                }
                if (bitmap.getHeight() < 175) {
                    ToastUtil.showShort(R.string.choose_image_width_failed);
                    return;
                }
                Rect cropRect = cropImageView.getMapCropRect();
                // From here on, bitmap refers to the cropped image, and that is the image the
                // thread below saves.
                bitmap = BitmapUtil.cropBitmap(bitmap, cropRect);
                // Save the cropped image off the UI thread, then return its file URI
                new Thread() {
                    @Override
                    public void run() {
                        // The name uses the current time in milliseconds, so each save goes to a
                        // new .jpg; 91 is passed to saveBitmap as the quality value.
                        final String path = AppHelper.getCacheFilePath(getActivity(), "temp", System.currentTimeMillis() + ".jpg");
                        BitmapUtil.saveBitmap(bitmap, path, 91);
                        // The fragment can be detached while the file is written, so the activity
                        // is checked before posting and again on the UI thread.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse("file://" + path));
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                            });
                        }
                    }
                }.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On cancel, the pending URI is forgotten and the bitmap currently shown stays.
        if (resultCode == Activity.RESULT_CANCELED) {
            imageUri = null;
            return;
        }
        // A stored imageUri is preferred over the returned intent's data, and it is cleared before
        // the image is reloaded with 512 as the size argument.
        String sourcePath = imageUri != null ? imageUri.getPath() : data.getData().getPath();
        imageUri = null;
        bitmap = BitmapUtil.loadBitmap(sourcePath, 512);
        cropImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProfileCropFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProfileCropFragment");
    }

    @Override
    public boolean onBackPressed() {
        MobclickAgent.onEvent(getActivity(), "gf_tp_02_01_01_1");
        // Pressing back reports RESULT_OK with "repeat_flag" set and no data URI, so the caller
        // can tell it apart from a finished crop; it returns true after finishing.
        Intent intent = new Intent(getActivity(), BaseFragment.class);
        intent.putExtra("repeat_flag", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        return true;
    }
}
