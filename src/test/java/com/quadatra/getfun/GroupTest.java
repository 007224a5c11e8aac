package com.quadatra.getfun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.getbang.MyGetBangListFragment;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Groups ("bangs") and hot tags: the earlier version's screens, opened after the program's start the
 * way the earlier screens open them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void myGroupsListsJoinedAndRecommendedGroups() throws Exception {
        String owner = AppRun.phoneLogin("13900000101");
        String harbor = createGroup(owner, "Harbor Runners", "Morning runs by the water", 1);
        createGroup(owner, "Kite Flyers Club", "Kites on windy days", 2);
        String me = signIn("13900000102");
        AppRun.call(me, "POST", "api/interestGroup/join", "groupId=" + harbor);

        Activity main = AppRun.startMain();
        // The earlier profile's group strip opens the list with this call.
        FragmentCacheActivity.startFragment(main, MyGetBangListFragment.class.getName(), null);
        Activity list = follow();

        AppRun.waitFor(() -> AppRun.shows(root(list), "Harbor Runners"));
        AppRun.waitFor(() -> AppRun.shows(root(list), "Kite Flyers Club"));
    }

    // ---- helpers ----

    /** Logs a phone user in through the server and stores the session as the login screen does. */
    private static String signIn(String mobile) throws Exception {
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        PrefUtil.putBoolean("FIRST_INIT", false);
        PrefUtil.putString("access_token", data.get("accessToken").getAsString());
        PrefUtil.putString("refresh_token", data.get("refreshToken").getAsString());
        PrefUtil.putBoolean("user_is_login", true);
        UserSession.getInstance().setUserId(data.get("id").getAsString());
        return data.get("accessToken").getAsString();
    }

    /** Creates a group as its owner would and returns its id. */
    private static String createGroup(String token, String name, String description, long funId) throws Exception {
        JsonObject reply = AppRun.call(token, "POST", "api/interestGroup/create", "name=" + AppRun.enc(name)
                + "&description=" + AppRun.enc(description) + "&funId=" + funId + "&imageKey=seed/group2.png&address=" + AppRun.enc("Pier 9"));
        return reply.getAsJsonObject("group").getAsJsonObject("interestGroup").get("id").getAsString();
    }

    /** Brings up the screen the app started last. */
    private static Activity follow() throws Exception {
        final Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
