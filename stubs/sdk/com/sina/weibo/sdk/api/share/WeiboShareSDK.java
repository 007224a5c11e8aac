// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): no Weibo app here. Whether it counts
// as installed is what a test sets with setWeiboAppInstalled (installed by default). Each share
// sent is recorded (getRequests) and answered on the main thread the way a test chose with
// setAnswer (ok by default, cancel or error): the answer comes back as an intent to the sending
// activity's onNewIntent, where handleWeiboResponse reads it into the app's IWeiboHandler.Response.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.constant.WBConstants;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Makes IWeiboShareAPI handles. */
public class WeiboShareSDK {

    /** How shares end. */
    public enum Answer { OK, CANCEL, ERROR }

    private static final int ERR_CANCEL = 1;
    private static final int ERR_FAILED = 2;
    private static final String EXTRA_ERR_CODE = "weibo_err_code";

    private static final List<BaseRequest> REQUESTS = new ArrayList<>();
    private static boolean weiboAppInstalled = true;
    private static Answer answer = Answer.OK;

    /** Sets whether the Weibo app is installed (a test's hand). */
    public static void setWeiboAppInstalled(boolean installed) {
        weiboAppInstalled = installed;
    }

    /** Sets how the following shares end (a test's hand). */
    public static void setAnswer(Answer next) {
        answer = next;
    }

    /** The shares sent so far, oldest first (for a test to read). */
    public static List<BaseRequest> getRequests() {
        return REQUESTS;
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                // A fixed setting in this stub; Weibo's SDK checks whether the Weibo app's package
                // is on the device.
                return weiboAppInstalled;
            }

            @Override
            public void sendRequest(final Activity activity, BaseRequest request) {
                REQUESTS.add(request);
                final Intent intent = new Intent(activity, activity.getClass()).putExtra(EXTRA_ERR_CODE,
                        answer == Answer.OK ? WBConstants.ErrorCode.ERR_OK : answer == Answer.CANCEL ? ERR_CANCEL : ERR_FAILED);
                new Handler(Looper.getMainLooper()).post(() -> deliverNewIntent(activity, intent));
            }

            @Override
            public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                    return;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_FAILED);
                handler.onResponse(response);
            }
        };
    }

    /** Hands the intent to the activity's onNewIntent, as Weibo opening it again. */
    private static void deliverNewIntent(Activity activity, Intent intent) {
        try {
            // Calls onNewIntent directly whatever the activity's launch mode, unlike Weibo's
            // answer, an intent the system routes by that mode.
            Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
            onNewIntent.setAccessible(true);
            onNewIntent.invoke(activity, intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
