/*
 * Holds one lazily made instance whose keys persist between screens, so a screen must set the keys
 * it needs before calling in. WeChat answers come back later: the callback of the last WeChat
 * request is parked in a field, and onResp, reached through handleIntent, takes and clears it. The
 * Weibo SsoHandler and the QQ object are kept for the same reason, since onActivityResult has to
 * hand them the returned intent.
 */
package com.quadatra.getfun.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

/**
 * The app's one hand on the WeChat, Weibo and QQ SDKs, with the keys its screens set on it.
 * LoginToSns logs in (0 WeChat, 1 Weibo, 2 QQ) and answers through ILoginCallback; ShareToSns
 * shares (0 WeChat, 1 WeChat Moments, 3 QQ, 4 QZone; Weibo shares go through
 * WeiboResponseActivity) and answers through IShareCallback. The answers the SDKs send back to the
 * host activity reach it through onActivityResult, which every host passes on.
 */
public class ShareHandler implements IWXAPIEventHandler {

    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String WEIBO_SCOPE = "all";
    /** Side of the square thumbnail sent with a WeChat web page, which WeChat keeps small. */
    private static final int THUMB_SIZE = 150;

    /**
     * Made on the first getShareHandler call and never replaced, so keys and pending callbacks
     * outlive the screen that set them.
     */
    private static ShareHandler sShareHandler;

    private String mWeixinAppId;
    private String mWeiboAppKey;
    /**
     * Null until setQQConstant is called; QQ login, QQ shares and the QQ part of onActivityResult
     * all go through it.
     */
    private QQ mQQ;
    /**
     * Set by the last Weibo login so its result can be passed to authorizeCallBack; null before
     * any Weibo login.
     */
    private SsoHandler mSsoHandler;
    /** The WeChat request waiting for WeChat's answer; at most one of the two is set. */
    private ILoginCallback mWeixinLoginCallback;
    private IShareCallback mWeixinShareCallback;

    /**
     * Synchronized so that two threads asking at once still get a single instance.
     */
    public static synchronized ShareHandler getShareHandler() {
        if (sShareHandler == null) {
            sShareHandler = new ShareHandler();
        }
        return sShareHandler;
    }

    /** The secret is only used where the WeChat code is traded for a token, not here. */
    public void setWeixinConstant(String appId, String appSecret) {
        mWeixinAppId = appId;
    }

    /**
     * Only the key is kept; appSecret is not used.
     */
    public void setWeiBoConstant(String appKey, String appSecret) {
        mWeiboAppKey = appKey;
    }

    public void setQQConstant(String appId, String appKey) {
        mQQ = new QQ(appId, appKey);
    }

