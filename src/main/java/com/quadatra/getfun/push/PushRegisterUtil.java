/*
 * Uploads push tokens from the Getui, MiPush and JPush channels to the server through
 * LoginApi.addPushTokens. Each single-channel register method sends its own token with empty
 * strings for the other two. registerAllPushTokens reads all three from their SDKs and sends them
 * together. Nothing is sent without an access token or when every token is empty. A successful
 * upload records the Getui id under posted_ge_tui_cid, which MessageReceiver compares against to
 * skip re-posting.
 */
package com.quadatra.getfun.push;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.login.LoginApi;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.StringCheck;
import com.igexin.sdk.PushManager;

import retrofit2.Call;
import retrofit2.Response;

public class PushRegisterUtil {
    private static PushRegisterUtil instance = new PushRegisterUtil();

    private PushRegisterUtil() {

    }

    /**
     * The optional caller callback receives the same response or failure as the internal one.
     */
    public static void registerAllPushTokens(ApiCallback<JSONBase> callback) {
        postPushTokens(getGetuiClientId(), getMiPushRegId(), getJPushRegId(), callback);
        Log.d("GFPushRegisterUtil", "addAllPushTokensWithCallback is called");
    }

    public static void registerGetuiPushClient(final String geTuiCliendId) {
        // Empty ids are only logged, never posted.
        if(!TextUtils.isEmpty(geTuiCliendId)) {
            postPushTokens(geTuiCliendId, "", "", null);
        }
        Log.d("GFPushRegisterUtil", "registerGetuiPushClient: " + geTuiCliendId);
    }

    public static void registerMiPushClient(final String miPushClientId) {
        if(!TextUtils.isEmpty(miPushClientId)) {
            postPushTokens("", miPushClientId, "", null);
        }
        Log.d("GFPushRegisterUtil", "registerMiPushClient: " + miPushClientId);
    }

    public static void registerJPushClient(final String jPushClientId) {
        if(!TextUtils.isEmpty(jPushClientId)) {
            postPushTokens("", "", jPushClientId, null);
        }
        Log.d("GFPushRegisterUtil", "registerJPushClient: " + jPushClientId);
    }

    private static void postPushTokens(final String geTuiCliendId, final String miCliendId
        , final String jPushCliendId, final ApiCallback<JSONBase> callback) {
        // Without a logged-in access token nothing is sent, and the caller's callback is never
        // invoked.
        if(TextUtils.isEmpty(AppHelper.getAccessToken())) {
            return;
        }
        // Example: ids "", "", "" are skipped, while "", "abc", "" are posted.
        if(!StringCheck.allEmpty(geTuiCliendId, miCliendId, jPushCliendId)) {
            ApiCallback<JSONBase> apiCallback = new ApiCallback<JSONBase>(true) {
                @Override
                public void onResponse(Call<JSONBase> call, Response<JSONBase> response) {
                    // The base handling runs first, then the same outcome is forwarded to the
                    // caller.
                    super.onResponse(call, response);
                    if(callback != null) {
                        callback.onResponse(call, response);
                    }
                }

                @Override
                public void onFailure(Call<JSONBase> call, Throwable t) {
                    super.onFailure(call, t);
                    if(callback != null) {
                        callback.onFailure(call, t);
                    }
                }

                @Override
                public void onSuccess(JSONBase jsonBase) {
                    // Only the Getui id is remembered after success; MiPush and JPush uploads
                    // record nothing here.
                    if (!TextUtils.isEmpty(geTuiCliendId)) {
                        PrefUtil.putString("posted_ge_tui_cid", geTuiCliendId);
                    }

                }
            };
            ApiClient.create(LoginApi.class).addPushTokens(geTuiCliendId, miCliendId, jPushCliendId).enqueue(
                apiCallback);
        }
    }

    public static boolean hasNoPushToken() {
        // True when none of the three SDKs currently reports a token.
        return StringCheck.allEmpty(getGetuiClientId(), getMiPushRegId(), getJPushRegId());
    }

    public static String getMiPushRegId() {
        return com.xiaomi.mipush.sdk.MiPushClient.getRegId(APP.getAppContext());
    }

    public static String getJPushRegId() {
        return JPushInterface.getRegistrationID(APP.getAppContext());
    }

    public static String getGetuiClientId() {
        return PushManager.getInstance().getClientid(APP.getAppContext());
    }
}
