/*
 * Runs one Weibo share as its own screen. launchActivity puts the share object in the Intent, and
 * onCreate builds a text-and-picture message and sends it. Weibo's reply comes back through
 * onNewIntent, or through onCreate when the screen is recreated, and is passed to
 * handleWeiboResponse. onResponse clears the static bitmap, reports the outcome and finishes. The
 * caller must set mBitmap before launchActivity, since onCreate reads it only once.
 */
package com.quadatra.getfun.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;

/**
 * Posts a ShareWebpageObject to Weibo: its weiboContent (else its title and link) with mBitmap as
 * the picture. Weibo answers by opening this screen again (onNewIntent); the answer goes to
 * WeiboResultWatcher and the screen closes.
 */
public class WeiboResponseActivity extends Activity implements IWeiboHandler.Response {

    private static final String SHARE_OBJECT = "share_object";

    /** The picture to post, handed over here so the Intent stays small. */
    public static Bitmap mBitmap;

    private IWeiboShareAPI mWeiboShareAPI;

    public static void launchActivity(Context context, ShareWebpageObject shareObject) {
        Intent intent = new Intent(context, WeiboResponseActivity.class);
        // The share object is Parcelable, so it fits in the extra. Its own bitmap field is not
        // used for the picture here.
        intent.putExtra(SHARE_OBJECT, shareObject);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getApplicationContext(), "YOUR_WEIBO_APP_ID");
        // A saved state means the screen was recreated. The Intent is then Weibo's reply rather
        // than a new share, so sending again is skipped.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
            return;
        }
        ShareWebpageObject shareObject = getIntent().getParcelableExtra(SHARE_OBJECT);
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = new TextObject();
        // weiboContent wins; when it is null or empty, the text falls back to title, a space and
        // the link.
        message.textObject.text = TextUtils.isEmpty(shareObject.weiboContent)
                ? shareObject.title + " " + shareObject.webpageUrl : shareObject.weiboContent;
        // Without a bitmap, the post goes out as text only.
        if (mBitmap != null) {
            message.imageObject = new ImageObject();
            message.imageObject.setImageObject(mBitmap);
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = message;
        mWeiboShareAPI.sendRequest(this, request);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo's reply arrives as a new Intent to this running screen; handleWeiboResponse turns
        // it into an onResponse call.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Cleared before reporting, so the static picture is not kept alive or reused by a later
        // share.
        mBitmap = null;
        // Only ERR_OK counts as success; every other code reports false.
        WeiboResultWatcher.getInstance().notifyResult(response.errCode == WBConstants.ErrorCode.ERR_OK);
        finish();
    }
}
