// Stand-in for the QQ open SDK (com.tencent.tauth): no QQ app or server here. Each login, share
// and user info request is recorded and then answered on the main thread through the app's
// IUiListener, the way a test chose with setAnswer: complete (the default), cancel or error. A
// login's answer comes back as a result intent to the activity's onActivityResult, which hands it
// to onActivityResultData and so to the listener given there; shares and user info requests are
// answered straight to their listener. A completing login answers with the response a test set
// with setLoginResponse (until then one that names no account); a completing share answers with an
// empty response.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Entry point of QQ login and sharing for one app id. */
public class Tencent {

    /** How requests end. */
    public enum Answer { COMPLETE, CANCEL, ERROR }

    /** A request the app made: its kind ("login", "shareToQQ", "shareToQzone", "getUserInfo") and its parameters. */
    public static class Request {
        public final String kind;
        public final Bundle params;

        Request(String kind, Bundle params) {
            this.kind = kind;
            this.params = params;
        }
    }

    /** Request code of QQ's login result intents. */
    private static final int LOGIN_REQUEST_CODE = 33001;
    private static final String EXTRA_ANSWER = "qq_answer";
    private static final String EXTRA_RESPONSE = "qq_response";

    private static final List<Request> REQUESTS = new ArrayList<>();
    private static Answer answer = Answer.COMPLETE;
    private static JSONObject loginResponse = new JSONObject();

    private final String appId;
    private String openId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** Sets how the following requests end (a test's hand). */
    public static void setAnswer(Answer next) {
        answer = next;
    }

    /** Sets the response a completing login gives, e.g. openid, access_token, expires_in (a test's hand). */
    public static void setLoginResponse(JSONObject response) {
        loginResponse = response;
    }

    /** The requests made so far, oldest first (for a test to read). */
    public static List<Request> getRequests() {
        return REQUESTS;
    }

    /** Records a request and answers it as set: response on completion. */
    public static void answer(String kind, Bundle params, final IUiListener listener, final Object response) {
        REQUESTS.add(new Request(kind, params));
        final Answer how = answer;
        new Handler(Looper.getMainLooper()).post(() -> tell(how, listener, response, kind));
    }

    private static void tell(Answer how, IUiListener listener, Object response, String kind) {
        if (how == Answer.COMPLETE) {
            listener.onComplete(response);
        } else if (how == Answer.CANCEL) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(-1, "QQ request failed", kind));
        }
    }

    /** Answers listener if the result is a login's. */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return;
        }
        try {
            tell(Answer.valueOf(data.getStringExtra(EXTRA_ANSWER)), listener,
                    new JSONObject(data.getStringExtra(EXTRA_RESPONSE)), "login");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    public int login(final Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        REQUESTS.add(new Request("login", params));
        final Intent data = new Intent().putExtra(EXTRA_ANSWER, answer.name())
                .putExtra(EXTRA_RESPONSE, loginResponse.toString());
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                // Calls onActivityResult directly without starting QQ or a web login page, so
                // login here never depends on QQ being installed.
                onActivityResult.invoke(activity, LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        // expiresIn is ignored, so a session here never expires; the QQ SDK's isSessionValid turns
        // false once the token's lifetime passes.
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(appId, openId, accessToken);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // Answers the listener directly, whereas the QQ SDK returns a share's result through
        // onActivityResult, which the app must pass to onActivityResultData.
        answer("shareToQQ", params, listener, new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer("shareToQzone", params, listener, new JSONObject());
    }
}
