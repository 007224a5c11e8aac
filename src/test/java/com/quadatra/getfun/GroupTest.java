/*
 * Robolectric end-to-end tests of the group and hot-tag screens against a local test server that
 * AppRun starts once for the class. Each test seeds data through AppRun.call with the server's
 * HTTP API, then signs a user into the app's stored session. It opens screens by starting the main
 * activity and following each started intent with follow, and waits with AppRun.waitFor until
 * expected text is shown. Helpers find views by visible text and tap them the way a user would.
 * Only the memory, loader and decoder shadows from FrescoImages are installed.
 */
package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.google.gson.JsonObject;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.getbang.GetbangQrCode;
import com.quadatra.getfun.hottags.HotTagsFragment;
import com.quadatra.getfun.login.BaseFragActivity;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Groups ("bangs") and hot tags: the earlier version's screens, opened after the program's start the
 * way the earlier screens open them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {FrescoImages.NativeLoader.class, FrescoImages.MemoryChunk.class, FrescoImages.Decoder.class})
public class GroupTest {
    // Counter for generated joiner phone numbers. Each joiner takes the next value, so the first
    // gets 13700001001 and the nickname "Joiner 1001", and numbers never repeat within the class.
    private static int users = 1000;

    // One server serves every test in the class; each test uses its own phone numbers, so their
    // data does not clash.
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    // Harbor Runners is joined by the signed-in user, while Kite Flyers Club is not. Both must
    // show, so the list holds more than the groups joined.
    @Test
    public void myGroupsListsJoinedAndRecommendedGroups() throws Exception {
        String owner = user("13900000101", "Coach Lin");
        String harbor = createGroup(owner, "Harbor Runners", "Morning runs by the water", 1, 0);
        createGroup(owner, "Kite Flyers Club", "Kites on windy days", 1, 3);
        String me = signIn("13900000102");
        // The join happens on the server before the screen opens, so the list's first load already
        // includes it.
        AppRun.call(me, "POST", "api/interestGroup/join", "groupId=" + harbor);

        Activity list = openMyGroups();

        AppRun.waitFor(() -> AppRun.shows(root(list), "Harbor Runners"));
        AppRun.waitFor(() -> AppRun.shows(root(list), "Kite Flyers Club"));
    }