    public void LoginToSns(Activity activity, int type, final ILoginCallback callback) {
        // onStart fires before the type is checked. A type other than 0, 1 or 2 then does nothing
        // more, and no further callback comes.
        callback.onStart();
        switch (type) {
            case 0:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // Clearing the share callback first makes onResp treat WeChat's next answer as
                // this login's.
                mWeixinShareCallback = null;
                mWeixinLoginCallback = callback;
                // Only sends the request; the result comes later through onResp as an
                // authorization code, not a token.
                WXAPIFactory.createWXAPI(activity, mWeixinAppId).sendReq(req);
                break;
            case 1:
                // Kept in the field because the Weibo app's answer arrives through
                // onActivityResult.
                mSsoHandler = new SsoHandler(activity, new AuthInfo(activity, mWeiboAppKey, WEIBO_REDIRECT_URL, WEIBO_SCOPE));
                mSsoHandler.authorize(new WeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle values) {
                        SnsInfo info = new SnsInfo();
                        info.openType = 1;
                        // Weibo's uid, access_token and expires_in are copied to openId, openToken
                        // and expire as the strings given.
                        info.openId = values.getString("uid");
                        info.openToken = values.getString("access_token");
                        info.expire = values.getString("expires_in");
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
                break;
            case 2:
                // Throws NullPointerException unless setQQConstant was called first.
                mQQ.login(activity, callback);
                break;
        }
    }

    public void ShareToSns(Activity activity, int type, IShareObject object, IShareCallback callback) {
        // Checked before any callback, so an invalid object gets onFail without onStart.
        if (!object.checkArgs()) {
            callback.onFail("Nothing to share");
            return;
        }
        if (type == 0 || type == 1) {
            shareToWeixin(activity, type == 1, object, callback);
        } else {
            // Every type other than 0 and 1 goes to mQQ unchanged, including 2 and any unknown
            // number.
            mQQ.share(object, activity, type, callback);
        }
    }

    private void shareToWeixin(Activity activity, boolean toMoments, IShareObject object, IShareCallback callback) {
        callback.onStart();
        WXMediaMessage message;
        // Web pages go as a link with title, text and an optional thumbnail. Any other object must
        // be a ShareImageObject, or the cast below throws.
        if (object.getType() == IShareObject.TYPE_WEBPAGE) {
            ShareWebpageObject page = (ShareWebpageObject) object;
            message = new WXMediaMessage(new WXWebpageObject(page.webpageUrl));
            message.title = page.title;
            message.description = page.content;
            if (page.bitmap != null) {
                // The bitmap is stretched to 150 by 150 with filtering, so a non-square image
                // loses its aspect ratio.
                message.setThumbImage(Bitmap.createScaledBitmap(page.bitmap, THUMB_SIZE, THUMB_SIZE, true));
            }
        } else {
            ShareImageObject image = (ShareImageObject) object;
            if (image.isGif) {
                // A GIF is sent as an emoji from its file path; other images go as an image object
                // with the same path.
                message = new WXMediaMessage(new WXEmojiObject(image.imagePath));
            } else {
                WXImageObject imageObject = new WXImageObject();
                imageObject.imagePath = image.imagePath;
                message = new WXMediaMessage(imageObject);
            }
            if (!TextUtils.isEmpty(image.thumbPath)) {
                // decodeFile returns null for a missing or unreadable file, leaving the message
                // without a thumbnail.
                message.setThumbImage(BitmapFactory.decodeFile(image.thumbPath));
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // Moments maps to the timeline scene; a plain WeChat share goes to a chat.
        req.scene = toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Parking this share's callback and clearing any login callback routes WeChat's next
        // answer here; a later WeChat request replaces it.
        mWeixinLoginCallback = null;
        mWeixinShareCallback = callback;
        WXAPIFactory.createWXAPI(activity, mWeixinAppId).sendReq(req);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Weibo and QQ get the result only once they have been set up; WeChat's handleIntent runs
        // every time.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (mQQ != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQ.getmLoginListener());
        }
        WXAPIFactory.createWXAPI(context, mWeixinAppId).handleIntent(data, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /** WeChat's answer to the pending login (its code goes to wxAuthMsg) or share. */
    @Override
    public void onResp(BaseResp resp) {
        // Both pending callbacks are taken and cleared before either is called. An answer is
        // therefore delivered only once, and a callback may start a new WeChat request.
        ILoginCallback login = mWeixinLoginCallback;
        IShareCallback share = mWeixinShareCallback;
        mWeixinLoginCallback = null;
        mWeixinShareCallback = null;
        // Three outcomes: ERR_OK gives success, ERR_USER_CANCEL gives a cancel, and every other
        // code gives a failure with WeChat's errStr. With no callback pending, the answer is
        // dropped.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (login != null) {
                SnsInfo info = new SnsInfo();
                info.openType = 0;
                // The cast holds because a login callback is only pending after a SendAuth
                // request.
                info.wxAuthMsg = ((SendAuth.Resp) resp).code;
                login.onSuccess(info);
            } else if (share != null) {
                share.onSuccess();
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            if (login != null) {
                login.onCancel();
            } else if (share != null) {
                share.onCancel();
            }
        } else if (login != null) {
            login.onFail(resp.errStr);
        } else if (share != null) {
            share.onFail(resp.errStr);
        }
    }
}
