/*
 * Drives the app's profile and settings screens under Robolectric, against the local server that
 * AppRun starts once for the class. Each test seeds users and posts through server API calls,
 * writes a login into PrefUtil the way the login screen would, and starts the main screen on the
 * "me" tab. It then taps through the screens, bringing up each newly started activity with next
 * and handing results back with back. Checks read both what the views show and what the server now
 * keeps, so a change has to reach both.
 */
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
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My profile, others' profiles and settings, from the start through the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * One server serves every test in the class, so each test uses its own phone numbers to keep
     * its users and posts apart.
     */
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
        // phoneLogin gives the access token, which is then used to set the nickname; the returned
        // user object supplies the id that later follow and list calls refer to.
        String token = AppRun.phoneLogin(mobile);
        JsonObject user = AppRun.call(token, "POST", "api/user/addInfo", "nickName=" + AppRun.enc(nick))
                .getAsJsonObject("user");
        // Index 0 is the token for API calls made as this user, and index 1 is the id that other
        // users' calls refer to.
        return new String[]{token, user.get("id").getAsString()};
    }

    /** Logs the phone user in and keeps the tokens and user fields as the login screen does. */
    private static void signIn(String mobile) throws Exception {
        // The server records the code it sent, so the test can read it back and finish the login
        // without a phone.
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        // This must run before openMe, so the main screen starts with the new token and user
        // already stored.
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
        // Every call builds a fresh main activity. A test that calls openMe twice gets a second
        // start that reads everything from the server again.
        Activity main = AppRun.startMain();
        click(main, R.id.tab_my);
        // click has already idled once; this second idle runs tasks that the first round posted.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The request code each screen was opened with, for its result. */
    private static final java.util.Map<Activity, Integer> opened = new java.util.HashMap<>();

    /** A tap on the view of that id; the main looper then runs what the tap posted. */
    private static void click(Object on, int id) {
        // A dialog has its own window, so ids in it are looked up on the dialog. Any object that
        // is not an Activity is cast to Dialog.
        View v = on instanceof Activity ? ((Activity) on).findViewById(id) : ((android.app.Dialog) on).findViewById(id);
        v.performClick();
        // Without this idle, work the click posted to the main looper would not have run yet when
        // the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Follows the screen the given one opened, brought up as the system would. */
    private static Activity next(Activity from) throws Exception {
        // Screens started from the activity are looked for first. Screens started through the
        // application context are recorded on the application instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("no screen opened", intent != null);
        // The class comes from the intent's component name, so the intent must be explicit.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the new activity through create, start and resume with the intent it was
        // started with.
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        // Drains every for-result record of the opener. Only the record holding this very intent
        // object, compared by identity, gives its request code. The others are dropped, so they
        // cannot be matched later.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (r.intent == intent) {
                opened.put(a, r.requestCode);
            }
        }
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void myProfileShowsHeaderAndMyPosts() throws Exception {
        // The posts are created as this user, so the "me" tab's list of the user's own posts has
        // something to show.
        String token = makeUser("13900000001", "Alice Profile")[0];
        AppRun.call(token, "POST", "api/user/updateDescription", "description=" + AppRun.enc("I like kites"));
        AppRun.call(token, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Kite over the dunes"));
        AppRun.call(token, "POST", "api/content/newLink/2_0", "title=" + AppRun.enc("Kite shop") + "&url=" + AppRun.enc("http://kites.example/"));
        signIn("13900000001");

        Activity main = openMe();

        // The post text arrives only after the profile request completes, so the test waits on it
        // first and then asserts the header fields directly.
        AppRun.waitFor(() -> AppRun.shows(screen(main), "Kite over the dunes"));
        assertTrue(AppRun.shows(screen(main), "Alice Profile"));
        assertTrue(AppRun.shows(screen(main), "I like kites"));
    }

    @Test
    public void aLongDescriptionIsEditedWhole() throws Exception {
        String words = "Kites, dunes and the long walk home along the sea";
        String token = makeUser("13900000002", "Bea Long")[0];
        AppRun.call(token, "POST", "api/user/updateDescription", "description=" + AppRun.enc(words));
        signIn("13900000002");

        Activity main = openMe();
        // Waits only on the start of the text, so it passes whether the header shows the
        // description whole or cut short. The assertion below then needs the editor to hold all of
        // it.
        AppRun.waitFor(() -> AppRun.shows(screen(main), "Kites, dunes"));
        main.findViewById(R.id.tv_description).performClick();
        // The description editor is a popup window, not an activity, so it is read from the
        // application's latest popup.
        View editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(words, ((TextView) editor.findViewById(R.id.et_description)).getText().toString());
    }

    /** Taps the row or item that shows the given text. */
    private static void tapText(View root, String text) {
        AppRun.shows(root, text);
        View v = find(root, text);
        assertTrue("not shown: " + text, v != null);
        // Climbs from the text to the nearest ancestor with a click listener, stopping at a list
        // row so that the list's own item click runs instead. If nothing on the way listens, the
        // climb ends at the root and the root is clicked.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            // The row's position and the adapter's id for it are passed on, as a real tap on that
            // row would pass them.
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // Searches depth first, and the first visible TextView whose text contains the given text
        // wins. A short text can match a longer one: "Follow" matches "Following".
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
        // The user follows one person and is followed by another, so the fans list must show only
        // the follower and the follows list only the followed.
        AppRun.call(me[0], "POST", "api/userfollower/follow", "userId=" + bob[1]);
        AppRun.call(carol[0], "POST", "api/userfollower/follow", "userId=" + me[1]);
        signIn("13900000011");
        Activity main = openMe();
        AppRun.waitFor(() -> AppRun.shows(screen(main), "Dave Me"));

        click(main, R.id.ll_fun);
        Activity fans = next(main);
        AppRun.waitFor(() -> AppRun.shows(screen(fans), "Carol Fan"));
        // Checked after the follower has loaded, so the list is complete when the absence is
        // asserted.
        assertTrue(!AppRun.shows(screen(fans), "Bob Idol"));

        // Tapped on the main screen again without closing the fans screen; next(main) picks up the
        // follows screen that was just started.
        click(main, R.id.ll_follow);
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
        click(main, R.id.ll_follow);
        Activity idols = next(main);
        AppRun.waitFor(() -> AppRun.shows(screen(idols), "Erin Other"));
        // The row for the followed user opens that user's profile.
        tapText(screen(idols), "Erin Other");
        Activity other = next(idols);

        // Grid first: one month group holding the one post; then the list shows the post itself.
        AppRun.waitFor(() -> AppRun.shows(screen(other), "1 posts this month"));
        assertTrue(AppRun.shows(screen(other), "Following"));
        // Switches the profile from the grid grouped by month to the list of posts.
        click(other, R.id.iv_switch);
        AppRun.waitFor(() -> AppRun.shows(screen(other), "Erin's lighthouse"));

        click(other, R.id.fl_fun);
        // Unfollowing asks for confirmation, and the dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        // "Following" contains "Follow", so the wait needs both conditions to tell that the button
        // has really changed.
        AppRun.waitFor(() -> AppRun.shows(screen(other), "Follow") && !AppRun.shows(screen(other), "Following"));
        // The server's follows list for the user shows that the unfollow was sent, not only
        // displayed.
        assertEquals(0, AppRun.call(me[0], "GET", "api/user/personal/idolList?userId=" + me[1], null)
                .getAsJsonArray("data").size());

        // Following again goes through without a confirmation dialog.
        click(other, R.id.fl_fun);
        AppRun.waitFor(() -> AppRun.shows(screen(other), "Following"));
        assertEquals(1, AppRun.call(me[0], "GET", "api/user/personal/idolList?userId=" + me[1], null)
                .getAsJsonArray("data").size());
    }

    /** Hands the result of a screen back to the one that opened it. */
    private static void back(Activity to, Activity from) {
        // The screen must have finished, which fixes its result code and intent. opened.get(from)
        // must hold a request code, so from must have come through next as a for-result start;
        // otherwise unboxing the null fails.
        assertTrue(from.isFinishing());
        // Robolectric's receiveResult tells screens of one class apart by their intent's filter
        // only, so the result goes in with the request code the screen was opened with.
        ReflectionHelpers.callInstanceMethod(Activity.class, to, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, opened.get(from)),
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(from).getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(from).getResultIntent()));
        // Runs what onActivityResult posted before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the settings from the "me" tab once the profile has loaded. */
    private static Activity openSettings(Activity main, String nick) throws Exception {
        // The settings button is tapped only once the nickname shows, meaning the profile has
        // loaded.
        AppRun.waitFor(() -> AppRun.shows(screen(main), nick));
        click(main, R.id.iv_setting);
        return next(main);
    }

    @Test
    public void settingsEditsAreKeptByTheServerAndShownAgain() throws Exception {
        makeUser("13900000031", "Gina Old");
        signIn("13900000031");
        Activity main = openMe();
        Activity settings = openSettings(main, "Gina Old");

        // The nickname and description editors both keep their text in R.id.name. Each edit is
        // confirmed with Done, the editor finishes, and its result goes back to settings.
        click(settings, R.id.nickNameLayout);
        Activity name = next(settings);
        ((android.widget.EditText) name.findViewById(R.id.name)).setText("Gina New");
        tapText(screen(name), "Done");
        // The result is handed back only after the editor has finished.
        AppRun.waitFor(name::isFinishing);
        back(settings, name);

        click(settings, R.id.descriptionLayout);
        Activity desc = next(settings);
        ((android.widget.EditText) desc.findViewById(R.id.name)).setText("Collects seashells");
        tapText(screen(desc), "Done");
        AppRun.waitFor(desc::isFinishing);
        back(settings, desc);

        click(settings, R.id.sexLayout);
        // Item 1 of the sex wheel, confirmed with the right button, is the value later shown as
        // Female.
        android.app.Dialog sexDialog = ShadowDialog.getLatestDialog();
        ((com.quadatra.getfun.view.wheel.WheelView) sexDialog.findViewById(R.id.sex)).setCurrentItem(1);
        click(sexDialog, R.id.button_right);

        click(settings, R.id.cityLayout);
        // Province item 2 and city item 1 give the place asserted below.
        android.app.Dialog cityDialog = ShadowDialog.getLatestDialog();
        ((com.quadatra.getfun.view.wheel.WheelView) cityDialog.findViewById(R.id.id_province)).setCurrentItem(2);
        ((com.quadatra.getfun.view.wheel.WheelView) cityDialog.findViewById(R.id.id_city)).setCurrentItem(1);
        click(cityDialog, R.id.button_right);

        click(settings, R.id.collageLayout);
        Activity college = next(settings);
        // Searching needs the college list's adapter, which is present once the list has loaded.
        AppRun.waitFor(() -> college.findViewById(R.id.list) != null && ((android.widget.ListView) college.findViewById(R.id.list)).getAdapter() != null);
        ((android.widget.EditText) college.findViewById(R.id.searchEdit)).setText("复旦");
        // The search text is the start of the full college name tapped here. The tap also finishes
        // the screen, which back asserts.
        tapText(screen(college), "复旦大学");
        back(settings, college);

        assertTrue(AppRun.shows(screen(settings), "Gina New"));
        assertTrue(AppRun.shows(screen(settings), "Collects seashells"));
        assertTrue(AppRun.shows(screen(settings), "Female"));
        assertTrue(AppRun.shows(screen(settings), "广东 深圳"));
        // Polls the server's profile of the signed-in user, without a token, until it contains the
        // chosen college.
        AppRun.waitFor(() -> AppRun.server != null && AppRun.call(null, "GET", "api/user/personal/2_2?userId="
                + PrefUtil.getString("user_id", null) + "&hasPublishedContents=false&hasFunnedContents=false", null)
                .toString().contains("复旦大学"));
        // Back finishes settings with a result that main applies, so the new nickname shows
        // without a reload.
        settings.onBackPressed();
        back(main, settings);
        assertTrue(AppRun.shows(screen(main), "Gina New"));

        // A new start reads them all back from the server.
        Activity again = openMe();
        // A new start reads every field from the server instead of from the screens edited above.
        AppRun.waitFor(() -> AppRun.shows(screen(again), "Gina New"));
        assertTrue(AppRun.shows(screen(again), "Collects seashells"));
        assertTrue(AppRun.shows(screen(again), "广东 深圳"));
        assertTrue(AppRun.shows(screen(again), "复旦大学"));
        Activity settingsAgain = openSettings(again, "Gina New");
        assertTrue(AppRun.shows(screen(settingsAgain), "Female"));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        makeUser("13900000041", "Hank Keep");
        signIn("13900000041");
        Activity main = openMe();
        Activity settings = openSettings(main, "Hank Keep");
        click(settings, R.id.nickNameLayout);
        // An empty nickname is refused in the editor itself: a toast appears and the screen stays
        // open.
        Activity name = next(settings);
        ((android.widget.EditText) name.findViewById(R.id.name)).setText("");
        tapText(screen(name), "Done");
        assertEquals(name.getString(R.string.nickname_err), ShadowToast.getTextOfLatestToast());
        assertTrue(!name.isFinishing());
    }

    @Test
    public void settingsFeedbackAboutNotifyAndLogout() throws Exception {
        makeUser("13900000051", "Ivy Settings");
        signIn("13900000051");
        // Kept so it can be compared with the token that logging out leaves behind.
        String myToken = PrefUtil.getString("access_token", null);
        Activity main = openMe();
        Activity settings = openSettings(main, "Ivy Settings");

        click(settings, R.id.feedbackLayout);
        Activity feedback = next(settings);
        // The feedback text field is found as the screen's first EditText, not by id.
        firstEdit(screen(feedback)).setText("The grid is lovely");
        tapText(screen(feedback), "提交");
        AppRun.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.aboutGetfunLayout);
        assertTrue(AppRun.shows(screen(next(settings)), "Getfun"));

        click(settings, R.id.messagNotify);
        Activity notify = next(settings);
        // One tap on the comment-notice switch. Reopening the notify screen then shows it off, so
        // the choice is stored and not only shown, and it started on.
        click(notify, R.id.notify_comment);
        click(settings, R.id.messagNotify);
        assertTrue(!((android.widget.CheckBox) next(settings).findViewById(R.id.notify_comment)).isChecked());

        click(settings, R.id.logoutLayout);
        // The right button of the logout confirmation dialog confirms.
        click(ShadowDialog.getLatestDialog(), R.id.button_right);
        AppRun.waitFor(settings::isFinishing);
        assertEquals(settings.getString(R.string.logout_finish), ShadowToast.getTextOfLatestToast());
        String deviceToken = PrefUtil.getString("access_token", null);
        // Logging out leaves a different, non-null access token in place of the user's and clears
        // the user id.
        assertTrue(deviceToken != null && !deviceToken.equals(myToken));
        assertEquals(null, PrefUtil.getString("user_id", null));
        // The main screen no longer shows the user who left, and the "me" tab asks for a login.
        AppRun.waitFor(() -> !AppRun.shows(screen(main), "Ivy Settings"));
        // After logout the main screen is back on the home tab, and tapping "me" now starts the
        // login screen.
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        click(main, R.id.tab_my);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The removed tab's delayed work (its list's scroll check) finds no views and does nothing.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static android.widget.EditText firstEdit(View view) {
        // Searches depth first and returns the first EditText met, or null when the tree has none.
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText e = firstEdit(((ViewGroup) view).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** A picture in the gallery, as the phone's gallery app would hand it over. */
    private static java.io.File photo(int width, int height) throws Exception {
        // Always the same file in the cache directory, so each call overwrites the previous
        // picture.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        // One flat colour. PNG is lossless, so the quality of 100 is ignored.
        bitmap.eraseColor(android.graphics.Color.rgb(40, 120, 200));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The avatar picker that the given screen opened: a gallery picture, cropped, handed back. */
    private static void pickAndCropAvatar(Activity from) throws Exception {
        Activity upload = next(from);
        // The upload screen first offers a choice in a dialog, and photo_btn takes the gallery
        // route.
        click(ShadowDialog.getLatestDialog(), R.id.photo_btn);
        Intent gallery = shadowOf(upload).getNextStartedActivity();
        // Plays the gallery app: the gallery request comes back OK with a file Uri of a 400 x 300
        // picture.
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo(400, 300))));
        // Given the picture, the upload screen starts its crop screen, a FragmentCacheActivity
        // that is built here by hand.
        Intent cropIntent = shadowOf(upload).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(FragmentCacheActivity.class, cropIntent).setup().get();
        // Tapping the crop screen's view tagged 1 makes it finish with the cropped result.
        crop.getWindow().getDecorView().findViewWithTag(1).performClick();
        AppRun.waitFor(crop::isFinishing);
        // The crop result goes back to the upload screen under the crop intent it started. The
        // finished upload screen then hands its own result to the opener.
        shadowOf(upload).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        back(from, upload);
    }

    /** The address of the picture a drawee view was last given. */
    private static String picture(View drawee) {
        Object controller = ((com.facebook.drawee.view.SimpleDraweeView) drawee).getController();
        // Reads the controller's private mCacheKey field by reflection. A view with no controller
        // gives "", so contains checks fail instead of throwing.
        return controller == null ? "" : String.valueOf((Object) ReflectionHelpers.getField(controller, "mCacheKey"));
    }

    /** The avatar in the "me" tab's header (the home feed's rows have avatars too). */
    private static View meAvatar(Activity main) {
        // Only the header inside MyProfileFragment counts. The result is null when that fragment
        // is not attached, and the callers' picture call then fails.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.quadatra.getfun.module.my.MyProfileFragment) {
                return f.getView().findViewById(R.id.avatar);
            }
        }
        return null;
    }

    /** The avatar the server keeps for the signed-in user. */
    private static String serverAvatar() throws Exception {
        // Read without a token from the server's profile endpoint, with the published and funned
        // content lists turned off.
        JsonObject user = AppRun.call(null, "GET", "api/user/personal/2_2?userId=" + PrefUtil.getString("user_id", null)
                + "&hasPublishedContents=false&hasFunnedContents=false", null).getAsJsonObject("data").getAsJsonObject("user");
        // A user with no avatar gives "", so contains checks fail rather than throw.
        return user.has("avatar") ? user.get("avatar").getAsString() : "";
    }

    @Test
    public void avatarPickedAndCroppedInSettingsIsUploaded() throws Exception {
        makeUser("13900000061", "Jack Avatar");
        signIn("13900000061");
        Activity main = openMe();
        Activity settings = openSettings(main, "Jack Avatar");

        click(settings, R.id.avatarLayout);
        pickAndCropAvatar(settings);
        // Uploaded files are served under /files/, unlike the seeded avatars, so a match means the
        // upload reached the server.
        AppRun.waitFor(() -> serverAvatar().contains("/files/"));
        String url = serverAvatar();
        // The settings screen's avatar must then load that same address.
        AppRun.waitFor(() -> picture(settings.findViewById(R.id.avatar)).contains(url));

        // Back on the "me" tab the new avatar shows, and a new start reads it from the server.
        settings.onBackPressed();
        back(main, settings);
        assertTrue(picture(meAvatar(main)).contains(url));
        Activity again = openMe();
        AppRun.waitFor(() -> picture(meAvatar(again)).contains(url));
    }

    @Test
    public void myAvatarPreviewShowsItAndChangesIt() throws Exception {
        String token = makeUser("13900000071", "Kate Preview")[0];
        // A seeded avatar, so the preview's picture can be told apart from the uploaded one later.
        AppRun.call(token, "POST", "api/user/updateAvatar", "avatar=seed/avatar3.png");
        signIn("13900000071");
        Activity main = openMe();
        AppRun.waitFor(() -> picture(meAvatar(main)).contains("seed/avatar3.png"));

        // The tap goes to the header avatar view itself, and the looper then runs what it posted.
        meAvatar(main).performClick();
        ShadowLooper.idleMainLooper();
        Activity preview = next(main);
        assertTrue(picture(preview.findViewById(R.id.imageView)).contains("seed/avatar3.png"));
        // The change button shows on the user's own avatar. The next test checks that it is hidden
        // for another user's avatar.
        assertTrue(preview.findViewById(R.id.tv_modify_avatar).isShown());

        click(preview, R.id.tv_modify_avatar);
        pickAndCropAvatar(preview);
        // The preview closes by itself once the new avatar is set.
        AppRun.waitFor(preview::isFinishing);
        String url = serverAvatar();
        // The new avatar is an uploaded file, not the seed it replaced.
        assertTrue(url.contains("/files/") && !url.contains("seed/"));
        back(main, preview);
        assertTrue(picture(meAvatar(main)).contains(url));
    }

    @Test
    public void anotherUsersAvatarPreviewCannotBeChanged() throws Exception {
        String[] lily = makeUser("13900000082", "Lily Other");
        AppRun.call(lily[0], "POST", "api/user/updateAvatar", "avatar=seed/avatar4.png");
        String[] me = makeUser("13900000081", "Mike Me");
        AppRun.call(me[0], "POST", "api/userfollower/follow", "userId=" + lily[1]);
        signIn("13900000081");
        Activity main = openMe();
        AppRun.waitFor(() -> AppRun.shows(screen(main), "Mike Me"));
        click(main, R.id.ll_follow);
        Activity idols = next(main);
        AppRun.waitFor(() -> AppRun.shows(screen(idols), "Lily Other"));
        tapText(screen(idols), "Lily Other");
        Activity other = next(idols);
        AppRun.waitFor(() -> picture(other.findViewById(R.id.avatar)).contains("seed/avatar4.png"));

        click(other, R.id.avatar);
        Activity preview = next(other);
        assertTrue(picture(preview.findViewById(R.id.imageView)).contains("seed/avatar4.png"));
        assertTrue(!preview.findViewById(R.id.tv_modify_avatar).isShown());
    }

    @Test
    public void threeQuickTapsInSettingsOpenTheDebugScreen() throws Exception {
        String[] nora = makeUser("13900000092", "Nora Debug");
        makeUser("13900000091", "Oscar Tester");
        signIn("13900000091");
        Activity main = openMe();
        Activity settings = openSettings(main, "Oscar Tester");

        for (int i = 0; i < 3; i++) {
            // Three taps with no clock time passing between them, so they count as quick.
            click(settings, R.id.testLayout);
        }
        Activity debug = next(settings);
        // The debug screen lists the stored token and user id as label:value lines.
        assertTrue(AppRun.shows(screen(debug), "access_token:" + PrefUtil.getString("access_token", null)));
        assertTrue(AppRun.shows(screen(debug), "userId:" + PrefUtil.getString("user_id", null)));

        // A typed user id opens that user's profile.
        ((android.widget.EditText) debug.findViewById(R.id.id)).setText(nora[1]);
        // Selects the user-id choice before going to the profile.
        click(debug, R.id.userId);
        click(debug, R.id.gotoFun);
        Activity other = next(debug);
        AppRun.waitFor(() -> AppRun.shows(screen(other), "Nora Debug"));
    }
}
