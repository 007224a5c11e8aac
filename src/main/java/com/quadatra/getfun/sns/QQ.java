/*
 * Wraps the QQ SDK for login and sharing. login creates a Tencent instance for the inherited
 * mAppId and ends any valid session. It then starts a login whose listener turns the JSON reply
 * into an SnsInfo and writes the token back onto that same instance. share picks QQ friends or
 * Qzone from a numeric target and builds a Bundle according to the share object's type. Each SDK
 * listener relays complete, error and cancel to the caller's IShareCallback.
 */
package com.quadatra.getfun.sns;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

public class QQ extends ShareInterface {

    /**
     * Scope string sent with every login request.
     */
    public static final String SCOPE = "all";
    public QQ(String appId, String appKey) {
        super(appId, appKey);
    }

    /**
     * Replaced on each login call, so it holds the listener of the latest login; it is null before
     * the first login.
     */
    private IUiListener mLoginListener;

    public IUiListener getmLoginListener() {
        return mLoginListener;
    }

    /**
     * Returns the Tencent instance at once; the login result arrives later through the listener,
     * which also writes the token and open id onto this same instance.
     */
    public Tencent login(Activity activity, final ILoginCallback callback){
        Tencent tencent = Tencent.createInstance(mAppId, activity.getApplicationContext());

        // Ends any still-valid session so the login below starts from a signed-out state.
        if (tencent.isSessionValid()) {
            tencent.logout(activity);
        }

        mLoginListener = new IUiListener(){

            @Override
            public void onComplete(Object o) {
                try {
                    if (callback != null) {
                        // A null reply gives empty strings for all three fields rather than a
                        // failure. A reply missing one of the keys makes getString throw a
                        // JSONException, which lands in the catch and reports "Auth fail".
                        JSONObject object = (JSONObject)o;
                        SnsInfo info = new SnsInfo();
                        info.openId = object == null ? "" : object.getString("openid");
                        info.openToken = object == null ? "" : object.getString("access_token");
                        info.expire = object == null ? "" : object.getString("expires_in");
                        info.openType = 2;// QQ
                        // The expiry is passed as the string from the reply, together with the
                        // token, to the instance this method returned.
                        tencent.setAccessToken(info.openToken, info.expire);
                        tencent.setOpenId(info.openId);
                        callback.onSuccess(info);
                    }
                } catch (Exception e) {
                    callback.onFail("Auth fail");
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (callback != null) {
                    callback.onFail(uiError.errorMessage);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };

        tencent.login(activity, SCOPE, mLoginListener);
        return  tencent;
    }

    @Override
    public void share(IShareObject object, Activity activity, int shared_to_friend, IShareCallback callback){
        // Only 3 (QQ friends) and 4 (Qzone) do anything; any other value returns without calling
        // any callback method.
        if(shared_to_friend == 3){// QQ 好友
            shareToQQ(activity, object, callback);
        }else if (shared_to_friend == 4) {// QQ 空间
            shareToQZone(activity, object, callback);
        }
    }

    private void shareToQQ(Activity activity, IShareObject object, final IShareCallback callback) {
        // With a null activity nothing happens, not even onStart.
        if (activity != null) {
            if(callback != null)
                callback.onStart();
            Tencent tencent = Tencent.createInstance(mAppId, activity.getApplicationContext());
            Bundle bundle = new Bundle();
            // Image shares send one path, preferring the local imagePath and falling back to
            // imageUrl when imagePath is null. Any type other than image or webpage leaves the
            // bundle empty, yet the share call below still runs.
            if(object.getType() == IShareObject.TYPE_IMAGE){
                ShareImageObject obj = (ShareImageObject) object;
                bundle.putString("imageLocalUrl",
                        obj.imagePath == null ? obj.imageUrl : obj.imagePath);
                bundle.putInt("req_type", 5);//必填参数.标为5，代表分享的是图片类型
                bundle.putInt("cflag", 2);
            }else if(object.getType() == IShareObject.TYPE_WEBPAGE){
                ShareWebpageObject obj = (ShareWebpageObject) object;
                bundle.putInt("req_type",
                        1);
                bundle.putString("title", obj.title);
                bundle.putString("summary", obj.content);
                bundle.putString("targetUrl", obj.webpageUrl);
                // The image key is added only when imageUrl is non-empty.
                if(!TextUtils.isEmpty(obj.imageUrl))
                    bundle.putString("imageUrl",
                            obj.imageUrl);
            }
            // The listener maps SDK complete, error and cancel one-to-one onto the caller's
            // callback; a null callback makes every event a no-op.
            tencent.shareToQQ(activity, bundle, new IUiListener(){
                @Override
                public void onCancel() {
                    if(callback != null)
                        callback.onCancel();
                }

                @Override
                public void onComplete(Object obj) {
                    if(callback != null)
                        callback.onSuccess();
                }

                @Override
                public void onError(UiError errobj) {
                    if(callback != null)
                        callback.onFail(errobj.errorMessage);
                }

            });

        }
    }

    /**
     * Unlike shareToQQ, the activity is dereferenced without a null check, so it must be non-null;
     * onStart fires before the bundle is built.
     */
    private void shareToQZone(Activity activity, IShareObject object, final IShareCallback callback){
        if(callback != null)
            callback.onStart();
        Bundle bundle = new Bundle();
        if(object.getType() == IShareObject.TYPE_IMAGE){
            ShareImageObject obj = (ShareImageObject) object;
            bundle.putInt("req_type", 5);//必填参数.标为5，代表分享的是图片类型
            // Qzone takes images as a list under imageUrl; here the list holds a single entry,
            // chosen the same way as for QQ.
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(obj.imagePath == null ? obj.imageUrl : obj.imagePath);
            bundle.putStringArrayList("imageUrl", imageUrls);
        }else if(object.getType() == IShareObject.TYPE_WEBPAGE){
            ShareWebpageObject obj = (ShareWebpageObject) object;
            bundle.putInt("req_type",
                    1);
            bundle.putString("title", obj.title);
            bundle.putString("summary", obj.content);
            bundle.putString("targetUrl", obj.webpageUrl);
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(obj.imageUrl);
            imageUrls.add(obj.imageUrl);
            bundle.putStringArrayList("imageUrl", imageUrls);
        }
        // A fresh instance is created for each share call, in the same way as in login and
        // shareToQQ.
        Tencent tencent = Tencent.createInstance(mAppId, activity.getApplicationContext());
        tencent.shareToQzone(activity, bundle, new IUiListener() {
            @Override
            public void onCancel() {
                if(callback != null)
                    callback.onCancel();
            }
            @Override
            public void onComplete(Object response) {
                if(callback != null)
                    callback.onSuccess();
            }
            @Override
            public void onError(UiError e) {
                if(callback != null)
                    callback.onFail(e.errorMessage);
            }
        });
    }

}
