/*
 * Drives the app's login flows through Robolectric against the server that AppRun starts once for
 * the class. The flows are phone login with a texted or voice code, a first login that edits the
 * profile with a cropped avatar and picks interests, Weixin, Weibo and QQ sign-in, bad input, and
 * the first start with its intro. Robolectric does not hand results between activities, so each
 * test does it: it reads the Intent a screen started from that screen's shadow, builds the target
 * activity with that Intent, and passes the target's result back with receiveResult. mainWithAPost
 * and openLoginFromTheFeed build the shared start, a feed showing one post and a login screen
 * opened from it. Verify codes are read from the server's record of the last code it sent to a
 * number.
 */
package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.VideoView;

import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.login.LoadingActivity;
import com.quadatra.getfun.login.UploadAvatarActivity;
import com.quadatra.getfun.module.login.InterestSelectActivity;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.session.UserSession;

import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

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

    /**
     * Runs once before any test; every API call and every request the app makes below depends on
     * this server being up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    /**
     * Runs once after the last test, so all tests in the class share one server and whatever
     * accounts earlier tests created on it.
     */
    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void meTabAsksForAPhoneLoginWithTheVoiceCodeThenShowsTheUser() throws Exception {
        // Creates and names the account through the API before the app logs in with the same
        // number, so the app's login reaches a user who already has a nickname and skips the
        // profile screen.
        String token = AppRun.phoneLogin("13900000002");
        AppRun.call(token, "POST", "api/user/addInfo", "nickName=Marigold");
        Activity main = mainWithAPost();
        // The device user's "me" tab asks for a login; a cancelled one leaves the feed's tab.
        tap(main.findViewById(R.id.tab_my));
        // getNextStartedActivityForResult removes the intent from the shadow's queue, so the
        // second tap below reads a new request rather than this one.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled login must move the selection back to the home tab; the assert checks both
        // tabs so a screen with both or neither selected fails.
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertTrue(main.findViewById(R.id.tab_home).isSelected() && !main.findViewById(R.id.tab_my).isSelected());
        tap(main.findViewById(R.id.tab_my));
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The login screen is built from the exact intent main sent, because the result is later
        // passed back to main under that same intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();

        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000002");
        tap(login.findViewById(R.id.tv_next));
        AppRun.waitFor(() -> text(R.string.login_send_verify_code).equals(ShadowToast.getTextOfLatestToast()));
        // The code screen repeats the number typed, which shows the send-code step moved past
        // phone entry.
        assertTrue(AppRun.shows(login.getWindow().getDecorView(), "13900000002"));
        // After 20 s of the count-down the voice code can be asked for; it replaces the texted one.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        View voice = login.findViewById(R.id.tv_voice_verify);
        assertTrue(voice.isShown());
        tap(voice);
        AppRun.waitFor(() -> "验证码将以电话形式通知您，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // Filling all six boxes is enough to submit; no button is tapped. lastVerifyCode returns
        // the newest code for the number, so after the voice request it is that code that gets
        // typed.
        typeCode(login, AppRun.server.lastVerifyCode("13900000002"));

        AppRun.waitFor(login::isFinishing);
        assertEquals(text(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHelper.isLoggedIn());
        // The finished login's result code is handed to main by hand; main then reloads the user,
        // and the me tab must show the nickname set through the API.
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Marigold"));
    }

    @Test
    public void firstLoginEditsTheProfileWithACroppedAvatarThenPicksInterests() throws Exception {
        Activity main = mainWithAPost();
        LoginActivity login = openLoginFromTheFeed(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000003");
        tap(login.findViewById(R.id.tv_next));
        // Waits until the server has issued a code for this new number before typing it.
        AppRun.waitFor(() -> AppRun.server.lastVerifyCode("13900000003") != null);
        typeCode(login, AppRun.server.lastVerifyCode("13900000003"));
        // A new user: the profile screen comes up.
        AppRun.waitFor(() -> login.findViewById(R.id.et_nickName) != null && login.findViewById(R.id.et_nickName).isShown());

        ((EditText) login.findViewById(R.id.et_nickName)).setText("Juniper");
        // The city dialog's right button accepts the city it already shows, and the profile screen
        // must then display that choice.
        tap(login.findViewById(R.id.tv_city));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_right));
        assertTrue(AppRun.shows(login.getWindow().getDecorView(), "北京 北京"));

        // The avatar: picked from the gallery, cropped, handed back to the profile screen.
        tap(login.findViewById(R.id.avatar));
        // The avatar tap starts the upload screen with a plain start, so the test takes the intent
        // and builds that screen itself.
        Intent pick = shadowOf(login).getNextStartedActivity();
        Activity upload = Robolectric.buildActivity(UploadAvatarActivity.class, pick).setup().get();
        // The upload screen shows a chooser dialog as soon as it is set up; its photo button
        // starts the gallery pick.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_btn));
        Intent gallery = shadowOf(upload).getNextStartedActivity();
        // The gallery answers RESULT_OK with a file Uri of a 400 by 300 PNG, and the upload screen
        // reacts by starting the crop screen.
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(400, 300))));
        Intent cropIntent = shadowOf(upload).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(FragmentCacheActivity.class, cropIntent).setup().get();
        // The view tagged 1 on the crop screen ends cropping; the test waits for that screen to
        // finish before reading its result intent.
        tap(crop.getWindow().getDecorView().findViewWithTag(1));
        AppRun.waitFor(crop::isFinishing);
        shadowOf(upload).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The upload screen must finish as soon as it has the crop result, with nothing more for
        // the user to do.
        assertTrue(upload.isFinishing());
        // The upload result goes back to login under the pick intent, the one login started the
        // upload screen with.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(upload).getResultIntent());

        tap(login.findViewById(R.id.tv_complete));
        AppRun.waitFor(login::isFinishing);
        Intent interests = shadowOf(login).getNextStartedActivity();
        assertEquals(InterestSelectActivity.class.getName(), interests.getComponent().getClassName());
        // The session's avatar must contain /files/, a server path rather than the local gallery
        // file, which shows the cropped image reached the server.
        assertTrue(UserSession.getInstance().getAvatar().contains("/files/"));

        Activity select = Robolectric.buildActivity(InterestSelectActivity.class, interests).setup().get();
        GridView grid = select.findViewById(R.id.gv_interest);
        AppRun.waitFor(() -> AppRun.shows(grid, "生活"));
        // The second grid cell is tapped; the channel check below expects it to be the interest
        // waited for above, so this depends on the grid's order.
        tap(grid.getChildAt(1));
        tap(select.findViewById(R.id.tv_next));
        AppRun.waitFor(select::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // Reads the channels with the token the app now holds, so the check sees what the app
        // saved for this very account.
        String channels = AppRun.call(AppHelper.getAccessToken(), "GET", "api/channel/allChannels", null).toString();
        // The [^}]* part keeps the match inside one JSON object, so collected:true must belong to
        // the channel with that name and not to a later one.
        assertTrue(channels, channels.matches(".*\"name\":\"生活\"[^}]*\"collected\":true.*"));
        // main is still the activity from mainWithAPost; after the interest step its me tab must
        // show the nickname typed on the profile screen.
        tap(main.findViewById(R.id.tab_my));
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Juniper"));
    }

    @Test
    public void weixinLoginSignsInTheAccountThatWeixinNames() throws Exception {
        // The account exists before the app signs in, and the SDK is made to return the same code,
        // so the server maps the app's login onto that account.
        signUp("api/authorize/weixinLogin", "code=wx-lotus", "Lotus");
        WXAPIFactory.setAuthCode("wx-lotus");
        signInWith(R.id.weixin_login, "Lotus");
    }

    @Test
    public void weiboLoginSignsInTheAccountThatWeiboNames() throws Exception {
        // The form values match the Bundle given to the SDK below, uid, access_token and
        // expires_in, so both logins name one account.
        signUp("api/authorize/weiboLogin", "uid=wb-7&accessToken=t7&expireTime=3600", "Peony");
        Bundle values = new Bundle();
        values.putString("uid", "wb-7");
        values.putString("access_token", "t7");
        values.putString("expires_in", "3600");
        SsoHandler.setAuthValues(values);
        signInWith(R.id.weibo_login, "Peony");
    }

    @Test
    public void qqLoginSignsInTheAccountThatQqNames() throws Exception {
        signUp("api/authorize/qqLogin", "openId=qq-9&accessToken=t9&expireInSeconds=3600", "Orchid");
        // The login response carries the same openid and token as the sign-up; the QQ package is
        // installed on the shadow package manager so the app finds QQ on the device.
        Tencent.setLoginResponse(new JSONObject().put("openid", "qq-9").put("access_token", "t9").put("expires_in", "3600"));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        signInWith(R.id.qq_login, "Orchid");
    }

    @Test
    public void aWrongNumberOrCodeGetsTheAppsMessage() throws Exception {
        Activity main = mainWithAPost();
        LoginActivity login = openLoginFromTheFeed(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText("1390000");
        tap(login.findViewById(R.id.tv_next));
        // The toast is checked right after the tap with no waiting, and the server has no code for
        // the number, so nothing was sent.
        assertEquals(text(R.string.phone_err), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.server.lastVerifyCode("1390000"));

        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000004");
        tap(login.findViewById(R.id.tv_next));
        AppRun.waitFor(() -> AppRun.server.lastVerifyCode("13900000004") != null);
        String code = AppRun.server.lastVerifyCode("13900000004");
        // The wrong code drops the first digit and appends 9, or 1 when the first digit is 9:
        // 123456 becomes 234569 and 912345 becomes 123451. The appended digit always differs from
        // the dropped one, so even 999999 turns into 999991 and never equals the real code.
        typeCode(login, code.substring(1) + (code.charAt(0) == '9' ? "1" : "9"));
        View error = login.findViewById(R.id.tv_code_error);
        AppRun.waitFor(error::isShown);
        // After a rejected code the boxes are cleared, the last one included, and the first box
        // takes focus again for a new try.
        assertEquals("", ((EditText) login.findViewById(R.id.et_code6)).getText().toString());
        assertTrue(login.findViewById(R.id.et_code1).isFocusableInTouchMode());
        assertTrue(!AppHelper.isLoggedIn() && !login.isFinishing());
    }

    @Test
    public void firstStartPlaysTheIntroThenShowsTheFeed() throws Exception {
        String author = AppRun.phoneLogin("13800000005");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Harbour lights"));
        // The author's post is made before the new process, so the feed reached after the intro
        // has something to show.
        AppRun.newProcess();
        // Built with no intent, as a start from the launcher.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        VideoView intro = loading.findViewById(R.id.videoView);
        assertTrue(intro.isShown());
        // The intro is ended only after the loading screen has its device user.
        AppRun.waitFor(() -> loading.getDeviceUser() != null);
        // Calls the VideoView's completion listener directly, as the video reaching its end would.
        shadowOf(intro).getOnCompletionListener().onCompletion(null);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The loading screen must have stored FIRST_INIT as false and finished itself after
        // starting main.
        assertTrue(!PrefUtil.getBoolean("FIRST_INIT", true) && loading.isFinishing());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Harbour lights"));
    }

    /** The account signs up through the third-party service and names itself, as on another phone. */
    private static void signUp(String path, String form, String nickname) throws Exception {
        // Posts with no token; data.accessToken in the answer is the new account's token, used at
        // once to set its nickname.
        String token = AppRun.call(null, "POST", path, form).getAsJsonObject("data").get("accessToken").getAsString();
        AppRun.call(token, "POST", "api/user/addInfo", "nickName=" + nickname);
    }

    /** Taps a third-party login button on the login prompt; the "me" tab then shows that account. */
    private static void signInWith(int button, String nickname) throws Exception {
        Activity main = mainWithAPost();
        LoginActivity login = openLoginFromTheFeed(main);
        tap(login.findViewById(button));
        // A third-party login must finish the login screen and show the app's success toast with
        // no further input.
        AppRun.waitFor(login::isFinishing);
        assertEquals(text(R.string.login_success), ShadowToast.getTextOfLatestToast());
        tap(main.findViewById(R.id.tab_my));
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), nickname));
    }

    /** Another user posts a picture; the app starts as the device user and shows it in the feed. */
    private static Activity mainWithAPost() throws Exception {
        String author = AppRun.phoneLogin("13800000001");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Sunset over the bay"));
        // FIRST_INIT is stored as false before main starts, as on a device that has already played
        // the intro.
        PrefUtil.putBoolean("FIRST_INIT", false);
        Activity main = AppRun.startMain();
        // Returns only once the post appears, so callers start from a loaded feed.
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Sunset over the bay"));
        return main;
    }

    /** A signed-out user taps the post's comment button: the app asks for a login. */
    private static LoginActivity openLoginFromTheFeed(Activity main) throws Exception {
        tap(main.getWindow().getDecorView().findViewById(R.id.iv_feed_picture_item_comment));
        // Commenting while signed out must show the login-first toast and start LoginActivity.
        assertEquals(text(R.string.login_first), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Runs the work the new login screen posted during setup, so it is settled before the test
        // types into it.
        ShadowLooper.idleMainLooper();
        return login;
    }

    /** Types the code one digit a box, as the six boxes of the code screen take it. */
    private static void typeCode(Activity login, String code) {
        // Only as many boxes as the code has characters are filled; a code longer than six throws
        // ArrayIndexOutOfBoundsException.
        int[] boxes = {R.id.et_code1, R.id.et_code2, R.id.et_code3, R.id.et_code4, R.id.et_code5, R.id.et_code6};
        for (int i = 0; i < code.length(); i++) {
            ((EditText) login.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    /** A picture in the gallery, as a camera would have left it. */
    private static File photo(int width, int height) throws Exception {
        // One fixed file name in the cache folder, so each call overwrites the last picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A user's tap; the looper then runs, as between two real taps. */
    private static void tap(View view) {
        // performClick returns false when the view has no click listener, so a tap that reached
        // nothing fails the test here.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static String text(int id) {
        // Tests compare toasts with the app's own string resources, so a change of wording does
        // not break them.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