    // The group starts with three other joiners, and the signed-in user is not among them.
    // Clicking it therefore leads to the info screen with a join button rather than straight to
    // the posts.
    @Test
    public void joiningARecommendedGroupShowsItsInfoThenItsPosts() throws Exception {
        String owner = user("13900000111", "Old Zhang");
        String id = createGroup(owner, "Lantern Makers", "Paper lanterns every Friday", 3, 3);
        // The owner's post is the text that must appear in the group's content screen after
        // joining.
        AppRun.call(owner, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Our red lantern is done"));
        String me = signIn("13900000112");

        Activity list = openMyGroups();
        AppRun.waitFor(() -> AppRun.shows(root(list), "Lantern Makers"));
        // Each follow consumes the next started intent, so screens must be followed in the order
        // they were opened.
        click(root(list), "Lantern Makers");
        Activity info = follow();
        AppRun.waitFor(() -> AppRun.shows(root(info), "Paper lanterns every Friday"));

        info.findViewById(R.id.join_in).performClick();
        Activity content = follow();
        AppRun.waitFor(() -> AppRun.shows(root(content), "Our red lantern is done"));
        // The server's own list of groups for this user must now contain the group's id, which
        // confirms the join went through the API.
        assertTrue(AppRun.call(me, "GET", "api/interestGroup/myGroups", null).toString().contains("\"id\":\"" + id + "\""));
    }

    // For a member, clicking the group opens a screen whose join_gb_image leads to the group's
    // info, and from there the member list.
    @Test
    public void aMemberSeesTheGroupsMembers() throws Exception {
        String owner = user("13900000121", "Lantern Queen");
        String id = createGroup(owner, "Night Walkers", "Walks after dark", 4, 0);
        String me = signIn("13900000122");
        AppRun.call(me, "POST", "api/interestGroup/join", "groupId=" + id);

        Activity list = openMyGroups();
        AppRun.waitFor(() -> AppRun.shows(root(list), "Night Walkers"));
        click(root(list), "Night Walkers");
        // tap waits for the click listener because this screen attaches it only after its data
        // arrives.
        tap(follow(), R.id.join_gb_image);
        Activity info = follow();
        AppRun.waitFor(() -> AppRun.shows(root(info), "Walks after dark"));

        info.findViewById(R.id.member_layout).performClick();
        Activity members = follow();
        AppRun.waitFor(() -> AppRun.shows(root(members), "Lantern Queen"));
    }

    // The QR screen must show the group name, and its bitmap must decode to the group's deep link.
    @Test
    public void aGroupsQrCodeCarriesItsId() throws Exception {
        String owner = user("13900000131", "Tea Master");
        String id = createGroup(owner, "Tea Tasters", "Oolong on Sundays", 3, 0);
        String me = signIn("13900000132");
        AppRun.call(me, "POST", "api/interestGroup/join", "groupId=" + id);

        Activity list = openMyGroups();
        AppRun.waitFor(() -> AppRun.shows(root(list), "Tea Tasters"));
        click(root(list), "Tea Tasters");
        tap(follow(), R.id.join_gb_image);
        Activity info = follow();
        AppRun.waitFor(() -> AppRun.shows(root(info), "Oolong on Sundays"));
        info.findViewById(R.id.qrcode).performClick();
        Activity qr = follow();

        AppRun.waitFor(() -> AppRun.shows(root(qr), "Tea Tasters"));
        // The code is drawn once Fresco has decoded the group's picture.
        AppRun.waitFor(() -> GetbangQrCode.qrCodeBitmap != null);
        // GetbangQrCode.qrCodeBitmap is a static field filled by the QR screen. The test reads it
        // directly instead of taking pixels from a view.
        assertEquals("getfun://group/" + id, decode(GetbangQrCode.qrCodeBitmap));
    }

    // The search word is lower case while the group name is capitalised, so this match does not
    // depend on case.
    @Test
    public void searchFindsAGroupByName() throws Exception {
        String owner = user("13900000141", "Paper Crane");
        createGroup(owner, "Origami Circle", "Folding paper together", 3, 0);
        signIn("13900000142");

        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("origami");
        // The search_cancle button searches when the box has text; the next test covers the empty
        // case.
        search.findViewById(R.id.search_cancle).performClick();

        AppRun.waitFor(() -> AppRun.shows(root(search), "Origami Circle"));
    }

    // With an empty box the same button finishes the activity, and its label stays 取消.
    @Test
    public void anEmptySearchNameClosesTheSearchInsteadOfSearching() throws Exception {
        signIn("13900000152");

        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("");
        search.findViewById(R.id.search_cancle).performClick();

        // isFinishing is checked rather than a new screen because no intent is started in this
        // case.
        assertTrue(search.isFinishing());
        assertEquals("取消", ((TextView) search.findViewById(R.id.search_cancle)).getText().toString());
    }

    // The post is tagged 狗 so it appears under that hot tag, and the group created with funId 2
    // must appear there too.
    @Test
    public void aHotTagShowsItsPostsAndItsGroup() throws Exception {
        String author = user("13900000161", "Dune Rider");
        // The server's hot tags are the tags with a cover picture; 狗 (dogs, tag 2) is one of them.
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Corgi on the dunes")
                + "&tagName=" + AppRun.enc("狗"));
        createGroup(author, "Dune Dog Walkers", "Walking dogs on the coast", 2, 0);
        signIn("13900000162");

        Activity main = AppRun.startMain();
        // The earlier main screen's hot tag button opens the list this way.
        Intent intent = new Intent(main, BaseFragActivity.class).putExtra("fragment_name", HotTagsFragment.class.getName());
        // Builds the hot-tag screen directly from an intent to BaseFragActivity. Unlike follow, it
        // does not wait for the app to start it.
        Activity tags = Robolectric.buildActivity(BaseFragActivity.class, intent).setup().get();
        AppRun.waitFor(() -> AppRun.shows(root(tags), "狗"));
        click(root(tags), "狗");
        Activity detail = follow();

        AppRun.waitFor(() -> AppRun.shows(root(detail), "Corgi on the dunes"));
        AppRun.waitFor(() -> AppRun.shows(root(detail), "Dune Dog Walkers"));
    }

