/*
 * Runs a share with no layout. onCreate reads the extras into a ShareImageObject, sets the SDK
 * keys on the shared ShareHandler and starts the share. The callback finishes the activity on
 * every outcome. Results the SDK apps send back arrive in onActivityResult and go on to
 * ShareHandler, which answers through the same callback.
 */
package com.quadatra.getfun.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.detail.ContentApi;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.module.pickphotos.GifEditFragment;
import com.quadatra.getfun.util.FileUtil;
import com.quadatra.getfun.util.ToastUtil;

import java.io.File;

/**
 * Shares a picture file (gifPath; a GIF, isGif, goes to WeChat as an emoji with thumbPath as its
 * preview) to shareType as numbered in ShareHandler, with no screen of its own. A share of a post
 * (contentId) is counted on the server when it starts; RESULT_OK on success.
 */
public class ShareGifActivity extends Activity {

    /**
     * Only gifPath, isGif and shareType are set, so a share started here has no thumbnail and
     * counts nothing on the server.
     */
    public static void launchActivity(Context context, String path, boolean isGif, int shareType) {
        Intent intent = new Intent(context, ShareGifActivity.class);
        intent.putExtra("gifPath", path);
        intent.putExtra("isGif", isGif);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
    }

    /** Removes GifEditFragment.shareTempDir, where the GIF editor and the Moments dialog work. */
    public static void deleteShareTempFile() {
        FileUtil.delete(new File(GifEditFragment.shareTempDir));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and captured by the callback, which needs contentId when the share starts.
        final Bundle extras = getIntent().getExtras();
        ShareImageObject object = new ShareImageObject();
        object.imagePath = extras.getString("gifPath");
        object.thumbPath = extras.getString("thumbPath");
        // getBoolean gives false when isGif is absent, so such a share is sent as a plain image.
        object.isGif = extras.getBoolean("isGif");

        // The keys are set on every launch, before the share, because ShareToSns uses whatever
        // ShareHandler holds at call time.
        ShareHandler shareHandler = ShareHandler.getShareHandler();
        shareHandler.setQQConstant("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        shareHandler.setWeixinConstant("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        shareHandler.ShareToSns(this, extras.getInt("shareType"), object, new IShareCallback() {
            @Override
            public void onStart() {
                // The count is sent without waiting; its answer is ignored and does not hold up
                // the share.
                String contentId = extras.getString("contentId");
                if (!TextUtils.isEmpty(contentId)) {
                    ApiClient.create(ContentApi.class).shareContent(contentId, null).enqueue(new ApiCallback<JSONBase>(false) {
                        @Override
                        protected void onSuccess(JSONBase data) {
                        }
                    });
                }
            }

            @Override
            public void setShareType(String type) {
            }

            @Override
            public void onSuccess() {
                ToastUtil.showShort(R.string.share_success);
                // RESULT_OK is set only on success; fail and cancel finish without a result, which
                // the caller sees as RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String info) {
                ToastUtil.showShort(R.string.share_fail);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so that whichever SDK was started from this activity can
        // deliver its answer to the callback above.
        ShareHandler.getShareHandler().onActivityResult(getApplicationContext(), requestCode, resultCode, data);
    }
}
