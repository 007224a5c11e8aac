/*
 * Robolectric tests that drive the app's post detail screens, picture preview, video and GIF
 * posts, and the web-page bridge opened from system messages. Each test first builds its data
 * through AppRun.call against the HTTP server that startServer brings up: users, posts, comments,
 * follows and uploads. Only then does it start the main activity and work the real UI. Posts are
 * found in the home feed by title through feedPosition, feedRow and rowShowing, then opened by
 * routing a detail link through UriRouter. Each newly started screen is brought up with next. IDS
 * maps each access token to its user id and refresh token, so signIn can write the same prefs and
 * session the login screen writes.
 */
package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {FrescoImages.NativeLoader.class, FrescoImages.MemoryChunk.class, FrescoImages.Decoder.class})
public class DetailTest {

    // The server runs once for the whole class, so data made by one test stays on the server for
    // the tests after it; rows are found by title text rather than by position.
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void pictureAndVotePostsOpenWithAuthorCountsAndComments() throws Exception {
        String lena = user("13800000021", "Lena");
        String omar = user("13800000022", "Omar");
        // The post's content id is returned, so later calls such as comment can target it.
        String album = post(lena, "api/content/newAlbum/2_0", "Harbour at dusk", "seed/channel1.png");
        comment(omar, album, "Lovely light", null);
        // One comment and one fun mark by Omar; the detail is then expected to read "2 heat".
        AppRun.call(omar, "POST", "api/content/changeFunStatus", "contentId=" + album + "&isFun=true&source=FRONT");
        // The images argument carries a second images pair, so the body ends
        // "&images=seed/channel2.png&images=seed/channel3.png" and the vote has two pictures.
        post(lena, "api/content/newVote/2_0", "Cats or dogs?", "seed/channel2.png&images=seed/channel3.png");
        // No one signs in here, so this flag is set directly; signIn sets it itself in the other
        // tests.
        PrefUtil.putBoolean("FIRST_INIT", false);
        Activity main = AppRun.startMain();

        Activity detail = openPost(main, "Harbour at dusk");
        View screen = detail.getWindow().getDecorView();
        AppRun.waitFor(() -> AppRun.shows(screen, "Lovely light"));
        assertTrue(AppRun.shows(screen, "Lena"));
        assertTrue(AppRun.shows(screen, "Omar"));
        assertTrue(AppRun.shows(screen, "2 heat"));

        // A signed-out user's comment asks for a login.
        detail.findViewById(R.id.tv_publish).performClick();
        // No signIn runs in this test, so publishing starts LoginActivity instead of sending the
        // comment.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // main is still the feed activity, because next never finishes the screen it starts from.
        Activity vote = openPost(main, "Cats or dogs?");
        AppRun.waitFor(() -> AppRun.shows(vote.getWindow().getDecorView(), "Cats or dogs?"));
        assertTrue(AppRun.shows(vote.getWindow().getDecorView(), "Lena"));
    }

