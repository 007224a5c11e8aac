package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.quadatra.getfun.module.main.FeedPagerAdapter;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The discover tab and the search screen, from the launcher on, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** The main screen with its discover tab tapped. */
    private static Activity openDiscover() throws Exception {
        PrefUtil.putBoolean("FIRST_INIT", false);
        Activity main = AppRun.startMain();
        main.findViewById(R.id.tab_discover).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Brings up the screen that the given one opened last. */
    private static AppCompatActivity followCompat(Activity from) throws Exception {
        return (AppCompatActivity) follow(from);
    }

    private static Activity follow(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(cls, next[0]).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    /** The visible view that shows exactly the given text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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

    private static void tap(Activity activity, String text) throws Exception {
        AppRun.waitFor(() -> AppRun.shows(activity.getWindow().getDecorView(), text) && find(activity.getWindow().getDecorView(), text) != null);
        // A tap lands on the text's nearest parent that listens for clicks.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Signs a phone user in the way the login screen stores it, before the app starts. */
    private static String signIn(String mobile) throws Exception {
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        PrefUtil.putString("access_token", data.get("accessToken").getAsString());
        PrefUtil.putString("refresh_token", data.get("refreshToken").getAsString());
        PrefUtil.putBoolean("user_is_login", true);
        UserSession.getInstance().setUserId(data.get("id").getAsString());
        return data.get("accessToken").getAsString();
    }

    /** The view of the discover pager's current page. */
    private static View currentPage(Activity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_discover);
        return ((FeedPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The first picture tile shown in a feed page. */
    private static View tile(View view) {
        AppRun.shows(view, "\u0000");
        if (view.getId() == R.id.simpleDraweeView1 && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void channelTabOpensTheChannelsFeed() throws Exception {
        String author = AppRun.phoneLogin("13800000011");
        AppRun.call(author, "POST", "api/content/newLink/2_0", "title=" + AppRun.enc("Cat toys")
                + "&url=" + AppRun.enc("http://toys.example/") + "&tagName=" + AppRun.enc("猫"));
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Whiskers at the window")
                + "&tagName=" + AppRun.enc("猫") + "&images=seed/tag1.png");

        Activity main = openDiscover();
        tap(main, "萌宠");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_discover)).getCurrentItem());
        AppRun.waitFor(() -> tile(currentPage(main)) != null);
        tile(currentPage(main)).performClick();
        Activity feed = follow(main);
        AppRun.waitFor(() -> AppRun.shows(screen(feed), "Whiskers at the window"));
    }

    @Test
    public void featuredBannerOpensTheTagPageWithItsPostsAndShare() throws Exception {
        String author = AppRun.phoneLogin("13800000012");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Corgi on the beach")
                + "&tagName=" + AppRun.enc("狗") + "&images=seed/tag2.png");
        signIn("13800000013");

        Activity main = openDiscover();
        // The featured page leads with the banner of the tag that holds the most posts.
        tap(main, "汪星人集合");
        Activity tag = follow(main);
        AppRun.waitFor(() -> AppRun.shows(screen(tag), "Corgi on the beach"));
        tag.findViewById(R.id.iv_share).performClick();
        Activity share = follow(tag);
        ShareWebpageObject shared = share.getIntent().getParcelableExtra(ShareActivity.SHARE_OBJECT);
        assertEquals("Look at #狗#", shared.title);
    }

    /** Types a keyword into the search box and presses the keyboard's search key. */
    private static void search(Activity searchScreen, String keyword) {
        EditText input = (EditText) searchScreen.findViewById(R.id.edt_search_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchShowsPostsAndUsersAndKeepsTheKeywordInHistory() throws Exception {
        String author = AppRun.phoneLogin("13800000014");
        AppRun.call(author, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc("Lighthouse Keeper"));
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Lighthouse at dusk")
                + "&images=seed/tag3.png");

        Activity main = openDiscover();
        tap(main, "搜索");
        Activity searchScreen = follow(main);
        search(searchScreen, "Lighthouse");
        AppRun.waitFor(() -> AppRun.shows(screen(searchScreen), "Lighthouse Keeper") && tile(screen(searchScreen)) != null);
        tile(screen(searchScreen)).performClick();
        Activity post = follow(searchScreen);
        AppRun.waitFor(() -> AppRun.shows(screen(post), "Lighthouse at dusk"));
        searchScreen.findViewById(R.id.tv_search_cancel).performClick();
        assertTrue(searchScreen.isFinishing());

        // Opened again, the screen lists the keyword among the recent and the frequent searches.
        tap(main, "搜索");
        Activity again = follow(main);
        AppRun.waitFor(() -> find(again.findViewById(R.id.tv_word1), "Lighthouse") != null);
        tap(again, "Lighthouse");
        AppRun.waitFor(() -> AppRun.shows(screen(again), "Lighthouse Keeper"));
    }

    @Test
    public void emptyKeywordIsNotSearched() throws Exception {
        Activity main = openDiscover();
        tap(main, "搜索");
        AppCompatActivity searchScreen = followCompat(main);
        search(searchScreen, "   ");
        assertEquals(searchScreen.getString(R.string.search_empty_content_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(null, searchScreen.getSupportFragmentManager().findFragmentByTag("search_result_fragment"));
    }

    @Test
    public void hotRankListsThisHoursPosts() throws Exception {
        String author = AppRun.phoneLogin("13800000015");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Rainbow over the harbour")
                + "&images=seed/tag4.png");

        Activity main = openDiscover();
        tap(main, "热门排行");
        Activity rank = follow(main);
        AppRun.waitFor(() -> AppRun.shows(screen(rank), "Rainbow over the harbour"));
    }

    @Test
    public void recommendedUserIsFollowed() throws Exception {
        String other = AppRun.phoneLogin("13800000016");
        AppRun.call(other, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc("Kite Flyer"));
        signIn("13800000017");

        Activity main = openDiscover();
        tap(main, "推荐用户");
        Activity users = follow(main);
        AppRun.waitFor(() -> AppRun.shows(screen(users), "Kite Flyer"));
        View row = (View) find(screen(users), "Kite Flyer").getParent();
        TextView followButton = (TextView) row.findViewById(R.id.tv_fun);
        assertEquals(users.getString(R.string.collect), followButton.getText().toString());
        followButton.performClick();
        AppRun.waitFor(() -> AppRun.shows(screen(users), users.getString(R.string.has_collected))
                && ((TextView) ((View) find(screen(users), "Kite Flyer").getParent()).findViewById(R.id.tv_fun)).getText()
                        .toString().equals(users.getString(R.string.has_collected)));

        // Loading more lists no user twice: the server's batches come round again, and paging ends.
        android.widget.ListView list = users.findViewById(R.id.list);
        for (int page = 0; page < 5; page++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 40000);
            View footer = list.getChildAt(list.getChildCount() - 1);
            footer.performClick();
            AppRun.waitFor(() -> footer.getVisibility() != View.VISIBLE
                    || footer.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        }
        java.util.Set<String> listed = new java.util.HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.quadatra.getfun.jsonbean.JSONContentList.RecommendUser) {
                assertTrue(listed.add(((com.quadatra.getfun.jsonbean.JSONContentList.RecommendUser) item).getUser().getId()));
            }
        }
    }

    @Test
    public void nearbyUsersComeFromTheDevicesPosition() throws Exception {
        String other = AppRun.phoneLogin("13800000018");
        AppRun.call(other, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc("Harbour Neighbour"));
        AppRun.call(other, "GET", "api/discovery/recommendUsers?longitude=10.0&latitude=50.001", null);
        String farther = AppRun.phoneLogin("13800000019");
        AppRun.call(farther, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc("Hill Neighbour"));
        AppRun.call(farther, "GET", "api/discovery/recommendUsers?longitude=10.0&latitude=50.0096", null);
        AMapLocationClient.setDevicePosition(new AMapLocation(50.0, 10.0, "P", "C", "D", "R"));

        Activity main = openDiscover();
        tap(main, "推荐用户");
        Activity users = follow(main);
        users.findViewById(R.id.rl_nearby).performClick();
        Activity nearby = follow(users);
        AppRun.waitFor(() -> AppRun.shows(screen(nearby), "Harbour Neighbour"));
        // 111.19 m to the north, and 1,067 m: whole kilometres, then the tens of metres past them.
        assertTrue(AppRun.shows(screen(nearby), "111.19 m"));
        assertTrue(AppRun.shows(screen(nearby), "1.06 km"));
    }

    /** Follows the user of the list row that shows the given name, and waits for the row to say so. */
    private static void followRow(Activity activity, String name) throws Exception {
        AppRun.waitFor(() -> AppRun.shows(screen(activity), name));
        TextView followButton = (TextView) ((View) find(screen(activity), name).getParent()).findViewById(R.id.tv_fun);
        assertEquals(activity.getString(R.string.collect), followButton.getText().toString());
        followButton.performClick();
        AppRun.waitFor(() -> AppRun.shows(screen(activity), name) && ((TextView) ((View) find(screen(activity), name).getParent())
                .findViewById(R.id.tv_fun)).getText().toString().equals(activity.getString(R.string.has_collected)));
    }

    /** Stores a contact the way a phone's contacts app does: a raw contact with a name row and a phone row. */
    private static void addContact(String name, String number) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues nameRow = new ContentValues();
        nameRow.put(Data.RAW_CONTACT_ID, raw);
        nameRow.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        nameRow.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, nameRow);
        ContentValues phoneRow = new ContentValues();
        phoneRow.put(Data.RAW_CONTACT_ID, raw);
        phoneRow.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        phoneRow.put(Phone.NUMBER, number);
        phoneRow.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(Data.CONTENT_URI, phoneRow);
    }

    @Test
    public void contactsWhoAreUsersAreListedAndFollowed() throws Exception {
        String friend = AppRun.phoneLogin("13800000021");
        AppRun.call(friend, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc("Sailing Sam"));
        signIn("13800000022");
        Robolectric.setupContentProvider(ContactsRows.class, ContactsContract.AUTHORITY);
        ContactsRows.rows.clear();
        addContact("Samuel Boat", "+86 138-0000-0021");
        addContact("Grandma", "139 0000 0099");

        Activity main = openDiscover();
        tap(main, "推荐用户");
        Activity users = follow(main);
        users.findViewById(R.id.rl_contact_list).performClick();
        Activity contacts = follow(users);
        AppRun.waitFor(() -> AppRun.shows(screen(contacts), "Sailing Sam"));
        assertTrue(AppRun.shows(screen(contacts), contacts.getString(R.string.contact_list_real_name, "Samuel Boat")));
        assertTrue(!AppRun.shows(screen(contacts), "Grandma"));
        followRow(contacts, "Sailing Sam");
    }

    @Test
    public void tagPageListsItsPublishersWhoAreFollowed() throws Exception {
        String painter = AppRun.phoneLogin("13800000023");
        AppRun.call(painter, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc("Pier Painter"));
        AppRun.call(painter, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Spaniel on the pier")
                + "&tagName=" + AppRun.enc("狗") + "&images=seed/tag2.png");
        String walker = AppRun.phoneLogin("13800000024");
        AppRun.call(walker, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc("Dog Walker"));
        AppRun.call(walker, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Six leads at once")
                + "&tagName=" + AppRun.enc("狗") + "&images=seed/tag2.png");
        signIn("13800000025");

        Activity main = openDiscover();
        tap(main, "汪星人集合");
        Activity tag = follow(main);
        AppRun.waitFor(() -> AppRun.shows(screen(tag), "Spaniel on the pier"));
        tag.findViewById(R.id.rl_attend).performClick();
        Activity attended = follow(tag);
        AppRun.waitFor(() -> AppRun.shows(screen(attended), "Dog Walker"));
        followRow(attended, "Pier Painter");
    }

    /** The phone's contacts provider as Robolectric serves it: the rows a test inserts, read back as phones. */
    public static final class ContactsRows extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /** Phone rows, each with the display name of its raw contact's name row. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues phone : rows) {
                if (Phone.CONTENT_ITEM_TYPE.equals(phone.getAsString(Data.MIMETYPE))) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        row[i] = Phone.DISPLAY_NAME.equals(projection[i]) ? nameOf(phone.getAsLong(Data.RAW_CONTACT_ID)) : phone.get(projection[i]);
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        private static String nameOf(long rawContactId) {
            for (ContentValues name : rows) {
                if (StructuredName.CONTENT_ITEM_TYPE.equals(name.getAsString(Data.MIMETYPE))
                        && name.getAsLong(Data.RAW_CONTACT_ID) == rawContactId) {
                    return name.getAsString(StructuredName.DISPLAY_NAME);
                }
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
