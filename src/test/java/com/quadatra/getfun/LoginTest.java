package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.login.UploadAvatarActivity;
import com.quadatra.getfun.module.login.InterestSelectActivity;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.session.UserSession;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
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
        tap(login.findViewById(R.id.tv_next));
        AppRun.waitFor(() -> text(R.string.login_send_verify_code).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppRun.shows(login.getWindow().getDecorView(), "13900000002"));
        // After 20 s of the count-down the voice code can be asked for; it replaces the texted one.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        View voice = login.findViewById(R.id.tv_voice_verify);
        assertTrue(voice.isShown());
        tap(voice);
        AppRun.waitFor(() -> "验证码将以电话形式通知您，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        typeCode(login, AppRun.server.lastVerifyCode("13900000002"));

        AppRun.waitFor(login::isFinishing);
        assertEquals(text(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHelper.isLoggedIn());
        tap(main.findViewById(R.id.tab_my));
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Marigold"));
    }

    @Test
    public void firstLoginEditsTheProfileWithACroppedAvatarThenPicksInterests() throws Exception {
        Activity main = mainWithAPost();
        LoginActivity login = openLoginFromTheFeed(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000003");
        tap(login.findViewById(R.id.tv_next));
        AppRun.waitFor(() -> AppRun.server.lastVerifyCode("13900000003") != null);
        typeCode(login, AppRun.server.lastVerifyCode("13900000003"));
        // A new user: the profile screen comes up.
        AppRun.waitFor(() -> login.findViewById(R.id.et_nickName) != null && login.findViewById(R.id.et_nickName).isShown());

        ((EditText) login.findViewById(R.id.et_nickName)).setText("Juniper");
        tap(login.findViewById(R.id.tv_city));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_right));
        assertTrue(AppRun.shows(login.getWindow().getDecorView(), "北京 北京"));

        // The avatar: picked from the gallery, cropped, handed back to the profile screen.
        tap(login.findViewById(R.id.avatar));
        Intent pick = shadowOf(login).getNextStartedActivity();
        Activity upload = Robolectric.buildActivity(UploadAvatarActivity.class, pick).setup().get();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_btn));
        Intent gallery = shadowOf(upload).getNextStartedActivity();
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(400, 300))));
        Intent cropIntent = shadowOf(upload).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(FragmentCacheActivity.class, cropIntent).setup().get();
        tap(crop.getWindow().getDecorView().findViewWithTag(1));
        AppRun.waitFor(crop::isFinishing);
        shadowOf(upload).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(upload.isFinishing());
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(upload).getResultIntent());

        tap(login.findViewById(R.id.tv_complete));
        AppRun.waitFor(login::isFinishing);
        Intent interests = shadowOf(login).getNextStartedActivity();
        assertEquals(InterestSelectActivity.class.getName(), interests.getComponent().getClassName());
        assertTrue(UserSession.getInstance().getAvatar().contains("/files/"));

        Activity select = Robolectric.buildActivity(InterestSelectActivity.class, interests).setup().get();
        GridView grid = select.findViewById(R.id.gv_interest);
        AppRun.waitFor(() -> AppRun.shows(grid, "生活"));
        tap(grid.getChildAt(1));
        tap(select.findViewById(R.id.tv_next));
        AppRun.waitFor(select::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        String channels = AppRun.call(AppHelper.getAccessToken(), "GET", "api/channel/allChannels", null).toString();
        assertTrue(channels, channels.matches(".*\"name\":\"生活\"[^}]*\"collected\":true.*"));
        tap(main.findViewById(R.id.tab_my));
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Juniper"));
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
        tap(main.getWindow().getDecorView().findViewById(R.id.iv_feed_picture_item_comment));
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

    /** A picture in the gallery, as a camera would have left it. */
    private static File photo(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A user's tap; the looper then runs, as between two real taps. */
    private static void tap(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