    /**
     * In the window as the app lays it out, with no layout of the test's own: the feed's album row
     * shows its two pictures at two places, and the post opened from the feed shows its description
     * and a comment inside the window, below the title bar.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPostFromTheFeedLiesInsideTheWindowBelowItsTitleBar() throws Exception {
        String kai = user("13800000091", "Kai");
        String boats = post(kai, "api/content/newAlbum/2_0", "Two boats", "seed/channel1.png&images=seed/channel2.png");
        comment(user("13800000092", "Noa"), boats, "Nice pair", null);
        // Ada signs in and follows Kai before startMain, so the first feed load already reflects
        // the follow.
        AppRun.call(signIn("13800000093", "Ada"), "POST", "api/userfollower/follow", "userId=" + idOf(kai));
        Activity main = AppRun.startMain();

        StickyListHeadersListView feed = main.findViewById(R.id.slhlv_list);
        // A one-element array lets the lambda hand back the row it finds.
        View[] row = new View[1];
        // Each poll scrolls to the post again, because the adapter may fill only after a later
        // network answer; idling the looper lets the selection lay the rows out.
        AppRun.waitFor(() -> {
            if (feedPosition(feed, "Two boats") >= 0) {
                feed.setSelection(feedPosition(feed, "Two boats"));
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // Only children that are laid out are scanned, and the row must be the two-picture
            // layout, which holds two_sdv1.
            for (int i = 0; i < feed.getWrappedList().getChildCount(); i++) {
                View child = feed.getWrappedList().getChildAt(i);
                if (textView(child, "Two boats") != null && child.findViewById(R.id.two_sdv1) != null) {
                    row[0] = child;
                }
            }
            return row[0] != null;
        });
        View first = row[0].findViewById(R.id.two_sdv1);
        View second = row[0].findViewById(R.id.two_sdv2);
        // Both pictures must have some part on screen.
        assertTrue(first.getGlobalVisibleRect(new android.graphics.Rect()) && second.getGlobalVisibleRect(new android.graphics.Rect()));
        // Different window coordinates prove the two pictures are not drawn on top of each other.
        assertFalse(java.util.Arrays.equals(at(first), at(second)));

        Activity detail = openPost(main, "Two boats");
        View screen = detail.getWindow().getDecorView();
        AppRun.waitFor(() -> textView(screen, "Nice pair") != null);
        // The parent of title_view is taken as the whole title bar, whose bottom edge is the limit
        // below.
        View bar = (View) detail.findViewById(R.id.title_view).getParent();
        for (View text : new View[]{textView(screen, "Two boats"), textView(screen, "Nice pair")}) {
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(text.getGlobalVisibleRect(shown));
            // The text's top must be at or below the bar's bottom: with the bar at y 50 and 96
            // high, the text's top must be at least 146.
            assertTrue(at(text)[1] >= at(bar)[1] + bar.getHeight());
        }
    }

    // Returns {x, y} of the view's top-left corner in window coordinates.
    private static int[] at(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    @Test
    public void commentReplyAndMentionAUserFromTheList() throws Exception {
        String lena = user("13800000031", "Luna");
        String omar = user("13800000032", "Otto");
        String swim = post(lena, "api/content/newAlbum/2_0", "Morning swim", "seed/channel1.png");
        comment(omar, swim, "Cold water!", null);
        // Mia signs in, so her comments are published under her name instead of opening the login
        // screen.
        String mia = signIn("13800000033", "Mia");
        AppRun.call(mia, "POST", "api/userfollower/follow", "userId=" + idOf(lena));
        Activity main = AppRun.startMain();

        Activity detail = openPost(main, "Morning swim");
        View screen = detail.getWindow().getDecorView();
        EditText input = (EditText) detail.findViewById(R.id.et_input_text);
        AppRun.waitFor(() -> AppRun.shows(screen, "Cold water!"));
        input.setText("Nice one");
        detail.findViewById(R.id.tv_publish).performClick();
        // A comment with no reply target shows as nickname, colon, text.
        AppRun.waitFor(() -> AppRun.shows(screen, "Mia:Nice one"));

        // Tapping an existing comment makes the next comment a reply to its author, and the
        // input's hint names that author.
        textView(screen, "Cold water!").performClick();
        assertEquals("回复Otto", String.valueOf(input.getHint()));
        input.setText("Brave!");
        detail.findViewById(R.id.tv_publish).performClick();
        // A reply shows as sender, reply word, target, colon, text; once it is sent, the hint is
        // cleared.
        AppRun.waitFor(() -> AppRun.shows(screen, "Mia回复Otto:Brave!"));
        assertEquals("", String.valueOf(input.getHint()));

        input.setText("Look ");
        // The caret goes to the end of "Look " (5 characters), where the mention is inserted.
        input.setSelection(5);
        detail.findViewById(R.id.ic_at).performClick();
        // peek leaves the intent queued, so next(detail) can still take it; the peeked intent is
        // needed later to hand the result back.
        Intent pick = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity users = next(detail);
        AppRun.waitFor(() -> AppRun.shows(users.getWindow().getDecorView(), "Luna"));
        ListView list = (ListView) users.findViewById(R.id.list);
        // The first row is Luna, the user Mia follows.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The picker is built as a separate activity, so its result is handed to the detail screen
        // by hand.
        shadowOf(detail).receiveResult(pick, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        // "@Luna " goes in at the caret, giving "Look @Luna ", and the caret ends after it, at 11.
        assertEquals("Look @Luna ", input.getText().toString());
        assertEquals("Look @Luna ".length(), input.getSelectionStart());
        detail.findViewById(R.id.tv_publish).performClick();
        // The sent reply cleared its target, so this comment is on the post.
        AppRun.waitFor(() -> AppRun.shows(screen, "Mia:Look @Luna"));
    }

    @Test
    public void aCommentThatMentionsANameWithABracketShowsIt() throws Exception {
        // The nickname holds an unbalanced bracket, and the comment mentions it; the detail must
        // still show the comment's text as written.
        String ann = user("13800000034", "Ann(");
        String swim = post(ann, "api/content/newAlbum/2_0", "Evening swim", "seed/channel1.png");
        comment(ann, swim, "Hi @Ann( there", null);
        signIn("13800000035", "Ben");
        Activity detail = openPost(AppRun.startMain(), "Evening swim");
        AppRun.waitFor(() -> AppRun.shows(detail.getWindow().getDecorView(), "Hi @Ann( there"));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        String lena = user("13800000041", "Lars");
        post(lena, "api/content/newAlbum/2_0", "Quiet street", "seed/channel1.png");
        // Ned signs in, so an empty publish is refused with a toast instead of opening the login
        // screen.
        String ned = signIn("13800000042", "Ned");
        AppRun.call(ned, "POST", "api/userfollower/follow", "userId=" + idOf(lena));
        Activity main = AppRun.startMain();

        Activity detail = openPost(main, "Quiet street");
        AppRun.waitFor(() -> AppRun.shows(detail.getWindow().getDecorView(), "Quiet street"));
        detail.findViewById(R.id.tv_publish).performClick();
        assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void funVoteAndDeleteOnesOwnPost() throws Exception {
        // Ivy is both the signed-in user and the author, so the more menu on her post offers
        // deletion.
        String ivy = signIn("13800000051", "Ivy");
        String balcony = post(ivy, "api/content/newAlbum/2_0", "My balcony", "seed/channel1.png");
        post(ivy, "api/content/newVote/2_0", "Tea or coffee?", "seed/channel2.png&images=seed/channel3.png");
        Activity main = AppRun.startMain();

        Activity vote = openPost(main, "Tea or coffee?");
        AppRun.waitFor(() -> AppRun.shows(vote.getWindow().getDecorView(), "Tea or coffee?"));
        // Tapping the first vote picture casts a vote, and the count then reads "1投票".
        vote.findViewById(R.id.sdv_vote_view_image1).performClick();
        AppRun.waitFor(() -> AppRun.shows(vote.getWindow().getDecorView(), "1投票"));

        Activity detail = openPost(main, "My balcony");
        AppRun.waitFor(() -> AppRun.shows(detail.getWindow().getDecorView(), "My balcony"));
        // The praise must raise the post's funCount on the server to 1, which is read back below.
        detail.findViewById(R.id.iv_feed_picture_detail_praise).performClick();
        AppRun.waitFor(() -> AppRun.shows(detail.getWindow().getDecorView(), "1热度"));
        assertEquals(1, AppRun.call(ivy, "GET", "api/content/detail/2_0?id=" + balcony, null)
                .getAsJsonObject("data").getAsJsonObject("content").get("funCount").getAsInt());

        detail.findViewById(R.id.iv_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // listIn returns the first ListView found depth-first in the menu dialog's window.
        ListView items = (ListView) listIn(menu.getWindow().getDecorView());
        AppRun.shows(items, "");
        View delete = textView(items, "删除");
        // The click carries the delete row's own adapter position, so the menu acts on that entry.
        items.performItemClick(delete, items.getPositionForView(delete), 0);
        AppRun.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server no longer serves the deleted post.
        assertTrue(AppRun.call(ivy, "GET", "api/content/detail/2_0?id=" + balcony, null).get("retCode").getAsInt() != 200);
    }

    @Test
    public void previewAPictureFullScreenAndSaveItOnceItLoads() throws Exception {
        String lena = user("13800000061", "Lea");
        post(lena, "api/content/newAlbum/2_0", "Red door", "seed/channel1.png");
        PrefUtil.putBoolean("FIRST_INIT", false);
        Activity main = AppRun.startMain();

        StickyListHeadersListView list = main.findViewById(R.id.slhlv_list);
        View[] row = new View[1];
        // feedRow scrolls the feed until the post's row is laid out, then returns it.
        AppRun.waitFor(() -> (row[0] = feedRow(list, "Red door")) != null);
        // one_sdv1 is the picture view of a one-picture row; tapping it opens the full-screen
        // preview.
        row[0].findViewById(R.id.one_sdv1).performClick();
        Activity preview = next(main);
        // The title reads position over count, here the only picture of one.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        // Saving waits for the picture to be shown.
        preview.findViewById(R.id.complete).performClick();
        // Before the window is shown, saving is refused with the image_not_ready toast.
        assertEquals(preview.getString(R.string.image_not_ready), ShadowToast.getTextOfLatestToast());

        FrescoImages.windowShown(preview);
        // The user taps save until the picture is ready; the tap that saves shows no toast at once.
        AppRun.waitFor(() -> {
            ShadowToast.reset();
            preview.findViewById(R.id.complete).performClick();
            return ShadowToast.getTextOfLatestToast() == null;
        });
        AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已存到："));
        // The toast text is the prefix followed by the saved file's path, so cutting off the
        // prefix leaves the path.
        java.io.File saved = new java.io.File(ShadowToast.getTextOfLatestToast().substring("图片已存到：".length()));
        assertTrue(saved.length() > 0);
        assertTrue(android.graphics.BitmapFactory.decodeFile(saved.getPath()) != null);
        Intent scan = shadowOf(preview.getApplication()).getBroadcastIntents().get(
                shadowOf(preview.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + saved.getPath(), scan.getDataString());
    }

    @Test
    public void aGifPostShowsItsGifTagInTheDetail() throws Exception {
        String lena = user("13800000071", "Gina");
        // A 1x1 GIF, uploaded the way the app uploads: a token from the server, then the upload host.
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                0, 0, 0, 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};
        // The upload token comes from the app server; upload then sends it with the file to the
        // upload endpoint.
        String token = AppRun.call(lena, "POST", "api/upload/token", "").get("token").getAsString();
        String key = upload(token, "gifs/wave.gif", gif);
        // The key the upload returns is used as the post's image.
        post(lena, "api/content/newAlbum/2_0", "Waving cat", key);
        PrefUtil.putBoolean("FIRST_INIT", false);
        Activity main = AppRun.startMain();

        Activity detail = openPost(main, "Waving cat");
        AppRun.waitFor(() -> AppRun.shows(detail.getWindow().getDecorView(), "Waving cat"));
        // The gif tag is looked up inside the detail list, where the post's own row lies.
        View tag = detail.findViewById(R.id.lv_fragment_detail).findViewById(R.id.gif);
        assertTrue(tag.isShown());
    }

    @Test
    public void aVideoPostShowsItsPlayerInTheDetail() throws Exception {
        String lena = signIn("13800000091", "Vic");
        String token = AppRun.call(lena, "POST", "api/upload/token", "").get("token").getAsString();
        String video = upload(token, "videos/clip.mp4", "a short clip".getBytes("UTF-8"));
        String cover = upload(token, "videos/clip.png", new byte[]{1, 2, 3});
        // The video, its cover image and its duration in seconds are sent in one newVideo call,
        // and the new content id is kept for the praise check.
        String id = AppRun.call(lena, "POST", "api/content/newVideo/2_0", "content=" + AppRun.enc("Skate park")
                + "&video=" + video + "&image=" + cover + "&duration=9").getAsJsonObject("data")
                .getAsJsonObject("content").get("id").getAsString();
        Activity main = AppRun.startMain();

        Activity detail = openPost(main, "Skate park");
        AppRun.waitFor(() -> AppRun.shows(detail.getWindow().getDecorView(), "Skate park"));
        com.quadatra.getfun.view.CustomJCVideoPlayer player = detail.findViewById(R.id.lv_fragment_detail)
                .findViewById(R.id.custom_videoplayer);
        // The player's url is the base URL, "files/" and the uploaded key.
        assertEquals(AppRun.baseUrl + "files/" + video, player.url);

        // Its praise reaches the server.
        detail.findViewById(R.id.lv_fragment_detail).findViewById(R.id.iv_feed_picture_detail_praise).performClick();
        // The server is polled until the praise shows as funCount 1.
        AppRun.waitFor(() -> AppRun.call(lena, "GET", "api/content/detail/2_0?id=" + id, null)
                .getAsJsonObject("data").getAsJsonObject("content").get("funCount").getAsInt() == 1);
    }

    @Test
    public void aWebPageFromASystemMessageReachesTheApp() throws Exception {
        String team = user("13800000081", "Team");
        String pia = user("13800000082", "Pia");
        String fair = post(pia, "api/content/newAlbum/2_0", "Spring fair", "seed/channel1.png");
        String me = signIn("13800000083", "Max");
        // An operator message of type SYS_MSG from Team to Max, with a title, a text and the page
        // link; it is sent before the app starts, so the message list holds it.
        AppRun.server.sendOperatorMessage(Long.parseLong(idOf(team)), Long.parseLong(idOf(me)), "SYS_MSG",
                "Fair week", "Open the page", AppRun.baseUrl + "files/fair.html");
        Activity web = openSystemMessage(AppRun.startMain(), "Open the page");
        android.webkit.WebView webView = web.findViewById(R.id.webView);
        // The page is titled with the message's title.
        assertTrue(AppRun.shows(web.getWindow().getDecorView(), "Fair week"));
        // The page's bridge object is fetched from the WebView under the name JInterface, and
        // reqApp is called through reflection.
        Object bridge = shadowOf(webView).getJavascriptInterface("JInterface");
        java.lang.reflect.Method reqApp = bridge.getClass().getMethod("reqApp", String.class);

        // ajax: the app asks the server and hands its answer back to the page.
        reqApp.invoke(bridge, "{\"action\":\"ajax\",\"_action\":\"a1\",\"params\":{\"url\":\""
                + AppRun.enc(AppRun.baseUrl + "api/content/detail/2_0") + "\",\"type\":\"get\",\"data\":{\"id\":\"" + fair + "\"}}}");
        // Answers reach the page as a javascript:resApp(...) URL loaded into the WebView, so the
        // last loaded URL holds the JSON answer, here with the post's title.
        AppRun.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("Spring fair"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:resApp({"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"_action\":\"a1\""));

        // log: the event is counted and the page told so.
        reqApp.invoke(bridge, "{\"action\":\"log\",\"_action\":\"a2\",\"params\":{\"events\":\"fair_open\"}}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"type\":\"log\""));

        // albums: the page's pictures open full screen at the chosen one.
        reqApp.invoke(bridge, "{\"action\":\"albums\",\"params\":{\"curIndex\":1,\"imageList\":[\""
                + AppRun.baseUrl + "files/seed/channel1.png\",\"" + AppRun.baseUrl + "files/seed/channel2.png\"]}}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Activity preview = next(web);
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.title)).getText().toString());

        // openLogin: the login screen opens with the page's note.
        reqApp.invoke(bridge, "{\"action\":\"openLogin\",\"_action\":\"a3\",\"params\":{\"toastText\":\"Sign in for prizes\"}}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Sign in for prizes", ShadowToast.getTextOfLatestToast());
        assertEquals(com.quadatra.getfun.module.login.LoginActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // A link to another site opens in the page, but that site gets no answer from the app.
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning true means the app takes this link over itself, and the last loaded URL then
        // becomes that link.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://elsewhere.example/prize"));
        client.onPageStarted(webView, "http://elsewhere.example/prize", null);
        // Had the app answered getUserInfo, a javascript:resApp URL would have replaced the
        // foreign link as the last loaded URL.
        reqApp.invoke(bridge, "{\"action\":\"getUserInfo\",\"_action\":\"a4\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("http://elsewhere.example/prize", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aWebPageActionTheAppDoesNotKnowIsAnsweredWithAnError() throws Exception {
        String team = user("13800000092", "Quiz team");
        String me = signIn("13800000091", "Kim");
        AppRun.server.sendOperatorMessage(Long.parseLong(idOf(team)), Long.parseLong(idOf(me)), "SYS_MSG",
                "Quiz", "Try the quiz", "getfun://web?url=" + AppRun.enc(AppRun.baseUrl + "files/quiz.html"));
        Activity web = openSystemMessage(AppRun.startMain(), "Try the quiz");
        android.webkit.WebView webView = web.findViewById(R.id.webView);
        Object bridge = shadowOf(webView).getJavascriptInterface("JInterface");
        // A request that is not JSON must not stop the bridge: the next request still gets its
        // answer.
        bridge.getClass().getMethod("reqApp", String.class).invoke(bridge, "not json");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        bridge.getClass().getMethod("reqApp", String.class).invoke(bridge, "{\"action\":\"clickEvent\",\"_action\":\"q1\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // An unknown action is answered with code -1 and the caller's _action.
        assertEquals("javascript:resApp({\"code\":-1,\"_action\":\"q1\"})", shadowOf(webView).getLastLoadedUrl());
    }

    /** The list of the screen's page that the fragment class shows. */
    private static ListView page(Activity screen, Class<?> fragment) {
        // Only fragments the support manager holds are searched; with no fragment of that class,
        // an AssertionError is thrown.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) screen)
                .getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no " + fragment.getName());
    }

