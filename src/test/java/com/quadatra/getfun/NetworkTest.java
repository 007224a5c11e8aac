/*
 * Checks the app's requests to the server that AppRun runs for the class: a device user's feed, a
 * session the server has ended, and a server that is down. Every test stores FIRST_INIT as false
 * before AppRun.startMain so main opens straight to the feed, then reads the screen and the latest
 * toast.
 */
package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void deviceUserSeesThePostsTheServerHolds() throws Exception {
        String author = AppRun.phoneLogin("13800000001");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Sunset over the bay"));
        PrefUtil.putBoolean("FIRST_INIT", false);

        Activity main = AppRun.startMain();

        // Starting main alone must leave an access token for the device user, with no phone login.
        String token = AppHelper.getAccessToken();
        assertTrue(token != null && !token.isEmpty());
        // The feed answers a known token only; without it the home list would stay empty.
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Sunset over the bay"));
    }

    @Test
    public void aSessionTheServerEndedIsRenewedAndTheScreenStillLoads() throws Exception {
        PrefUtil.putBoolean("FIRST_INIT", false);
        Activity main = AppRun.startMain();
        // The server ends the device's session: neither its access nor its refresh token counts.
        AppRun.call(AppHelper.getAccessToken(), "POST", "api/logout",
                "deviceNo=" + DeviceInfo.getUuid(RuntimeEnvironment.getApplication()));
        // The new post is made after the logout, so seeing it proves the feed was fetched again.
        String author = AppRun.phoneLogin("13800000002");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Fresh snow"));

        // Tapping the home tab again reloads the feed: the device logs in again and the retry is
        // answered, with no error shown.
        main.findViewById(R.id.tab_home).performClick();
        // Waits for whichever comes first, the new post or any toast, so a failing retry shows up
        // as a toast and does not hang the wait.
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Fresh snow")
                || ShadowToast.getTextOfLatestToast() != null);
        // No toast at all means the renewal and retry happened without the user seeing an error.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownShowsTheAppsNetworkError() throws Exception {
        // The server is down before main starts, so the app's first request already fails.
        AppRun.server.stop();
        try {
            PrefUtil.putBoolean("FIRST_INIT", false);
            AppRun.startMain();
            AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.net_err),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarts the server even if the asserts fail, so later tests and stopServer still
            // find it running.
            AppRun.startServer();
        }
    }
}
