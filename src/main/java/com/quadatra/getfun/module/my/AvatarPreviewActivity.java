/*
 * Shows a full-screen, zoomable preview of a user's avatar and, when that user is the signed-in
 * one, lets them pick and upload a new one. onCreate binds the views, then reads the image path,
 * the user id and the user entity from the launching intent's extras. Tapping the modify text
 * opens UploadAvatarActivity for a result; onActivityResult starts an AvatarUploadTask with the
 * chosen path and shows the loading dialog. onComplete, the task's callback, hides the dialog and
 * either shows a failure toast or updates the entity and session, returns the entity as the result
 * and closes. Tapping the background closes the preview without a result.
 */
package com.quadatra.getfun.module.my;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.framework.BaseActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONUploadAvatar;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.login.UploadAvatarActivity;
import com.quadatra.getfun.module.pickphotos.PhotoItem;
import com.quadatra.getfun.profile.AvatarUploadTask;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.LoadingDialog;
import com.quadatra.getfun.view.photodraweeview.PhotoDraweeView;

public class AvatarPreviewActivity extends BaseActivity implements AvatarUploadTask.UploadListener{
    /**
     * Extras keys that callers must use when starting this screen: imageKey carries the image URI
     * string and userIdKey the owner's id.
     */
    public static String imageKey = "img";
    public static String userIdKey = "id";
    /**
     * Request code for UploadAvatarActivity, matched again in onActivityResult.
     */
    public static int avatarRequestCode = 1001;
    protected PhotoItem photoSource = new PhotoItem();
    @BindView(R.id.imageView)
    PhotoDraweeView photoDraweeView;
    @BindView(R.id.iv_background)
    ImageView background;
    @BindView(R.id.tv_modify_avatar)
    TextView setAvatar;
    private int imageWidth;
    private int imageHeight;
    private LoadingDialog loadingDialog;
    /**
     * Path returned by UploadAvatarActivity, kept so onComplete can store it in the session once
     * the upload succeeds.
     */
    String avatarPath;
    private UserEntity userInfo;
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_preview);
        // Binding must come before loadAvatarPreview, which sets listeners on the bound views.
        ButterKnife.bind(this);
        loadAvatarPreview();
    }

    public void loadAvatarPreview() {
        // The screen size caps the decoded image size in the request built below.
        imageWidth = DeviceInfo.getScreenWidth();
        imageHeight = DeviceInfo.getScreenHeight();

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在上传图片...");
        Bundle bundle = getIntent().getExtras();
        // This entity is changed and sent back on success, so the caller should pass it under
        // "user_info".
        userInfo = (UserEntity) bundle.getSerializable("user_info");
        photoSource = new PhotoItem();
        photoSource.setPath(bundle.getString(imageKey));
        userId = bundle.getString(userIdKey);
        // Only the signed-in user may change the avatar shown here
        if (!TextUtils.equals(userId,UserSession.getInstance().getUserId())) {
            // For someone else's avatar the modify control is hidden, and it is the only way to
            // start an upload here; the dialog message is swapped as well.
            loadingDialog.setMessage("正在保存图片...");
            setAvatar.setVisibility(View.GONE);
        }

        setAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AvatarPreviewActivity.this,UploadAvatarActivity.class);
                startActivityForResult(intent,avatarRequestCode);
            }
        });

        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // With no image path nothing is loaded and the view stays empty.
        if (photoSource.getPath() != null) {

            PipelineDraweeControllerBuilder ctrlBuilder = Fresco.newDraweeControllerBuilder();
            // ResizeOptions asks the pipeline to decode no larger than the screen, for example
            // 1080 by 1920 on such a device, rather than at the source's full resolution.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(photoSource.getPath()))
                    .setResizeOptions(new ResizeOptions(imageWidth, imageHeight))
                    .build();
            ctrlBuilder.setImageRequest(imageRequest);
            // Passing the view's current controller lets Fresco reuse it instead of attaching a
            // fresh one.
            ctrlBuilder.setOldController(photoDraweeView.getController());
            ctrlBuilder.setAutoPlayAnimations(true);
            ctrlBuilder.setControllerListener(new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String s, Object o, Animatable animatable) {
                    // The listener is not typed to ImageInfo, so the info arrives as Object and is
                    // cast here.
                    ImageInfo imageInfo = (ImageInfo) o;
                    ctrlImageLoadSuccess(s, imageInfo, animatable);
                }

                public void ctrlImageLoadSuccess(String s, ImageInfo imageInfo,
                                                 Animatable animatable) {
                    super.onFinalImageSet(s, imageInfo, animatable);
                    // Image info is null when no image was set; otherwise the view gets the real
                    // width and height so its zoom and fit use the true aspect ratio.
                    if (imageInfo != null) {
                        photoDraweeView.update(imageInfo.getWidth(),
                                imageInfo.getHeight());
                    }
                }
            });

            photoDraweeView.setController(ctrlBuilder.build());
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for the avatar request starts an upload; a cancelled picker or
        // any other request code does nothing.
        if(resultCode == RESULT_OK && requestCode == avatarRequestCode) {
            avatarPath = data.getStringExtra("profile_avatar");
            AvatarUploadTask task = new AvatarUploadTask(avatarPath, this);
            task.execute();
            // Shown after execute, and dismissed in onComplete whatever the outcome.
            loadingDialog.show();
        }
    }

    @Override
    public void onComplete(JSONBase httpStatus) {
        loadingDialog.dismiss();
        // A null response or one not marked successful counts as failure; the screen stays open so
        // the user can try again.
        if(httpStatus == null || !httpStatus.isSuccess()) {
            ToastUtil.showShort(R.string.upload_avatar_fail);
        } else {
            // On success the response is treated as JSONUploadAvatar and its avatar goes into the
            // entity, while the session gets the local path that was uploaded.
            userInfo.setAvatar(((JSONUploadAvatar)httpStatus).getAvatar());
            UserSession.getInstance().setAvatar(avatarPath);
            Intent intent = new Intent();
            intent.putExtra("user_info", userInfo);
            // The caller gets the updated entity back under the same "user_info" key it passed in.
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
