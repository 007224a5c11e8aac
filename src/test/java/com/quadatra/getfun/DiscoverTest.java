package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
    }

    @Test
    public void nearbyUsersComeFromTheDevicesPosition() throws Exception {
        String other = AppRun.phoneLogin("13800000018");
        AppRun.call(other, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc("Harbour Neighbour"));
        AppRun.call(other, "GET", "api/discovery/recommendUsers?longitude=10.001&latitude=50.001", null);
        AMapLocationClient.setDevicePosition(new AMapLocation(50.0, 10.0, "P", "C", "D", "R"));

        Activity main = openDiscover();
        tap(main, "推荐用户");
        Activity users = follow(main);
        users.findViewById(R.id.rl_nearby).performClick();
        Activity nearby = follow(users);
        AppRun.waitFor(() -> AppRun.shows(screen(nearby), "Harbour Neighbour"));
    }
}
