/*
 * Robolectric tests that drive the app's home feed against a local server, which is started once
 * for the whole class. Each test seeds posts, votes, funs or comments through HTTP calls made with
 * an author's token, often signs a reader in through prefs with signIn, then starts the main
 * activity. It polls with AppRun.waitFor until the wanted row appears, then checks that row's
 * views or the intent the app tried to start. The row helpers force a very tall layout so that
 * every feed entry exists as a child view. PrefUtil, UserSession and FeedManager are shared
 * singletons that the tests read and write directly.
 */
package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.main.FeedManager;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.view.CustomJCVideoPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The home feed: the kinds of posts it lists, voting, funs, heat detail, following and sharing. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Runs once per class, so every test posts to the same server. Nothing in this class resets
     * the server between tests, which is why each test finds its rows by titles that no other test
     * uses.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppRun.stopServer();
    }

    @Before
    public void notTheFirstStart() {
        // Runs before every test, so the main activity always starts with FIRST_INIT set to false.
        PrefUtil.putBoolean("FIRST_INIT", false);
    }

    @Test
    public void homeListsEachKindOfPost() throws Exception {
        String author = AppRun.phoneLogin("13800000001");
        // Three images in one album; the assertion below expects the album row to lay them out as
        // a ThreePicture.
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Three cats on a sofa")
                + "&images=" + upload(author, png(Color.RED)) + "&images=" + upload(author, png(Color.BLUE))
                + "&images=" + upload(author, png(Color.GREEN)));
        // A single GIF image; the row for this post must show its gif marker view.
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Dancing dog")
                + "&images=" + upload(author, gif()));
        // Two images make two vote items, matching the vote_view ids ending in 1 and 2 that the
        // voting test uses.
        AppRun.call(author, "POST", "api/content/newVote/2_0", "content=" + AppRun.enc("Tea or coffee")
                + "&images=" + upload(author, png(Color.ORANGE)) + "&images=" + upload(author, png(Color.CYAN)));

        Activity main = AppRun.startMain();
        // Waits for the post created last, so the earlier posts are expected to be loaded by then
        // as well.
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Tea or coffee"));

        View album = row(main, "Three cats on a sofa");
        assertTrue(((ViewGroup) album.findViewById(R.id.rl_image)).getChildAt(0) instanceof com.quadatra.getfun.view.ThreePicture);
        View gif = row(main, "Dancing dog");
        assertEquals(View.VISIBLE, gif.findViewById(R.id.gif).getVisibility());
        View vote = row(main, "Tea or coffee");
        assertNotNull(vote.findViewById(R.id.fev_feed_vote_item_vote_view));
        // No one has voted yet, so the vote row shows a count of 0.
        assertTrue(AppRun.shows(vote, "0投票"));
        assertTrue(AppRun.shows(album, "小鱼干"));
    }

    @Test
    public void homeTabRefreshesAndTheFooterLoadsOlderPosts() throws Exception {
        String author = AppRun.phoneLogin("13800000004");
        String reader = signIn("13900000011");
        // Follows the fixed user id 4 rather than an id read from the author's login response.
        AppRun.call(reader, "POST", "api/userfollower/follow", "userId=4");
        // Zero padding keeps any title from being a prefix of another; without it, "Trail #1"
        // would also be a prefix of "Trail #10" through "Trail #19".
        for (int i = 1; i <= 21; i++) {
            AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc(String.format("Trail #%02d", i)));
        }

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Trail #21"));
        // The first page ends before the oldest post, so #01 is only reachable through the
        // load-more footer.
        assertFalse(AppRun.shows(main.getWindow().getDecorView(), "Trail #01"));

        footer(main).performClick();
        AppRun.waitFor(() -> rowOrNull(main, "Trail #01") != null);

        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Trail #22"));
        // Tapping the home tab again refreshes the feed, and the new_toast then reports how many
        // posts are new.
        main.findViewById(R.id.tab_home).performClick();
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Trail #22"));
        // Exactly one post was added since the last load, so the formatted count is 1.
        assertEquals(main.getString(R.string.home_new_content_count, 1), ((TextView) main.findViewById(R.id.new_toast)).getText().toString());
    }

    @Test
    public void emptyFeedSaysThereIsNothingNew() throws Exception {
        String reader = signIn("13900000012");
        // Follows someone who has posted nothing, so the feed holds nothing.
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=13900000017");
        // A raw login that writes nothing to prefs, so the app's session still belongs to the
        // reader signed in above.
        String quiet = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin", "mobile=13900000017&code="
                + AppRun.server.lastVerifyCode("13900000017")).getAsJsonObject("data").get("id").getAsString();
        AppRun.call(reader, "POST", "api/userfollower/follow", "userId=" + quiet);

        Activity main = AppRun.startMain();
        TextView toast = (TextView) main.findViewById(R.id.new_toast);
        // The toast is polled until it shows no_new_content, because the feed load is
        // asynchronous.
        AppRun.waitFor(() -> main.getString(R.string.no_new_content).equals(toast.getText().toString()));
        // The feed adapter holds no entries at all.
        assertEquals(0, ((StickyListHeadersListView) main.findViewById(R.id.slhlv_list)).getAdapter().getCount());
    }

    @Test
    public void votingOnAVotePostShowsTheCounts() throws Exception {
        String author = AppRun.phoneLogin("13800000003");
        String other = AppRun.phoneLogin("13900000013");
        JsonObject vote = AppRun.call(author, "POST", "api/content/newVote/2_0", "content=" + AppRun.enc("Noodles or rice")
                + "&images=" + upload(author, png(Color.YELLOW)) + "&images=" + upload(author, png(Color.PINK)));
        // The content id and vote item ids come from the create response rather than from the
        // feed.
        String contentId = vote.getAsJsonObject("data").getAsJsonObject("content").get("id").getAsString();
        // Index 1 is the second vote item, so this vote lands on image 2 and not on image 1.
        String second = vote.getAsJsonObject("data").getAsJsonObject("content").getAsJsonArray("voteItems").get(1)
                .getAsJsonObject().get("id").getAsString();
        // Another user votes before the app starts, so the feed arrives with a total of 1 vote.
        AppRun.call(other, "POST", "api/content/vote", "contentId=" + contentId + "&voteItemId=" + second);
        String voter = signIn("13900000014");
        // Follows the fixed user id 3 so that the voter's feed holds the author's post.
        AppRun.call(voter, "POST", "api/userfollower/follow", "userId=3");

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Noodles or rice") != null);
        View row = row(main, "Noodles or rice");
        assertTrue(AppRun.shows(row, "1投票"));
        // Per-item counts stay hidden until the signed-in user has voted.
        assertEquals(View.GONE, row.findViewById(R.id.tv_vote_view_vote_count1).getVisibility());
        // Tapping the first image casts the reader's vote for item 1.
        row.findViewById(R.id.sdv_vote_view_image1).performClick();

        // The row is looked up again on each poll because the list may rebuild its child views
        // after the vote.
        AppRun.waitFor(() -> row(main, "Noodles or rice").findViewById(R.id.iv_vote_view_voted1).getVisibility() == View.VISIBLE);
        View voted = row(main, "Noodles or rice");
        assertEquals("1投票", ((TextView) voted.findViewById(R.id.tv_vote_view_vote_count1)).getText().toString());
        assertEquals("1投票", ((TextView) voted.findViewById(R.id.tv_vote_view_vote_count2)).getText().toString());
        assertEquals(View.VISIBLE, voted.findViewById(R.id.tv_vote_view_vote_count1).getVisibility());
        // The total of 2 is the other user's vote on item 2 plus the reader's vote on item 1.
        assertEquals("2投票", ((TextView) voted.findViewById(R.id.tv_feed_vote_item_heat)).getText().toString());

        // Redrawn, the row still counts the vote.
        ((android.widget.BaseAdapter) ((StickyListHeadersListView) main.findViewById(R.id.slhlv_list)).getAdapter()).notifyDataSetChanged();
        // The heat text survives a full rebind, so the vote is kept in the adapter's data and not
        // only in the row's views.
        assertEquals("2投票", ((TextView) row(main, "Noodles or rice").findViewById(R.id.tv_feed_vote_item_heat)).getText().toString());
    }

    @Test
    public void videoPostShowsItsPlayer() throws Exception {
        String author = AppRun.phoneLogin("13800000002");
        // Any bytes serve as the video, because only the key that upload returns is checked.
        String video = upload(author, "a short clip".getBytes(StandardCharsets.UTF_8));
        AppRun.call(author, "POST", "api/content/newVideo/2_0", "content=" + AppRun.enc("Corgi on a skateboard")
                + "&video=" + video + "&image=" + upload(author, png(Color.GRAY)) + "&duration=12");

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Corgi on a skateboard") != null);
        View row = row(main, "Corgi on a skateboard");
        CustomJCVideoPlayer player = (CustomJCVideoPlayer) row.findViewById(R.id.custom_videoplayer);
        // The player's URL is the server base plus "files/" plus the upload key.
        assertEquals(AppRun.baseUrl + "files/" + video, player.url);
        // The heat text uses the play-count string, which reads 0 plays for a new video.
        assertEquals(main.getString(R.string.content_play_count, "0"),
                ((TextView) row.findViewById(R.id.tv_feed_picture_item_heat)).getText().toString());
    }

    @Test
    public void advertAfterTheSixthPostOpensItsLink() throws Exception {
        String author = AppRun.phoneLogin("13800000001");
        // Seven posts put at least one post after the sixth, where the advert is expected to
        // appear.
        for (int i = 1; i <= 7; i++) {
            AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Garden #" + i));
        }
        // The link only needs to be a distinct URL, so a file on the test server is used.
        String link = AppRun.baseUrl + "files/" + upload(author, png(Color.WHITE));
        AppRun.server.addAdvert(upload(author, png(Color.BLACK)), link);

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Garden #7") != null);
        // The advert row is located by its adapter entry type, because it has no post title to
        // match.
        View ad = rowOf(main, JSONContentList.ADEntity.class);
        ((View) ad.findViewById(R.id.image).getParent()).performClick();

        // The tap opens a fragment host activity, with the fragment's class name and its args
        // bundle passed as extras.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(com.quadatra.getfun.detail.CommonWebFragment.class.getName(), opened.getStringExtra("fragment_name"));
        assertEquals(link, opened.getBundleExtra("fragment_args").getString("url"));
    }

    @Test
    public void liveOfAFollowedUserShowsInTheFeed() throws Exception {
        String vj = AppRun.phoneLogin("13800000006");
        AppRun.call(vj, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Dumplings tonight"));
        // The live is started for the fixed user id 6, which is the id the reader follows below.
        AppRun.server.startLive(6, "Folding dumplings live", upload(vj, png(Color.RED)));
        String reader = signIn("13900000018");
        AppRun.call(reader, "POST", "api/userfollower/follow", "userId=6");

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Dumplings tonight") != null);
        View live = rowOf(main, JSONContentList.LiveEntity.class);
        assertEquals("Folding dumplings live", ((TextView) live.findViewById(R.id.tv_title)).getText().toString());
        // No one is watching yet, so the viewer count text shows 0.
        assertEquals("0人正在收看", ((TextView) live.findViewById(R.id.tv_count)).getText().toString());
        assertTrue(AppRun.shows(live, "橘子汽水"));
    }

    @Test
    public void deviceUserLoadsOlderPostsWithoutRepeats() throws Exception {
        String author = AppRun.phoneLogin("13800000003");
        // Twenty-five posts span more than one page, so the footer has to load the rest.
        for (int i = 1; i <= 25; i++) {
            AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc(String.format("Recipe #%02d", i)));
        }

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Recipe #25") != null);
        // The oldest recipe is not in the first page.
        assertTrue(rowOrNull(main, "Recipe #01") == null);

        footer(main).performClick();
        AppRun.waitFor(() -> rowOrNull(main, "Recipe #01") != null);
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Recipe #26"));
        main.findViewById(R.id.tab_home).performClick();
        AppRun.waitFor(() -> rowOrNull(main, "Recipe #26") != null);

        // HashSet.add returns false on a repeated id, so the assertion fails if any post is listed
        // twice after load-more and refresh.
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (JSONContentList.ContentEntity item : FeedManager.getInstance().getContents()) {
            // Entries without content, such as adverts or lives, are skipped because they carry no
            // content id.
            assertTrue(item.getContent() == null || ids.add(item.getContent().getId()));
        }
    }

    @Test
    public void funAndUnfunChangeTheHeat() throws Exception {
        String author = AppRun.phoneLogin("13800000005");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Joke of the day"));
        String reader = signIn("13900000015");
        AppRun.call(reader, "POST", "api/userfollower/follow", "userId=5");

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Joke of the day") != null);
        TextView heat = (TextView) row(main, "Joke of the day").findViewById(R.id.tv_feed_picture_item_heat);
        // A fresh post has a heat count of 0.
        assertEquals(main.getString(R.string.content_heat_count, "0"), heat.getText().toString());

        // The row is looked up again before each tap because a refresh may replace its views.
        row(main, "Joke of the day").findViewById(R.id.iv_feed_picture_item_praise).performClick();
        AppRun.waitFor(() -> main.getString(R.string.content_heat_count, "1").equals(heatOf(main, "Joke of the day")));

        // A second tap on the praise view undoes the fun, so the heat goes back from 1 to 0.
        row(main, "Joke of the day").findViewById(R.id.iv_feed_picture_item_praise).performClick();
        AppRun.waitFor(() -> main.getString(R.string.content_heat_count, "0").equals(heatOf(main, "Joke of the day")));
    }

    @Test
    public void heatDetailShowsWhoFunnedThePost() throws Exception {
        String author = AppRun.phoneLogin("13800000006");
        JsonObject post = AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Orange soda"));
        String contentId = post.getAsJsonObject("data").getAsJsonObject("content").get("id").getAsString();
        String fan = AppRun.phoneLogin("13800000002");
        // The fun is made through the API before the app starts, so the feed already shows a heat
        // of 1.
        AppRun.call(fan, "POST", "api/content/changeFunStatus", "contentId=" + contentId + "&isFun=true&keyFrom=FRONT");

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Orange soda") != null);
        // Tapping the heat text starts the heat detail screen instead of toggling a fun.
        row(main, "Orange soda").findViewById(R.id.tv_feed_picture_item_heat).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        // Builds the activity named in the intent and passes that same intent to it, so it
        // receives the extras the feed set.
        Activity detail = Robolectric.buildActivity(classOf(opened), opened).setup().get();
        // The detail loads its list asynchronously, so the test waits for the expected text before
        // checking the second line.
        AppRun.waitFor(() -> AppRun.shows(detail.getWindow().getDecorView(), "阿旺"));
        assertTrue(AppRun.shows(detail.getWindow().getDecorView(), "觉得很赞"));
    }

    @Test
    public void followARecommendedUserFromTheFeed() throws Exception {
        String author = AppRun.phoneLogin("13800000001");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Cat nap"));
        String reader = signIn("13900000016");
        AppRun.call(reader, "POST", "api/userfollower/follow", "userId=1");

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Cat nap") != null);
        // The recommendation card is found through the text of its follow button.
        View card = row(main, main.getString(R.string.collect));
        View follow = find(card, main.getString(R.string.collect));
        View user = follow;
        // Climbs from the follow view to the RecyclerView item that holds it, which is where that
        // user's nickname is shown.
        while (!(user.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            user = (View) user.getParent();
        }
        String nickName = ((TextView) user.findViewById(R.id.tv_nickName)).getText().toString();
        // The nickname is read before the tap, because the card drops that user once they are
        // followed.
        follow.performClick();

        // The card is looked up again on each poll until the followed user's nickname is gone from
        // it.
        AppRun.waitFor(() -> !AppRun.shows(row(main, main.getString(R.string.collect)), nickName));
        // The follow is confirmed on the server through the signed-in user's idol list.
        String idols = AppRun.call(reader, "GET", "api/user/personal/idolList?userId=" + UserSession.getInstance().getUserId(), null).toString();
        assertTrue(idols.contains(nickName));
    }

    @Test
    public void allCommentsOpenThePostsDetail() throws Exception {
        String author = AppRun.phoneLogin("13800000003");
        JsonObject post = AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Hotpot night"));
        String contentId = post.getAsJsonObject("data").getAsJsonObject("content").get("id").getAsString();
        // The author adds three comments, so the link below should report a total of 3.
        for (String text : new String[]{"Spicy!", "Looks great", "Where is it?"}) {
            AppRun.call(author, "POST", "api/comment/addContentComment", "contentId=" + contentId + "&content=" + AppRun.enc(text));
        }

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Hotpot night") != null);
        View all = row(main, "Hotpot night").findViewById(R.id.tv_feed_picture_item_all_comment);
        assertEquals("全部3条评论", ((TextView) all).getText().toString());
        all.performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(com.quadatra.getfun.module.detail.CommentDetailFragment.class.getName(), opened.getStringExtra("fragment_name"));
        // The detail fragment receives the post's id under its CONTENT_ID_ARG key.
        assertEquals(contentId, opened.getBundleExtra("fragment_args")
                .getString(com.quadatra.getfun.module.detail.CommentDetailFragment.CONTENT_ID_ARG));
    }

    @Test
    public void weixinCircleSharesThePostsPage() throws Exception {
        String author = AppRun.phoneLogin("13800000005");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Sunny beach")
                + "&images=" + upload(author, png(Color.BLUE)));

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Sunny beach") != null);
        row(main, "Sunny beach").findViewById(R.id.iv_feed_share_weixin_circle).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(com.quadatra.getfun.sns.ShareActivity.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes the assertion fail if the extra is missing.
        assertEquals(1, opened.getIntExtra(com.quadatra.getfun.sns.ShareActivity.SHARE_TYPE, -1));
        com.quadatra.getfun.sns.ShareWebpageObject shared = opened.getParcelableExtra(com.quadatra.getfun.sns.ShareActivity.SHARE_OBJECT);
        // The shared page takes its title from the post's text.
        assertEquals("Sunny beach", shared.title);
    }

    @Test
    public void funBeforeLoggingInAsksToLogIn() throws Exception {
        String author = AppRun.phoneLogin("13800000004");
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Mountain lake"));

        Activity main = AppRun.startMain();
        AppRun.waitFor(() -> rowOrNull(main, "Mountain lake") != null);
        // No signIn happens in this test, so the praise tap is made while logged out.
        row(main, "Mountain lake").findViewById(R.id.iv_feed_picture_item_praise).performClick();

        // ShadowToast reports the text of the most recent toast shown.
        assertEquals(main.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        assertEquals(com.quadatra.getfun.module.login.LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The heat stays 0 because no fun was recorded.
        assertTrue(AppRun.shows(row(main, "Mountain lake"), main.getString(R.string.content_heat_count, "0")));
    }

    // ---- helpers ----
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) throws Exception {
        // The cast is unchecked, so a class that is not an Activity only fails later, when it is
        // used to build an activity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    static String heatOf(Activity main, String text) {
        // Looks the row up again on every call, so a polling condition always reads the current
        // view rather than a stale one.
        return ((TextView) row(main, text).findViewById(R.id.tv_feed_picture_item_heat)).getText().toString();
    }

    /** The view under root whose text contains the given text. */
    static View find(View root, String text) {
        // Searches depth first in child order and returns the first TextView whose text contains
        // the given text. String.valueOf turns a null text into a string instead of throwing.
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The load-more footer under the feed. */
    static View footer(Activity main) {
        ListView list = ((StickyListHeadersListView) main.findViewById(R.id.slhlv_list)).getWrappedList();
        // Called only for the measure and layout that row performs, so that the footer exists as a
        // child; its return value is ignored.
        row(main, "");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof com.quadatra.getfun.view.loadmore.LoadMoreFooterView) {
                return list.getChildAt(i);
            }
        }
        // Also reached when the footer lies beyond the laid-out height.
        throw new AssertionError("no footer");
    }

    /** The list row of the first feed entry of the given kind (ad, live), laying the whole feed out. */
    static View rowOf(Activity main, Class<?> kind) {
        StickyListHeadersListView sticky = (StickyListHeadersListView) main.findViewById(R.id.slhlv_list);
        row(main, "");
        // Adapter positions are searched instead of child views, because the entry type is known
        // only from the adapter's items.
        for (int i = 0; i < sticky.getAdapter().getCount(); i++) {
            if (kind.isInstance(sticky.getAdapter().getItem(i))) {
                ListView list = sticky.getWrappedList();
                // Converts an adapter position to a child index; for example, item 6 with one
                // header view and first visible position 0 gives child 7.
                return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " in the feed");
    }

    static View rowOrNull(Activity main, String text) {
        // Turns row's AssertionError into null so it can serve in waitFor conditions; any other
        // exception still propagates.
        try {
            return row(main, text);
        } catch (AssertionError e) {
            return null;
        }
    }

    /** The list row (with its header) that shows the text, laying the whole feed out. */
    static View row(Activity main, String text) {
        StickyListHeadersListView sticky = (StickyListHeadersListView) main.findViewById(R.id.slhlv_list);
        ListView list = sticky.getWrappedList();
        // An exact 1080 by 40000 pixel size makes the ListView create child views for all rows
        // that fit within 40000 pixels, not only those that fit one screen. Rows below that height
        // are not children, so they cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        // Children are checked top to bottom, so the first row that shows the text is returned
        // even if later rows also show it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // rowOrNull, rowOf and footer all depend on this AssertionError being thrown when no row
        // shows the text.
        throw new AssertionError("no row shows " + text);
    }

    /** Signs a phone user in the way the login screen leaves the app: tokens and session in prefs. */
    static String signIn(String mobile) throws Exception {
        // Requests a code first, because the login call needs the code the server recorded for
        // this mobile number.
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        // Writes the same pref keys and session fields the app reads, so the next activity starts
        // with this user logged in.
        PrefUtil.putString("access_token", data.get("accessToken").getAsString());
        PrefUtil.putString("refresh_token", data.get("refreshToken").getAsString());
        PrefUtil.putBoolean("user_is_login", true);
        UserSession.getInstance().setUserId(data.get("id").getAsString());
        // Stores null when the login response carries no nickName.
        UserSession.getInstance().setNickname(data.has("nickName") ? data.get("nickName").getAsString() : null);
        // Returns the access token so that tests can make API calls as this user.
        return data.get("accessToken").getAsString();
    }

    static byte[] png(Color color) throws Exception {
        return image(color, "png");
    }

    static byte[] gif() throws Exception {
        return image(Color.MAGENTA, "gif");
    }

    private static byte[] image(Color color, String format) throws Exception {
        // A 40 by 30 solid-colour RGB image, so each colour gives a distinct upload.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 40, 30);
        // Releases the graphics context before the image is encoded.
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** Uploads a picture the way the app's uploader does (a Qiniu-style form) and returns its key. */
    static String upload(String token, byte[] bytes) throws Exception {
        // The upload token is fetched with the caller's API token, and then sent as a form field
        // in the multipart body.
        String upToken = AppRun.call(token, "POST", "api/upload/token", "").get("token").getAsString();
        // nanoTime makes the boundary differ from one upload to the next.
        String boundary = "----homefeed" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.baseUrl + "upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            // The token field comes first, then the header of the file part; every part is
            // delimited by "--" and the boundary.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + upToken
                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            // The closing boundary ends with "--", which tells the server that no more parts
            // follow.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // Opening the input stream sends the request, and the returned key is what the create
        // calls above pass as images, image or video.
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("key").getAsString();
        }
    }
}
