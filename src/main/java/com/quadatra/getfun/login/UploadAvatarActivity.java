/*
 * Lets the user pick an avatar from the camera or the gallery, crop it, and return the image path
 * to the caller. onCreate shows a chooser dialog, and either choice starts an activity with
 * request code 1001. That result is turned into a file path and passed to ProfileCropFragment with
 * code 1002. The crop result either repeats the pick from the same source or finishes with the
 * path under profile_avatar. imageUri holds the camera's target file from launching the capture
 * until its result arrives, and it survives recreation through the saved state.
 */
package com.quadatra.getfun.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.framework.BaseActivity;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.ChannelUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.CustomDialog;
import com.tracking.sdk.core.Tracker;

public class UploadAvatarActivity extends BaseActivity {

    /**
     * Set only while a camera capture is pending. Whether it is set is how onActivityResult tells
     * a camera result from a gallery one.
     */
    private Uri imageUri;
    /**
     * 1 after a camera result, 2 after a gallery result and 0 before either. It decides which
     * source a repeated crop uses.
     */
    private int sourceType = 0;
    /**
     * Read by the dialog's dismiss listener: true finishes the activity, and false leaves it open
     * to wait for the gallery result.
     */
    private boolean finishOnDismiss = true;
    private boolean cameraAvailable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (savedInstanceState != null) {
            // Restores a pending camera target, so a result delivered after recreation is still
            // recognised.
            imageUri = savedInstanceState.getParcelable("image_path");
        }

        //打开选择图片界面
        showImageChooser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tracker.getInstance().release(getApplicationContext());
    }

    /**
     * Both overloads save the pending camera URI under the key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("image_path", imageUri);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putParcelable("image_path", imageUri);

        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.getInstance().start(getApplicationContext(), "YOUR_APP_ID", ChannelUtil.getChannel(this));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancel, whether from the picker, the camera or the crop screen, drops a pending
        // camera target and ends the flow, leaving the caller with RESULT_CANCELED.
        if (resultCode == RESULT_CANCELED) {
            imageUri = null;
            finish();
            return;
        }

        Uri uri = null;
        String imagePath = null;

        // A pending camera URI is checked before the intent data, because the capture was written
        // to that file.
        if (imageUri != null) {//拍照取得
            uri = imageUri;
            imageUri = null;
            sourceType = 1;
        } else if (data != null && data.getData() != null) {//从相册取得
            uri = data.getData();
            sourceType = 2;
        } else if (data != null && data.getExtras() != null) {//另一种拍照
            Bundle bundle = data.getExtras();
            Bitmap bitmap = bundle.getParcelable("data");

            String filepath = AppHelper.getCacheFilePath(this, "temp", String.valueOf(System.currentTimeMillis()));
            BitmapUtil.saveBitmap(bitmap, filepath, 80);
            uri = Uri.parse("file://" + filepath);
        }

        // Path resolution runs for every request code, so for 1002 the path comes from whatever
        // the crop result intent carries.
        imagePath = resolveImagePath(this, uri);

        Bundle bundle;

        switch (requestCode) {

            case 1001://打开图片剪裁
                // A camera or gallery result without a readable path ends the flow with a toast.
                if (imagePath == null) {
                    ToastUtil.showShort(R.string.choose_image_failed);
                    finish();
                    return;
                }

                bundle = new Bundle();
                bundle.putString("image_path", imagePath);
                FragmentCacheActivity.startFragmentForResult(this, ProfileCropFragment.class.getName(), bundle, 1002);
                break;

            case 1002://剪裁完成

                // repeat_flag from the crop screen asks to choose again. The new pick uses the
                // source of the last camera or gallery result.
                boolean doCropAgain = data.getBooleanExtra("repeat_flag", false);

                if (doCropAgain) {
                    if (sourceType == 1) {
                        // The returned target URI must be kept, so that the next result takes the
                        // camera branch.
                        imageUri = launchCamera(1001);
                    } else {
                        launchGallery(1001);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("profile_avatar", imagePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;

        }
    }

    /**
     * Starts a capture into a new timestamp-named temp file and returns its URI for the caller to
     * store.
     */
    private Uri launchCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String filepath = AppHelper.getCacheFilePath(this, "temp", String.valueOf(System.currentTimeMillis()));
        Uri imageUri = Uri.parse("file://" + filepath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, requestCode);

        return imageUri;
    }

    /**
     * If no gallery app is found, it only shows a toast and the activity stays open.
     */
    private void launchGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(R.string.has_no_gallery);
        }
    }

    /**
     * Converts a picked URI to a file path. Content URIs are looked up in the media store's DATA
     * column, and any other scheme uses the URI's path. A null URI, an empty cursor or a failed
     * query gives null, which the 1001 branch reports as a failed choice.
     */
    private String resolveImagePath(Context context, Uri uri) {
        String imagePath = null;

        if (uri != null) {
            if (uri.getScheme().equals("content")) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = null;

                try {
                    cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imagePath = cursor.getString(columnIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally, so the cursor is released even when reading fails.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                imagePath = uri.getPath();
            }
        }

        return imagePath;
    }

    //显示图片选择界面
    private void showImageChooser() {
        // Opening the camera and releasing it at once checks whether it can be used. Camera.open
        // returns null when there is no back camera, and the exception that follows also marks it
        // unavailable.
        try {
            Camera.open().release();
            cameraAvailable = true;
        } catch (Exception e) {
            cameraAvailable = false;
        }

        final CustomDialog dialog = new CustomDialog(this, R.layout.image_select_dialog);
        ImageView iv_camera = (ImageView) dialog.findViewById(R.id.camera_btn);
        ImageView iv_photo = (ImageView) dialog.findViewById(R.id.photo_btn);

        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no usable camera, the tap only sets the activity to finish when the dialog
                // is later dismissed; the dialog stays open.
                if (!cameraAvailable) {
                    finishOnDismiss = true;
                } else {
                    try {
                        MobclickAgent.onEvent(UploadAvatarActivity.this, "gf_tp_01_01_08_1");
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file target is stored in imageUri before launching, so
                        // onActivityResult reads the captured image from it.
                        imageUri = Uri.parse("file://" + AppHelper.getCacheFilePath(UploadAvatarActivity.this, "temp", System.currentTimeMillis() + ".jpg"));
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(cameraIntent, 1001);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });

        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(UploadAvatarActivity.this, "gf_tp_01_01_09_1");
                // 打开文件
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                try {
                    startActivityForResult(intent, 1001);
                } catch (ActivityNotFoundException e) {
                    // 处理异常
                    ToastUtil.showShort(R.string.has_no_gallery);
                }

                // Cleared before dismissing, so the dismiss listener keeps the activity open for
                // the gallery result.
                finishOnDismiss = false;
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal while the flag is true ends the activity.
                if (finishOnDismiss) {
                    finish();
                }
            }
        });

        dialog.show();
    }

}
