/*
 * Drives the app's share flows end to end under Robolectric, against a local server that AppRun
 * starts once for the whole class. Before each test, showAPost clears the WeChat and QQ requests
 * recorded so far, makes QQ look installed, publishes a post as one user and opens the main screen
 * until the feed shows that post. The post's id is kept in postId so that share links can be
 * matched and its heat read back from the server. A share button in a feed row only records the
 * intent it starts, so each test builds the next screen itself. The tests then check what the
 * WeChat, QQ and Weibo API classes recorded, the clipboard and the toasts.
 */
package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.google.gson.JsonObject;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.WeiboResponseActivity;
import com.quadatra.getfun.util.PrefUtil;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Main screen, opened fresh by showAPost for each test; the tests read taps and started
     * intents from it.
     */
    private Activity main;
    /**
     * Id the server gave the post made in showAPost, read from data.content.id of its answer; the
     * tests expect share links to end with "id=" plus this value.
     */
    private String postId;

    /**
     * One server serves every test in the class; stopServer ends it after the last one.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Before
    public void showAPost() throws Exception {
        // Requests left by an earlier test would shift the get(0) and get(1) indexes read below.
        // The answer goes back to OK because WXAPIFactory's answer is set statically, and the
        // cancelled-share test leaves ERROR set.
        WXAPIFactory.getRequests().clear();
        WXAPIFactory.setAnswer(WXAPIFactory.Answer.OK);
        Tencent.getRequests().clear();
        // Makes the shadow package manager report com.tencent.mobileqq as installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // The login result is the credential AppRun.call sends with the post request.
        String author = AppRun.phoneLogin("13800000002");
        JsonObject post = AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Share me"));
        postId = post.getAsJsonObject("data").getAsJsonObject("content").get("id").getAsString();
        // Written before startMain, so the main screen starts with the flag already false.
        PrefUtil.putBoolean("FIRST_INIT", false);
        main = AppRun.startMain();
        // row() can only find the post's row once its text is on screen.
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "Share me"));
    }

    /** Taps a share button of the post's row in the home feed and brings up the share screen. */
    private Activity tapShare(int buttonId) throws Exception {
        row(main.getWindow().getDecorView()).findViewById(buttonId).performClick();
        // The click does not launch anything; Robolectric only records the intent, which is
        // checked here and then built into a ShareActivity taken through create, start and resume.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, share).setup().get();
    }

    /**
     * Depth-first search for the first list child that shows "Share me". A list's rows are tested
     * first; if none matches, the search still walks into the list's children like any other
     * group. It returns null when nothing matches, so a caller's findViewById then throws a
     * NullPointerException.
     */
    private View row(View view) {
        if (view instanceof AbsListView) {
            AppRun.shows(view, "Share me");
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRun.shows(list.getChildAt(i), "Share me")) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the post's heatCount from the detail API, sending a null credential.
     */
    private int heat() throws Exception {
        return AppRun.call(null, "GET", "api/content/detail/2_0?id=" + postId, null)
                .getAsJsonObject("data").getAsJsonObject("content").get("heatCount").getAsInt();
    }

    @Test
    public void aPostGoesToWeChatQqAndWeiboAndTheServerCountsEachShare() throws Exception {
        // WeChat chat share: the first recorded request must use the session scene and carry the
        // post's text as its title and a link ending in its id.
        Activity share = tapShare(R.id.iv_feed_share_weixin);
        // The request is read only after the share screen is finishing.
        AppRun.waitFor(share::isFinishing);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getRequests().get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Share me", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("id=" + postId));
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());

        // The timeline share is the second WeChat request, at index 1.
        share = tapShare(R.id.iv_feed_share_weixin_circle);
        AppRun.waitFor(share::isFinishing);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.getRequests().get(1)).scene);

        // QQ and Qzone each add one request to Tencent's list, so the list holds 2.
        share = tapShare(R.id.iv_feed_share_qq);
        AppRun.waitFor(share::isFinishing);
        share = tapShare(R.id.iv_feed_share_qz);
        AppRun.waitFor(share::isFinishing);
        assertEquals(2, Tencent.getRequests().size());

        // The Weibo share goes through a second screen: the intent ShareActivity starts is built
        // into WeiboResponseActivity, and both screens must finish. Weibo is not among the 4 in
        // the heat check below, which counts 2 WeChat plus 2 QQ shares.
        Activity weiboShare = tapShare(R.id.iv_feed_share_weibo);
        Intent weibo = shadowOf(weiboShare).getNextStartedActivity();
        Activity poster = Robolectric.buildActivity(WeiboResponseActivity.class, weibo).setup().get();
        AppRun.waitFor(() -> poster.isFinishing() && weiboShare.isFinishing());
        SendMultiMessageToWeiboRequest sent = (SendMultiMessageToWeiboRequest) WeiboShareSDK.getRequests().get(0);
        assertTrue(sent.multiMessage.textObject.text.contains("Share me"));

        // Each WeChat and QQ share, as it starts, is counted by the server in the post's heat.
        AppRun.waitFor(() -> heat() == 4);
    }

    @Test
    public void copyLinkPutsThePostsLinkOnTheClipboard() throws Exception {
        // Reuses the intent from the WeChat button and adds two extras, so that the built screen
        // offers R.id.copyLink for the test to click.
        row(main.getWindow().getDecorView()).findViewById(R.id.iv_feed_share_weixin).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        share.putExtra(ShareActivity.SHARE_SHOW_LAYOUT, true);
        share.putExtra(ShareActivity.IS_SHOW_COPY_LINK, true);
        Activity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        screen.findViewById(R.id.copyLink).performClick();
        // Runs what the click posted (ButterKnife enables clicks again after each one).
        ShadowLooper.idleMainLooper();
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be the post's link. After the copy, a success toast must
        // show and the screen must be finishing.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("id=" + postId));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.copy_link_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCancelledOrFailedShareClosesWithoutSuccess() throws Exception {
        // Both answers run in one test: the answer set at the start of a round is what that
        // round's WeChat request gets.
        for (WXAPIFactory.Answer answer : new WXAPIFactory.Answer[]{WXAPIFactory.Answer.CANCEL, WXAPIFactory.Answer.ERROR}) {
            // Clears the toasts of the previous round, so a toast left by the CANCEL round can't
            // satisfy the ERROR round's check.
            ShadowToast.reset();
            WXAPIFactory.setAnswer(answer);
            Activity share = tapShare(R.id.iv_feed_share_weixin);
            AppRun.waitFor(share::isFinishing);
            // Neither answer may give RESULT_OK or show any toast.
            assertNotEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
            assertEquals(null, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    @Config(shadows = {FrescoImages.NativeLoader.class, FrescoImages.MemoryChunk.class, FrescoImages.Decoder.class,
            FrescoImages.Gif.class, FrescoImages.GifFrameImage.class})
    public void aGifPostIsEditedWithATextAndGoesToWeChatAsAnEmoji() throws Exception {
        // Installed first, because the editor's next step runs ffmpeg.
        AppRun.installFfmpeg();
        // A 60 × 40 GIF with 3 frames, which the size and frame checks at the end depend on.
        gifPostInTheFeed("Spinning top", gif(60, 40, 3));
        // The feed loads the GIF once its window is up.
        FrescoImages.windowShown(main);
        // Waits until the row's OnePicture reports its image ready; the next test shows that a tap
        // before that only gives a toast.
        AppRun.waitFor(() -> ((com.quadatra.getfun.view.OnePicture) ((ViewGroup) HomeFeedTest.row(main, "Spinning top")
                .findViewById(R.id.rl_image)).getChildAt(0)).isImageReady());
        Activity editor = tapGifShare("Spinning top");
        // The editor downloads the GIF and shows it for editing.
        AppRun.waitFor(() -> editor.findViewById(R.id.gif_loading).getVisibility() == View.GONE);
        // The screen is drawn at the GIF's size.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        android.widget.EditText text = editor.findViewById(R.id.tv_text);
        text.setText("Round and round");
        editor.findViewById(R.id.tv_next).performClick();

        // ffmpeg makes the palette, the resized GIF and the GIF with the text on it, then the share screen opens.
        final Intent[] sharing = new Intent[1];
        // The one-element array lets the lambda hand the intent out. Polling
        // getNextStartedActivity keeps going until the ffmpeg steps are done and the share screen
        // has been started.
        AppRun.waitFor(() -> (sharing[0] = shadowOf(editor).getNextStartedActivity()) != null);
        Activity share = Robolectric.buildActivity(com.quadatra.getfun.sns.ShareGifActivity.class, sharing[0]).setup().get();
        AppRun.waitFor(share::isFinishing);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getRequests().get(0);
        java.io.File made = new java.io.File(((com.tencent.mm.sdk.openapi.WXEmojiObject) req.message.mediaObject).emojiPath);
        javax.imageio.ImageReader reader = AppRun.gifReader(made);
        // The 3 frames of the source must all reach the emoji file.
        assertEquals(3, reader.getNumImages(true));
        // The longer side is the editor's 250 pixels, the other keeps the 60:40 shape.
        assertEquals(250, reader.getWidth(0));
        // Worked: 250 × 40 / 60 = 166.67, and 166 is expected, so the shorter side is rounded
        // down.
        assertEquals(166, reader.getHeight(0));
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
    }

    @Test
    @Config(shadows = {FrescoImages.NativeLoader.class, FrescoImages.MemoryChunk.class, FrescoImages.Decoder.class,
            FrescoImages.Gif.class, FrescoImages.GifFrameImage.class})
    public void aGifThatHasNotLoadedIsNotEdited() throws Exception {
        // A 60 × 40 GIF with 2 frames, posted while the server is still up.
        gifPostInTheFeed("Lost top", gif(60, 40, 2));
        // The server can't be reached once the feed lists the post, so its GIF never loads.
        AppRun.whileServerDown(() -> {
            FrescoImages.windowShown(main);
            HomeFeedTest.row(main, "Lost top").findViewById(R.id.iv_feed_share_weixin).performClick();
        });
        // The tap only shows image_not_ready and starts no editor.
        assertEquals(main.getString(R.string.image_not_ready), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Another user posts the GIF; the refreshed feed lists it. */
    private void gifPostInTheFeed(String text, byte[] gif) throws Exception {
        // A second account, not showAPost's author.
        String author = AppRun.phoneLogin("13800000003");
        // The images field carries what HomeFeedTest.upload returned for the GIF bytes.
        AppRun.call(author, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc(text)
                + "&images=" + HomeFeedTest.upload(author, gif));
        // Tapping the home tab reloads the feed so the new post appears; the wait then holds until
        // its text shows.
        main.findViewById(R.id.tab_home).performClick();
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), text));
    }

    /** Taps the GIF post's WeChat share, which brings up the GIF editor. */
    private Activity tapGifShare(String text) throws Exception {
        HomeFeedTest.row(main, text).findViewById(R.id.iv_feed_share_weixin).performClick();
        // The editor is built from the recorded intent in FragmentCacheActivity and is given a
        // shown window, as the feed was, so its Fresco images can load.
        Activity editor = Robolectric.buildActivity(com.quadatra.getfun.framework.FragmentCacheActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        FrescoImages.windowShown(editor);
        return editor;
    }

    /** A GIF of the given size whose frames each have a colour of their own. */
    private static byte[] gif(int width, int height, int frames) throws Exception {
        // Takes the first GIF writer ImageIO offers; prepareWriteSequence lets it write every
        // frame into one animated file.
        javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName("gif").next();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.stream.ImageOutputStream stream = javax.imageio.ImageIO.createImageOutputStream(out);
        writer.setOutput(stream);
        writer.prepareWriteSequence(null);
        for (int i = 0; i < frames; i++) {
            java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = frame.createGraphics();
            // Hue i / frames gives each frame its own colour: with 3 frames the hues are 0, 1/3
            // and 2/3, which are red, green and blue.
            g.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB(i / (float) frames, 1, 1)));
            g.fillRect(0, 0, width, height);
            g.dispose();
            writer.writeToSequence(new javax.imageio.IIOImage(frame, null, null), null);
        }
        // endWriteSequence finishes the file, and closing the stream flushes it into out before
        // the bytes are taken.
        writer.endWriteSequence();
        stream.close();
        return out.toByteArray();
    }

    @Test
    public void aWebPageSharesWhatItsScriptAsksFor() throws Exception {
        // Opens page.html from the test server; the web screen's intent is recorded on main and
        // built below.
        com.quadatra.getfun.detail.CommonWebFragment.showWebPage(main, AppRun.baseUrl + "files/page.html", "Page");
        Activity web = Robolectric.buildActivity(com.quadatra.getfun.framework.FragmentCacheActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        android.webkit.WebView webView = web.findViewById(R.id.webView);
        // JInterface is the name under which the page's script reaches the app. reqApp is called
        // on it by reflection, with the JSON a script would send.
        Object bridge = shadowOf(webView).getJavascriptInterface("JInterface");
        // The page's script asks the app to share it.
        bridge.getClass().getMethod("reqApp", String.class).invoke(bridge, "{\"action\":\"share\",\"_action\":\"7\",\"params\":"
                + "{\"url\":\"http%3A%2F%2Fpage.example%2Fa\",\"title\":\"A page\",\"content\":\"About it\",\"picUrl\":\"" + AppRun.baseUrl + "files/seed/avatar1.png\"}}");
        // Runs what reqApp posted to the main thread, which starts the share screen.
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(web).getNextStartedActivity();
        Activity share = Robolectric.buildActivity(ShareActivity.class, pick).setup().get();
        share.findViewById(R.id.shareToWeixin).performClick();
        // The share waits for the page's picture, at most 10 s.
        AppRun.waitFor(() -> {
            // Each poll advances the main looper by 1 s, so the 10 s picture wait can run out in
            // the looper's time.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return share.isFinishing();
        });
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getRequests().get(0);
        assertEquals("A page", req.message.title);
        assertEquals("http://page.example/a", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