    // The first 完成 press has no avatar and must fail with a toast, leaving the server without the
    // group. After the avatar and place results are fed in, the second press creates it and opens
    // the group.
    @Test
    public void creatingAGroupNeedsAnAvatarThenOpensTheGroup() throws Exception {
        signIn("13900000172");

        Activity list = openMyGroups();
        click(root(list), "创建帮");
        Activity funs = follow();
        // The server's recommended funs are its tags with a picture, 美食 (food) among them.
        AppRun.waitFor(() -> AppRun.shows(root(funs), "美食"));
        View cell = find(root(funs), "美食");
        // Climbs from the text view to the list row, because R.id.fg is a sibling inside the row
        // rather than a child of the text.
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        cell.findViewById(R.id.fg).performClick();
        Activity create = follow();
        assertTrue(AppRun.shows(root(create), "美食"));
        ((EditText) create.findViewById(R.id.create_get_bang_name)).setText("Dumpling Club");
        ((EditText) create.findViewById(R.id.create_get_bang_content)).setText("We fold dumplings");
        click(root(create), "完成");

        // The toast text is compared with the app's own string resource, so the check is
        // independent of the language.
        assertEquals(create.getString(R.string.create_fun_avatar_error), ShadowToast.getTextOfLatestToast());
        // An empty search result proves the failed press created nothing on the server.
        assertTrue(AppRun.call(null, "GET", "api/interestGroup/search?keyword=Dumpling", null)
                .getAsJsonArray("dataList").isEmpty());

        // The avatar picker and the place picker hand back what the user chose.
        java.io.File avatar = new java.io.File(create.getCacheDir(), "club.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        android.support.v4.app.Fragment form = ((android.support.v4.app.FragmentActivity) create)
                .getSupportFragmentManager().getFragments().get(0);
        // Calls the form fragment's result handler directly with the avatar path, bypassing any
        // picker activity; 1001 is the request code the fragment expects for it.
        form.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("profile_avatar", avatar.getAbsolutePath()));
        // Request code 1003 carries the picked place as latitude, longitude and an address string.
        form.onActivityResult(1003, Activity.RESULT_OK, new Intent().putExtra("latitude", 31.2).putExtra("longitude", 121.5)
                .putExtra("address", "上海外滩"));
        click(root(create), "完成");
        Activity group = follow();
        AppRun.waitFor(() -> AppRun.shows(root(group), "Dumpling Club"));
        com.google.gson.JsonObject made = AppRun.call(null, "GET", "api/interestGroup/search?keyword=Dumpling", null)
                .getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertTrue(made.toString().contains("We fold dumplings"));
        // The stored group contains a "/files/" path, which the test takes as a sign that the
        // avatar file was uploaded and recorded.
        assertTrue(made.toString().contains("/files/"));
    }

    // ---- helpers ----

    /** My groups, then the header's link to the group search. */
    private static Activity openSearch() throws Exception {
        // getbang_unlike is the view in the group list's header that opens the group search.
        Activity list = openMyGroups();
        list.findViewById(R.id.getbang_unlike).performClick();
        return follow();
    }

