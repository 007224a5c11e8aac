package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My profile, others' profiles and settings, from the start through the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** A phone user with a nickname, made through the server's API; returns the access token. */
    private static String makeUser(String mobile, String nick) throws Exception {
        String token = AppRun.phoneLogin(mobile);
        AppRun.call(token, "POST", "api/user/addInfo", "nickName=" + AppRun.enc(nick));
        return token;
    }

    /** Logs the phone user in and keeps the tokens and user fields as the login screen does. */
    private static void signIn(String mobile) throws Exception {
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        PrefUtil.putString("access_token", data.get("accessToken").getAsString());
        PrefUtil.putString("refresh_token", data.get("refreshToken").getAsString());
        PrefUtil.putBoolean("user_is_login", true);
        PrefUtil.putString("user_id", data.get("id").getAsString());
        PrefUtil.putString("user_nickname", data.get("nickName").getAsString());
        PrefUtil.putString("user_mobile", mobile);
        PrefUtil.putBoolean("FIRST_INIT", false);
    }

    /** The app from its start, signed in, on the "me" tab. */
    private static Activity openMe() throws Exception {
        Activity main = AppRun.startMain();
        main.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Follows the screen the given one opened, brought up as the system would. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen opened", intent != null);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void myProfileShowsHeaderAndMyPosts() throws Exception {
        String token = makeUser("13900000001", "Alice Profile");
        AppRun.call(token, "POST", "api/user/updateDescription", "description=" + AppRun.enc("I like kites"));
        AppRun.call(token, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Kite over the dunes"));
        signIn("13900000001");

        Activity main = openMe();

        AppRun.waitFor(() -> AppRun.shows(screen(main), "Kite over the dunes"));
        assertTrue(AppRun.shows(screen(main), "Alice Profile"));
        assertTrue(AppRun.shows(screen(main), "I like kites"));
    }
}
