// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso): no Weibo app here. Each login is
// recorded (getAuthorizations) and answered on the main thread the way a test chose with setAnswer
// (complete by default, cancel or error): the answer comes back as a result intent to the
// activity's onActivityResult, which hands it to authorizeCallBack and so to the app's
// WeiboAuthListener. A completing login gives the values a test set with setAuthValues (uid,
// access_token, expires_in), until then "uid-" and "token-" with a count and no expires_in.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Weibo login from one activity. */
public class SsoHandler {

    /** How logins end. */
    public enum Answer { COMPLETE, CANCEL, ERROR }

    /** Request code of Weibo's login result intents. */
    private static final int REQUEST_CODE = 32001;
    private static final String EXTRA_ANSWER = "weibo_sso_answer";
    private static final String EXTRA_VALUES = "weibo_sso_values";

    private static final List<AuthInfo> AUTHORIZATIONS = new ArrayList<>();
    private static Answer answer = Answer.COMPLETE;
    private static Bundle authValues;
    private static int authCount;

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** Sets how the following logins end (a test's hand). */
    public static void setAnswer(Answer next) {
        answer = next;
    }

    /** Sets the values a completing login gives, null for counted ones (a test's hand). */
    public static void setAuthValues(Bundle values) {
        authValues = values;
    }

    /** The keys of the logins made so far, oldest first (for a test to read). */
    public static List<AuthInfo> getAuthorizations() {
        return AUTHORIZATIONS;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        AUTHORIZATIONS.add(authInfo);
        Bundle values = authValues;
        if (values == null) {
            authCount++;
            values = new Bundle();
            values.putString("uid", "uid-" + authCount);
            values.putString("access_token", "token-" + authCount);
        }
        final Intent data = new Intent().putExtra(EXTRA_ANSWER, answer.name()).putExtra(EXTRA_VALUES, values);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                // Calls onActivityResult directly without starting any activity, always with
                // RESULT_OK.
                onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Answers the listener given to authorize if the result is this login's. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored and the outcome comes from the answer extra, whereas Weibo's
        // handler treats RESULT_CANCELED as a cancel.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Answer how = Answer.valueOf(data.getStringExtra(EXTRA_ANSWER));
        if (how == Answer.COMPLETE) {
            listener.onComplete(data.getBundleExtra(EXTRA_VALUES));
        } else if (how == Answer.CANCEL) {
            listener.onCancel();
        } else {
            listener.onWeiboException(new WeiboException("Weibo login failed"));
        }
    }
}
