package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void phoneLoginWithTheVoiceCodeShowsTheUsersProfile() throws Exception {
        String token = AppRun.phoneLogin("13900000002");
        AppRun.call(token, "POST", "api/user/addInfo", "nickName=Marigold");
        Activity main = mainWithAPost();
        LoginActivity login = openLoginFromTheFeed(main);

        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000002");
        login.findViewById(R.id.tv_next).performClick();
        AppRun.waitFor(() -> text(R.string.login_send_verify_code).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppRun.shows(login.getWindow().getDecorView(), "13900000002"));
        // After 20 s of the count-down the voice code can be asked for; it replaces the texted one.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        View voice = login.findViewById(R.id.tv_voice_verify);
        assertTrue(voice.isShown());
        voice.performClick();
        AppRun.waitFor(() -> "验证码将以电话形式通知您，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        typeCode(login, AppRun.server.lastVerifyCode("13900000002"));

        AppRun.waitFor(login::isFinishing);
        assertEquals(text(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHelper.isLoggedIn());
        main.findViewById(R.id.tab_my).performClick();
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Marigold"));
    }

    /** Another user posts a picture; the app starts as the device user and shows it in the feed. */
    private static Activity mainWithAPost() throws Exception {
        String author = AppRun.phoneLogin("13800000001");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Sunset over the bay"));
        PrefUtil.putBoolean("FIRST_INIT", false);
        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Sunset over the bay"));
        return main;
    }

    /** A signed-out user taps the post's comment button: the app asks for a login. */
    private static LoginActivity openLoginFromTheFeed(Activity main) throws Exception {
        main.getWindow().getDecorView().findViewById(R.id.iv_feed_picture_item_comment).performClick();
        assertEquals(text(R.string.login_first), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return login;
    }

    /** Types the code one digit a box, as the six boxes of the code screen take it. */
    private static void typeCode(Activity login, String code) {
        int[] boxes = {R.id.et_code1, R.id.et_code2, R.id.et_code3, R.id.et_code4, R.id.et_code5, R.id.et_code6};
        for (int i = 0; i < code.length(); i++) {
            ((EditText) login.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
