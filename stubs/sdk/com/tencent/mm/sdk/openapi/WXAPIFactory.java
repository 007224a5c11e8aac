// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): no WeChat app here. Whether
// it counts as installed is what a test sets with setWXAppInstalled (installed by default). Each
// request sent is recorded (getRequests) and answered on the main thread the way a test chose with
// setAnswer (ok by default, cancel or error): the answer comes back as a result intent to the
// onActivityResult of the activity the handle was made with, where handleIntent reads it into the
// app's IWXAPIEventHandler. A login that ends ok carries the code a test set with setAuthCode,
// until then "code-" and a count.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Makes IWXAPI handles. */
public class WXAPIFactory {

    /** How requests end. */
    public enum Answer { OK, CANCEL, ERROR }

    /** Request code of WeChat's result intents. */
    private static final int REQUEST_CODE = 31001;
    private static final int ERR_FAILED = 2;
    private static final String EXTRA_ERR_CODE = "wechat_err_code";
    private static final String EXTRA_ERR_STR = "wechat_err_str";
    private static final String EXTRA_AUTH_CODE = "wechat_auth_code";

    private static final List<BaseReq> REQUESTS = new ArrayList<>();
    private static boolean wxAppInstalled = true;
    private static Answer answer = Answer.OK;
    private static String authCode;
    private static int authCount;

    /** Sets whether WeChat is installed (a test's hand). */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    /** Sets how the following requests end (a test's hand). */
    public static void setAnswer(Answer next) {
        answer = next;
    }

    /** Sets the code a login that ends ok gives, null for "code-" and a count (a test's hand). */
    public static void setAuthCode(String code) {
        authCode = code;
    }

    /** The requests sent so far, oldest first: SendAuth.Req or SendMessageToWX.Req (for a test to read). */
    public static List<BaseReq> getRequests() {
        return REQUESTS;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                // A fixed setting in this stub; WeChat's SDK checks the installed WeChat package.
                return wxAppInstalled;
            }

            @Override
            public void sendReq(BaseReq req) {
                REQUESTS.add(req);
                final Intent data = new Intent();
                if (answer == Answer.OK) {
                    data.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                    if (req instanceof SendAuth.Req) {
                        data.putExtra(EXTRA_AUTH_CODE, authCode != null ? authCode : "code-" + ++authCount);
                    }
                } else if (answer == Answer.CANCEL) {
                    data.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                } else {
                    // 2 is no WeChat code; WeChat's own failure codes are negative.
                    data.putExtra(EXTRA_ERR_CODE, ERR_FAILED).putExtra(EXTRA_ERR_STR, "WeChat request failed");
                }
                // Answers through onActivityResult of the activity given as context, unlike
                // WeChat, which starts the app's wxapi.WXEntryActivity with the answer for
                // handleIntent.
                new Handler(Looper.getMainLooper()).post(() -> deliverResult((Activity) context, data));
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return;
                }
                BaseResp resp = new BaseResp();
                if (intent.hasExtra(EXTRA_AUTH_CODE)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = auth;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_FAILED);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
            }
        };
    }

    /** Hands the result intent to the activity's onActivityResult, as coming back from WeChat. */
    private static void deliverResult(Activity activity, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