    /** Reads a QR code the way a scanner would. */
    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap into an ARGB int array, one row per width, as RGBLuminanceSource
        // expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // ZXing decodes the QR code, and the text it carries is returned; a bitmap with no
        // readable code throws here.
        return new QRCodeReader().decode(image).getText();
    }

    /** The program's start, then the group list as the earlier profile's group strip opens it. */
    private static Activity openMyGroups() throws Exception {
        // The main screen starts first so the app is initialised as it is after a real launch,
        // then the group list fragment is started from it.
        Activity main = AppRun.startMain();
        FragmentCacheActivity.startFragment(main, MyGetBangListFragment.class.getName(), null);
        return follow();
    }

    /** Taps a view once the screen has given it its listener (some are set when data arrives). */
    private static void tap(Activity activity, int id) throws Exception {
        // Waits until the view exists and has a listener; without this, performClick before the
        // data arrives would do nothing.
        AppRun.waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).hasOnClickListeners());
        activity.findViewById(id).performClick();
    }

    /** Taps the nearest tappable view around the text shown, or its row in a list. */
    private static void click(View root, String text) {
        // The text is matched as a substring of the first shown TextView, searching depth-first.
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        // Walks up the ancestors until one has a click listener. A row inside an AdapterView is
        // instead clicked through the list, since its rows usually have no listener of their own.
        while (!v.hasOnClickListeners()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    // Depth-first, pre-order search. It returns the first TextView that is shown and contains the
    // text, or null if none does. Hidden views and their subtrees never match, because isShown
    // also needs every ancestor to be visible.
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

    /** Logs a phone user in through the server and stores the session as the login screen does. */
    private static String signIn(String mobile) throws Exception {
        // Requests a code so the server records one for the number; lastVerifyCode then reads it
        // back from the in-process server.
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        String token = data.get("accessToken").getAsString();
        AppRun.call(token, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc("Me " + mobile));
        AppRun.call(token, "POST", "api/user/updateAvatar", "avatar=seed/avatar1.png");
        // Writes the same preference keys and user id the login screen would, so the app treats
        // this phone as logged in. The last signIn in a test decides whose session the screens
        // use.
        PrefUtil.putBoolean("FIRST_INIT", false);
        PrefUtil.putString("access_token", data.get("accessToken").getAsString());
        PrefUtil.putString("refresh_token", data.get("refreshToken").getAsString());
        PrefUtil.putBoolean("user_is_login", true);
        UserSession.getInstance().setUserId(data.get("id").getAsString());
        return data.get("accessToken").getAsString();
    }

    /** A phone user with a nickname and an avatar, as the login screen leaves one. */
    private static String user(String mobile, String nickName) throws Exception {
        // Unlike signIn, this only creates and names the user on the server and leaves the app's
        // session alone; it is used for owners, authors and joiners.
        String token = AppRun.phoneLogin(mobile);
        AppRun.call(token, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc(nickName));
        AppRun.call(token, "POST", "api/user/updateAvatar", "avatar=seed/avatar3.png");
        return token;
    }

    /** Creates a group as its owner would, joined by the given number of other users; returns its id. */
    private static String createGroup(String token, String name, String description, long funId, int joiners) throws Exception {
        // Every group gets the same seed picture and address; funId picks its fun category.
        JsonObject reply = AppRun.call(token, "POST", "api/interestGroup/create", "name=" + AppRun.enc(name)
                + "&description=" + AppRun.enc(description) + "&funId=" + funId + "&imageKey=seed/group2.png&address=" + AppRun.enc("Pier 9"));
        // The id is read from the nested group.interestGroup object of the create reply.
        String id = reply.getAsJsonObject("group").getAsJsonObject("interestGroup").get("id").getAsString();
        for (int i = 0; i < joiners; i++) {
            // Each joiner is a new server user with a fresh number from users, then joins the
            // group.
            String joiner = user("1370000" + (++users), "Joiner " + users);
            AppRun.call(joiner, "POST", "api/interestGroup/join", "groupId=" + id);
        }
        return id;
    }

    /** Brings up the screen the app started last. */
    private static Activity follow() throws Exception {
        // One-element array so the lambda can hand the found intent back to this method.
        final Intent[] next = new Intent[1];
        // Polls until the app has started an activity. getNextStartedActivity removes the intent
        // it returns, so each intent is followed only once.
        AppRun.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        // Creates, starts and resumes the named activity with the app's own intent, so its extras
        // reach it as on a device.
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    // The decor view covers the whole window, including content that fragments add.
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