    /** Opens the message tab's system messages and taps the one that shows the text. */
    private static Activity openSystemMessage(Activity main, String text) throws Exception {
        main.findViewById(R.id.tab_message).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ListView messages = page(main, com.quadatra.getfun.module.message.MessageListFragment.class);
        // The wait goes on until the message list holds more than one row.
        AppRun.waitFor(() -> messages.getCount() > 1);
        // The row chosen is the one whose item is a message list entry of type SYS_MSG.
        tapRow(messages, o -> o instanceof com.quadatra.getfun.jsonbean.JSONMessageMsgList.JSONMsgListData
                && ((com.quadatra.getfun.jsonbean.JSONMessageMsgList.JSONMsgListData) o).getMessageType().equals("SYS_MSG"));
        Activity system = next(main);
        ListView list = page(system, com.quadatra.getfun.module.message.SystemMessageFragment.class);
        AppRun.waitFor(() -> AppRun.shows(list, text));
        // The first visible system message is tapped, whatever it holds.
        tapRow(list, o -> true);
        return next(system);
    }

    /** Taps the first list row whose item satisfies the check. */
    private static void tapRow(ListView list, java.util.function.Predicate<Object> item) {
        AppRun.shows(list, "");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i shows adapter position firstVisiblePosition + i, so only rows on screen can
            // be matched.
            if (item.test(list.getItemAtPosition(list.getFirstVisiblePosition() + i))) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /** Uploads a file to the server's upload host as the Qiniu form upload does; returns its key. */
    private static String upload(String token, String key, byte[] data) throws Exception {
        String boundary = "b0undary";
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"wave.gif\"\r\n"
                + "Content-Type: image/gif\r\n\r\n").getBytes("UTF-8"));
        body.write(data);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        // The form goes to "upload" under the app server's base URL, not to a separate host.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppRun.baseUrl + "upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.getOutputStream().write(body.toByteArray());
        try (java.io.InputStream in = c.getInputStream()) {
            // The answer is JSON; its key field is returned.
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), "UTF-8"))
                    .getAsJsonObject().get("key").getAsString();
        }
    }

    // Returns null for a token that user never made.
    private static String idOf(String token) {
        return IDS.get(token);
    }

    // Depth-first search, including hidden views, for the first TextView whose text contains the
    // given text.
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Depth-first search for the first ListView; returns null if there is none.
    private static View listIn(View view) {
        if (view instanceof ListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Holds two kinds of entry per user: token to user id, and token + "/refresh" to refresh
    // token. It is static, so entries outlive a single test.
    private static final java.util.Map<String, String> IDS = new java.util.HashMap<>();

    /** A phone user made through the server's API, with a nickname; returns the access token. */
    private static String user(String mobile, String nick) throws Exception {
        // The server keeps the last code sent to each mobile, and lastVerifyCode reads it back to
        // complete the login.
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        String token = data.get("accessToken").getAsString();
        // The nickname is set after login, with the token just obtained.
        AppRun.call(token, "POST", "api/user/updateNickName", "nickName=" + AppRun.enc(nick));
        IDS.put(token, data.get("id").getAsString());
        IDS.put(token + "/refresh", data.get("refreshToken").getAsString());
        return token;
    }

    /** Stores a phone user's login in the app's prefs as the login screen does; returns the token. */
    private static String signIn(String mobile, String nick) throws Exception {
        String token = user(mobile, nick);
        // These keys and the session fields are what signIn writes in place of the login screen,
        // so the app starts signed in as this user.
        PrefUtil.putString("access_token", token);
        PrefUtil.putString("refresh_token", IDS.get(token + "/refresh"));
        PrefUtil.putBoolean("user_is_login", true);
        UserSession.getInstance().setUserId(IDS.get(token));
        UserSession.getInstance().setNickname(nick);
        PrefUtil.putBoolean("FIRST_INIT", false);
        return token;
    }

    // images is appended without encoding, so callers can pass extra "&images=" pairs in it; the
    // new content id is returned.
    private static String post(String token, String path, String text, String images) throws Exception {
        return AppRun.call(token, "POST", path, "content=" + AppRun.enc(text) + "&images=" + images)
                .getAsJsonObject("data").getAsJsonObject("content").get("id").getAsString();
    }

    private static void comment(String token, String contentId, String text, String replyTo) throws Exception {
        // replyCommentId is sent only when replyTo is not null.
        AppRun.call(token, "POST", "api/comment/addContentComment", "contentId=" + contentId + "&content="
                + AppRun.enc(text) + (replyTo == null ? "" : "&replyCommentId=" + replyTo));
    }

    /**
     * Finds the home feed row that shows the text and opens that post's link, as a push message or a
     * web page hands it to the app's router, then brings up the detail it opens.
     */
    private static Activity openPost(Activity main, String text) throws Exception {
        StickyListHeadersListView list = main.findViewById(R.id.slhlv_list);
        View[] row = new View[1];
        AppRun.waitFor(() -> (row[0] = feedRow(list, text)) != null);
        // The row view is mapped to its adapter position through the wrapped list, and that item
        // must be a ContentEntity.
        Object item = list.getItemAtPosition(list.getWrappedList().getPositionForView(row[0]));
        String id = ((JSONContentList.ContentEntity) item).getContent().getId();
        com.quadatra.getfun.util.UriRouter.handleUri(main, "getfun://detail/" + id);
        return next(main);
    }

    /**
     * The home feed row that shows the text, its entry's position first brought into view wherever
     * it stands in the feed: only the rows in view are laid out, and a list that is not in touch
     * mode keeps its selected load-more footer in view.
     */
    private static View feedRow(StickyListHeadersListView list, String text) {
        int position = feedPosition(list, text);
        if (position < 0) {
            return null;
        }
        // Selecting the position brings its row into view so that it is laid out.
        list.setSelection(position);
        return rowShowing(list, text);
    }

    /** The position of the feed's first post whose text contains the given text, or -1. */
    private static int feedPosition(StickyListHeadersListView list, String text) {
        // Items of other types, or entries with no content, are skipped; the first title that
        // contains the text wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof JSONContentList.ContentEntity
                    && ((JSONContentList.ContentEntity) item).getContent() != null
                    && String.valueOf(((JSONContentList.ContentEntity) item).getContent().getTitle()).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static View rowShowing(View view, String text) {
        AppRun.shows(view, "");
        // A row is a view whose parent is the sticky list's WrapperView and that holds the text
        // somewhere below it.
        if (view.getParent() instanceof View && view.getParent().getClass().getSimpleName().equals("WrapperView")
                && holds(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // True if the view or any descendant is a TextView whose text contains the given text.
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Brings up the screen the activity just started. */
    private static Activity next(Activity from) {
        // The intent is taken off the queue, so each started screen is brought up once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent's component is not read: every screen reached through next is built as
        // FragmentCacheActivity.
        Activity next = Robolectric.buildActivity(FragmentCacheActivity.class, intent).setup().get();
        // Idling runs work posted during setup, such as the first load.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return next;
    }
}
