package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** Logs a phone user in through the server's API, names them, and returns {token, user id}. */
    private static String[] user(String mobile, String nickName) throws Exception {
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        String token = data.get("accessToken").getAsString();
        AppRun.call(token, "POST", "api/user/addInfo", "nickName=" + AppRun.enc(nickName));
        return new String[]{token, data.get("id").getAsString(), data.get("refreshToken").getAsString()};
    }

    /** Stores a signed-in user's tokens and fields the way the phone login screen does. */
    private static void signIn(String[] user, String nickName) {
        PrefUtil.putBoolean("FIRST_INIT", false);
        PrefUtil.putString("access_token", user[0]);
        PrefUtil.putString("refresh_token", user[2]);
        PrefUtil.putBoolean("user_is_login", true);
        UserSession.getInstance().setUserId(user[1]);
        UserSession.getInstance().setNickname(nickName);
    }

    private static String post(String token, String text) throws Exception {
        return AppRun.call(token, "POST", "api/content/newAlbum/2_0",
                "content=" + AppRun.enc(text) + "&images=seed/tag1.png").getAsJsonObject("data")
                .getAsJsonObject("content").get("id").getAsString();
    }

    private static View messageTab(Activity main) {
        main.findViewById(R.id.tab_message).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.viewpager);
    }

    @Test
    public void messageTabShowsUnreadCountAndListAndOpensTheMessage() throws Exception {
        String[] me = user("13900000011", "Mia");
        String postId = post(me[0], "Lake at dawn");
        String[] bo = user("13900000012", "Bo");
        AppRun.call(bo[0], "POST", "api/comment/addContentComment",
                "contentId=" + postId + "&content=" + AppRun.enc("Lovely colours"));
        String[] cy = user("13900000013", "Cy");
        AppRun.call(cy[0], "POST", "api/userfollower/follow", "userId=" + me[1]);
        signIn(me, "Mia");

        Activity main = AppRun.startMain();
        TextView unread = main.findViewById(R.id.tv_message_unread);
        AppRun.waitFor(() -> unread.getVisibility() == View.VISIBLE && unread.getText().toString().equals("2"));

        View page = messageTab(main);
        AppRun.waitFor(() -> AppRun.shows(page, "Lovely colours") && AppRun.shows(page, "Cy"));
        assertEquals(View.GONE, unread.getVisibility());
        assertEquals(0, AppRun.call(me[0], "GET", "api/content/front/2_4/messageCount", null)
                .getAsJsonObject("data").get("messageCount").getAsInt());

        ListView list = page.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.shows(list.getChildAt(i), "Lovely colours")) {
                list.getChildAt(i).performClick();
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentCacheActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(DetailFragment.class.getName(), opened.getStringExtra("fragment_name"));
        Activity detail = Robolectric.buildActivity(FragmentCacheActivity.class, opened).setup().get();
        AppRun.waitFor(() -> AppRun.shows(detail.getWindow().getDecorView(), "Lake at dawn"));
    }
}
