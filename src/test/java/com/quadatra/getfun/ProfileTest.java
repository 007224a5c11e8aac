package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

    /** A phone user with a nickname, made through the server's API: {access token, user id}. */
    private static String[] makeUser(String mobile, String nick) throws Exception {
        String token = AppRun.phoneLogin(mobile);
        JsonObject user = AppRun.call(token, "POST", "api/user/addInfo", "nickName=" + AppRun.enc(nick))
                .getAsJsonObject("user");
        return new String[]{token, user.get("id").getAsString()};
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
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("no screen opened", intent != null);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void myProfileShowsHeaderAndMyPosts() throws Exception {
        String token = makeUser("13900000001", "Alice Profile")[0];
        AppRun.call(token, "POST", "api/user/updateDescription", "description=" + AppRun.enc("I like kites"));
        AppRun.call(token, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Kite over the dunes"));
        signIn("13900000001");

        Activity main = openMe();

        AppRun.waitFor(() -> AppRun.shows(screen(main), "Kite over the dunes"));
        assertTrue(AppRun.shows(screen(main), "Alice Profile"));
        assertTrue(AppRun.shows(screen(main), "I like kites"));
    }

    /** Taps the row or item that shows the given text. */
    private static void tapText(View root, String text) {
        AppRun.shows(root, text);
        View v = find(root, text);
        assertTrue("not shown: " + text, v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fansAndFollowsListsShowWhoFollows() throws Exception {
        String[] bob = makeUser("13900000012", "Bob Idol");
        String[] carol = makeUser("13900000013", "Carol Fan");
        String[] me = makeUser("13900000011", "Dave Me");
        AppRun.call(me[0], "POST", "api/userfollower/follow", "userId=" + bob[1]);
        AppRun.call(carol[0], "POST", "api/userfollower/follow", "userId=" + me[1]);
        signIn("13900000011");
        Activity main = openMe();
        AppRun.waitFor(() -> AppRun.shows(screen(main), "Dave Me"));

        main.findViewById(R.id.ll_fun).performClick();
        Activity fans = next(main);
        AppRun.waitFor(() -> AppRun.shows(screen(fans), "Carol Fan"));
        assertTrue(!AppRun.shows(screen(fans), "Bob Idol"));

        main.findViewById(R.id.ll_follow).performClick();
        Activity idols = next(main);
        AppRun.waitFor(() -> AppRun.shows(screen(idols), "Bob Idol"));
    }

    @Test
    public void othersProfileAsGridAndListWithUnfollowAndFollow() throws Exception {
        String[] erin = makeUser("13900000022", "Erin Other");
        String[] me = makeUser("13900000021", "Frank Me");
        AppRun.call(me[0], "POST", "api/userfollower/follow", "userId=" + erin[1]);
        AppRun.call(erin[0], "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Erin's lighthouse"));
        signIn("13900000021");
        Activity main = openMe();
        AppRun.waitFor(() -> AppRun.shows(screen(main), "Frank Me"));
        main.findViewById(R.id.ll_follow).performClick();
        Activity idols = next(main);
        AppRun.waitFor(() -> AppRun.shows(screen(idols), "Erin Other"));
        tapText(screen(idols), "Erin Other");
        Activity other = next(idols);

        // Grid first: one month group holding the one post; then the list shows the post itself.
        AppRun.waitFor(() -> AppRun.shows(screen(other), "1 posts this month"));
        assertTrue(AppRun.shows(screen(other), "Following"));
        other.findViewById(R.id.iv_switch).performClick();
        AppRun.waitFor(() -> AppRun.shows(screen(other), "Erin's lighthouse"));

        other.findViewById(R.id.fl_fun).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        AppRun.waitFor(() -> AppRun.shows(screen(other), "Follow") && !AppRun.shows(screen(other), "Following"));
        assertEquals(0, AppRun.call(me[0], "GET", "api/user/personal/idolList?userId=" + me[1], null)
                .getAsJsonArray("data").size());

        other.findViewById(R.id.fl_fun).performClick();
        AppRun.waitFor(() -> AppRun.shows(screen(other), "Following"));
        assertEquals(1, AppRun.call(me[0], "GET", "api/user/personal/idolList?userId=" + me[1], null)
                .getAsJsonArray("data").size());
    }
}
