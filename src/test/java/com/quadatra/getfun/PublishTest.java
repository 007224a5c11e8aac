/*
 * Runs the app's publish flows end to end under Robolectric, against the local server AppRun
 * starts: album posts under a tag, forwards, retries after a failure, GIFs from the camera, and
 * votes, links and articles in groups. Each test signs a user in by writing what PrefUtil and
 * UserSession hold, writes pictures that the fake media store lists, and taps through the screens,
 * bringing up each started activity by hand. Publishing only records a PublishService start. The
 * test takes that intent and runs the service itself, so it controls when the post is sent, then
 * checks both the screen and the server.
 */
package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.module.publish.PublishActivity;
import com.quadatra.getfun.publish.PublishArticleActivity;
import com.quadatra.getfun.publish.PublishService;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * Tests share the class's server and the static list of media-store files, which is reset before
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /**
     * The list is static and would otherwise carry pictures from an earlier test. Registering the
     * provider under the media store's authority makes the app's media queries reach it.
     */
    @Before
    public void emptyMediaStore() {
        MediaStoreRows.files.clear();
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    @Test
    public void picksPhotosOfAnAlbumAndPublishesThemUnderATag() throws Exception {
        // Another user's post under the tag gives the tag's page something to load, which the test
        // waits on before publishing.
        String other = AppRun.phoneLogin("13800000020");
        AppRun.call(other, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Harbour lights")
                + "&tagName=" + AppRun.enc("狗") + "&images=seed/tag2.png");
        String me = signIn("13800000021", "Marina");
        photo("Holiday", "sea.jpg");
        photo("Camera", "cat.jpg");

        // The publish button of a tag's page (the featured banner's) publishes under that tag.
        Activity main = AppRun.startMain();
        main.findViewById(R.id.tab_discover).performClick();
        AppRun.waitFor(() -> AppRun.shows(main.getWindow().getDecorView(), "汪星人集合"));
        // The title of the tag's featured banner opens that tag's page.
        clickRow(main.getWindow().getDecorView(), "汪星人集合");
        Activity tag = follow();
        AppRun.waitFor(() -> AppRun.shows(tag.getWindow().getDecorView(), "Harbour lights"));
        // The tag page's publish button starts the album picker, and the post uses the one photo
        // of the Holiday album.
        Activity detail = pickAndConfirm(tag, R.id.iv_publish, "Holiday");
        ((EditText) detail.findViewById(R.id.editText)).setText("Waves at noon");
        assertTrue(clickText(detail.getWindow().getDecorView(), "发布"));

        // Taken before the feed opens. Publishing only records the service start, and nothing is
        // sent until the test runs the service.
        Intent service = shadowOf(detail).getNextStartedService();
        Activity feed = openFeed(detail);
        // The post waits in the feed with its progress until the service sends it.
        assertTrue(feed.findViewById(R.id.pb_progress).isShown());
        // Runs the recorded start with flags 0 and start id 1 on a newly built service.
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
        AppRun.waitFor(() -> AppRun.shows(feed.getWindow().getDecorView(), "Waves at noon"));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        // The tag's id comes from the tag fragment's arguments, and the newest content of that tag
        // must be the post just sent.
        String tagId = fragmentOf(tag).getArguments().getString(com.quadatra.getfun.module.discover.TwiceDimensionFragment.ID_ARG_KEY);
        JsonObject newest = AppRun.call(me, "GET", "api/tag/2_0/newContents?tagId=" + tagId, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Waves at noon", newest.getAsJsonObject("content").get("title").getAsString());
    }

    @Test
    public void forwardsAPostOfTheFeedWithAComment() throws Exception {
        String other = AppRun.phoneLogin("13800000030");
        JsonObject post = AppRun.call(other, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Mountain pass at dawn"));
        String me = signIn("13800000031", "Tomas");
        // Following the author, the user sees the feed rather than the first-day follow picker.
        AppRun.call(me, "POST", "api/userfollower/follow", "userId=" + authorOf(post));
        Activity main = AppRun.startMain();
        View feedView = main.getWindow().getDecorView();
        AppRun.waitFor(() -> AppRun.shows(feedView, "Mountain pass at dawn"));

        // findViewById finds the forward button of the first feed row, which belongs to the only
        // post.
        main.findViewById(R.id.iv_feed_picture_item_transmit).performClick();
        // The forward screen opens in a FragmentCacheActivity built from the intent the main
        // screen started.
        Activity transmit = Robolectric.buildActivity(FragmentCacheActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) transmit.findViewById(R.id.editText)).setText("Worth the climb");
        assertTrue(clickText(transmit.getWindow().getDecorView(), "发布"));

        // The forward is sent by the screen itself, with no service run; the screen finishes
        // afterwards.
        AppRun.waitFor(transmit::isFinishing);
        assertEquals(transmit.getString(R.string.transmit_success), ShadowToast.getTextOfLatestToast());
        AppRun.waitFor(() -> AppRun.shows(feedView, "Worth the climb"));
    }

    @Test
    public void aPublishThatFailsIsRetriedFromTheFeed() throws Exception {
        String other = AppRun.phoneLogin("13800000040");
        // Another user's post, so the feed has content while the new post waits in it.
        AppRun.call(other, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Old gate"));
        signIn("13800000041", "Ines");
        photo("Garden", "rose.jpg");
        Activity detail = pickAndConfirm(AppRun.startMain(), R.id.tab_publish, "Garden");
        ((EditText) detail.findViewById(R.id.editText)).setText("First rose of the year");
        assertTrue(clickText(detail.getWindow().getDecorView(), "发布"));
        Intent service = shadowOf(detail).getNextStartedService();
        Activity feed = openFeed(detail);
        View feedView = feed.getWindow().getDecorView();

        // The server can't be reached while the post is sent: the feed row shows the failure.
        AppRun.whileServerDown(() -> {
            Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
            AppRun.waitFor(() -> AppRun.shows(feedView, "") && feed.findViewById(R.id.tv_fail).isShown());
        });
        // The failed row offers a retry button.
        assertTrue(feed.findViewById(R.id.iv_republish).isShown());

        feed.findViewById(R.id.iv_republish).performClick();
        // The retry starts the service again from the feed. It uses start id 2 because it is the
        // second run in this flow.
        Robolectric.buildService(PublishService.class, shadowOf(feed).getNextStartedService()).create().startCommand(0, 2);
        AppRun.waitFor(() -> AppRun.shows(feedView, "First rose of the year"));
    }

    @Test
    public void publishingWithEveryPictureRemovedIsRefused() throws Exception {
        signIn("13800000051", "Olek");
        photo("Street", "bike.jpg");
        Activity detail = pickAndConfirm(AppRun.startMain(), R.id.tab_publish, "Street");
        ((EditText) detail.findViewById(R.id.editText)).setText("Only words");
        // The delete button removes the one picked picture and leaves the text in place.
        AbsListView pictures = detail.findViewById(R.id.lv_list);
        AppRun.shows(pictures, "");
        detail.findViewById(R.id.delete).performClick();
        assertTrue(clickText(detail.getWindow().getDecorView(), "发布"));
        // Refused with a toast, and no service start is recorded.
        assertEquals("请上传至少一张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedService());
    }


    /**
     * Both shadows apply to this test only, so preview frames are written as JPEG and filtered in
     * Java.
     */
    @Test
    @Config(shadows = {JpegYuvImage.class, JavaGpuImage.class})
    public void takesAGifWithTheCameraEditsAndPublishesIt() throws Exception {
        AppRun.call(AppRun.phoneLogin("13800000060"), "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Still life"));
        String me = signIn("13800000061", "Kasia");
        // The GIF is written by ffmpeg, which is installed here for this test.
        AppRun.installFfmpeg();
        // The device has the OpenGL ES 2 that the GIF filters draw with.
        android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
        // The GL ES version keeps the major number in the upper 16 bits and the minor in the
        // lower, so 0x20000 is 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Activity main = AppRun.startMain();
        main.findViewById(R.id.tab_publish).performClick();
        Activity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The GIF page comes first; the device's display gives the camera preview its surface.
        SurfaceView preview = publish.findViewById(R.id.sfv_camrea_preview);
        // The loop runs over a copy of the callback list, so a callback that adds or removes
        // callbacks cannot disturb it. Each callback is told of a created surface and then of a
        // 1080 x 1080 change.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
            c.surfaceCreated(holder);
            c.surfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1080);
        }
        // The first shutter tap starts recording, and the second tap, after the frames, stops it.
        publish.findViewById(R.id.iv_take_photo).performClick();
        // The camera delivers three preview frames, 200 ms apart: each one is kept.
        Camera.Size size = ((Camera) field(fragmentOf(publish), "camera")).getParameters().getPreviewSize();
        // The camera is the fragment's private field, read by reflection, and its preview size
        // sets the size of the NV21 frames.
        for (int i = 0; i < 3; i++) {
            shadowOf((Camera) field(fragmentOf(publish), "camera")).invokePreviewCallback(nv21(size.width, size.height, i));
            // Frames are named by the wall-clock time they arrive at.
            Thread.sleep(200);
            // Real time and looper time both move 200 ms, so the frames are apart both in wall
            // time and in the app's timers.
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        publish.findViewById(R.id.iv_take_photo).performClick();
        // The frames are written on the camera screen's own thread while the user looks on.
        Object writer = field(fragmentOf(publish), "frameWriter");
        // The wait ends when the writer's pendingFrames list is empty, and only then is the
        // progress read.
        AppRun.waitFor(() -> ((List<?>) field(writer, "pendingFrames")).isEmpty());
        // The progress bar's value after the three frames.
        assertEquals(12, ((ProgressBar) publish.findViewById(R.id.progress)).getProgress());
        publish.findViewById(R.id.iv_next).performClick();

        Activity gif = Robolectric.buildActivity(FragmentCacheActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        // The preview plays the three camera frames in a loop, turned upright and cut square.
        AppRun.waitFor(() -> frame(gif.getWindow().getDecorView()) != null);
        // Four samples 200 ms apart show frames a, b, c and then a again: three distinct
        // descriptions, with the fourth repeating the first.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shown.add(shadowOf(frame(gif.getWindow().getDecorView())).getDescription());
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(3, new java.util.HashSet<>(shown).size());
        assertEquals(shown.get(0), shown.get(3));
        // Checks the description chain that Robolectric records for a bitmap: made at the preview
        // size, rotated by 90 and scaled to 400 x 400.
        assertTrue(shown.get(0), shown.get(0).contains("width " + size.width + " and height " + size.height)
                && shown.get(0).contains("rotate 90.0") && shown.get(0).endsWith("scaled to 400 x 400 with filter true"));
        // A filter by its name: every frame goes through the filter's lookup picture.
        assertTrue(clickText(gif.getWindow().getDecorView(), gif.getString(R.string.gif_filter_moka)));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The lookup picture's top-left colour, compared as hex strings so that a failure prints
        // both colours readably.
        int moka = android.graphics.BitmapFactory.decodeResource(gif.getResources(), R.mipmap.moka).getPixel(0, 0);
        assertEquals(Integer.toHexString(moka), Integer.toHexString(frame(gif.getWindow().getDecorView()).getPixel(200, 200)));
        // The first frame is tapped out of the GIF; two frames are the least it keeps.
        ViewGroup strip = (ViewGroup) field(fragmentOf(gif), "frameStrip");
        // The strip is a private field of the GIF fragment. The first tap removes frame 0 and
        // leaves 2. The second tap, on the new first frame, is refused with a toast, so two frames
        // remain.
        strip.getChildAt(0).performClick();
        strip.getChildAt(0).performClick();
        assertEquals("最少需要2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(2, strip.getChildCount());

        // Next has ffmpeg write the GIF, which goes on to the publish page.
        assertTrue(clickText(gif.getWindow().getDecorView(), "下一步"));
        // The GIF is written and the publish details screen follows.
        Activity detail = follow();
        ((EditText) detail.findViewById(R.id.editText)).setText("Moving picture");
        assertTrue(clickText(detail.getWindow().getDecorView(), "发布"));
        Intent service = shadowOf(detail).getNextStartedService();
        Activity feed = openFeed(detail);
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
        AppRun.waitFor(() -> AppRun.shows(feed.getWindow().getDecorView(), "Moving picture"));
        // The server keeps the uploaded GIF: the two frames left, in the filter's colour.
        JsonObject sent = AppRun.call(me, "GET", "api/content/front/2_4", null).getAsJsonObject("data")
                .getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonObject("content");
        // The server marks the content as a GIF, and its image address is the uploaded file.
        assertTrue(sent.get("gif").getAsBoolean());
        String gifUrl = sent.get("image").getAsString();
        // The GIF is fetched from the server's image address and read with AppRun's reader.
        javax.imageio.ImageReader reader = AppRun.gifReader(new java.net.URL(gifUrl).openStream());
        assertEquals(2, reader.getNumImages(true));
        // The pixel at the same place that was checked on the filtered preview.
        int rgb = reader.read(0).getRGB(200, 200);
        // Shifts 0, 8 and 16 take blue, green and red. Each channel must lie within 8 of the
        // lookup colour, which allows for the small colour changes of writing the GIF.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals((moka >> shift) & 0xff, (rgb >> shift) & 0xff, 8);
        }
    }


    @Test
    public void publishesAVoteFromAGroup() throws Exception {
        String owner = AppRun.phoneLogin("13800000070");
        AppRun.call(owner, "POST", "api/user/updateAvatar", "avatar=seed/avatar3.png");
        JsonObject group = AppRun.call(owner, "POST", "api/interestGroup/create", "name=" + AppRun.enc("Beach Lovers")
                + "&description=" + AppRun.enc("Sand and sea") + "&funId=1&imageKey=seed/group2.png&address=" + AppRun.enc("Pier 9"));
        String me = signIn("13800000071", "Noor");
        AppRun.call(me, "POST", "api/user/updateAvatar", "avatar=seed/avatar1.png");
        UserSession.getInstance().setAvatar(AppRun.baseUrl + "files/seed/avatar1.png");
        // Joining gives the group two members, the owner and the user, which is the header text
        // waited on below.
        AppRun.call(me, "POST", "api/interestGroup/join", "groupId=" + group.getAsJsonObject("group").getAsJsonObject("interestGroup").get("id").getAsString());
        File left = photo("Trip", "north.jpg");
        File right = photo("Trip", "south.jpg");

        Activity main = AppRun.startMain();
        // Opens the user's group list as a fragment screen started from main.
        FragmentCacheActivity.startFragment(main, com.quadatra.getfun.getbang.MyGetBangListFragment.class.getName(), null);
        Activity groups = follow();
        AppRun.waitFor(() -> AppRun.shows(groups.getWindow().getDecorView(), "Beach Lovers"));
        clickRow(groups.getWindow().getDecorView(), "Beach Lovers");
        Activity content = follow();
        // The group's header (its members, counted by the server) is in before the user taps.
        AppRun.waitFor(() -> AppRun.shows(content.getWindow().getDecorView(), "2 members"));
        content.findViewById(R.id.layout_publish_vote).performClick();
        Activity vote = follow();
        ((EditText) vote.findViewById(R.id.vote_describe)).setText("Which beach is better?");
        ((EditText) vote.findViewById(R.id.left)).setText("North");
        ((EditText) vote.findViewById(R.id.right)).setText("South");
        // Each side's picture comes back from the picture picker.
        ShadowLooper.idleMainLooper();
        // Each picture button starts the picker, whose result carries the file path under
        // profile_avatar.
        vote.findViewById(R.id.image_left).performClick();
        shadowOf(vote).receiveResult(shadowOf(vote).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("profile_avatar", left.getPath()));
        ShadowLooper.idleMainLooper();
        vote.findViewById(R.id.image_right).performClick();
        shadowOf(vote).receiveResult(shadowOf(vote).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("profile_avatar", right.getPath()));
        // Tapping the view tagged 0 records the service start and finishes the vote screen, as the
        // asserts below check.
        vote.getWindow().getDecorView().findViewWithTag(0).performClick();

        Intent service = shadowOf(vote).getNextStartedService();
        assertTrue(vote.isFinishing());
        // The vote waits in the group's list while the service sends it.
        View groupView = content.getWindow().getDecorView();
        // The vote is listed in the group before the service has run.
        AppRun.waitFor(() -> AppRun.shows(groupView, "Which beach is better?"));
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
        // Polls the front feed until the server holds the vote; get(0) below then takes it as the
        // newest content.
        AppRun.waitFor(() -> AppRun.call(me, "GET", "api/content/front/2_4", null).toString().contains("Which beach is better?"));
        JsonObject sent = AppRun.call(me, "GET", "api/content/front/2_4", null).getAsJsonObject("data")
                .getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonObject("content");
        assertEquals("VOTE", sent.get("type").getAsString());
        // Both sides are kept in order, left first and right second.
        assertEquals(2, sent.getAsJsonArray("voteItems").size());
        assertEquals("North", sent.getAsJsonArray("voteItems").get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("South", sent.getAsJsonArray("voteItems").get(1).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void publishesALinkFromAGroup() throws Exception {
        String me = signInWithAvatar("13800000081", "Ravi");
        // A group from another owner that the user joins, so it has the two members openGroup
        // waits for.
        String groupId = groupJoined("13800000080", "Kite Club", me);
        Activity content = openGroup("Kite Club");
        content.findViewById(R.id.layout_publish_link).performClick();
        Activity link = follow();
        ((EditText) link.findViewById(R.id.say_something)).setText("The best kite guide");
        ((EditText) link.findViewById(R.id.link)).setText("https://kites.example/guide");
        // The view tagged 1001 sends the link.
        link.getWindow().getDecorView().findViewWithTag(1001).performClick();

        Intent service = shadowOf(link).getNextStartedService();
        assertTrue(link.isFinishing());
        AppRun.waitFor(() -> AppRun.shows(content.getWindow().getDecorView(), "The best kite guide"));
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
        // Polls the group's content list until the server holds the post.
        AppRun.waitFor(() -> AppRun.call(me, "GET", "api/interestGroup/contents?groupId=" + groupId, null).getAsJsonArray("data").size() > 0);
        JsonObject sent = AppRun.call(me, "GET", "api/interestGroup/contents?groupId=" + groupId, null).getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonObject("content").getAsJsonObject("contentSummary");
        assertEquals("LINK", sent.get("type").getAsString());
        assertEquals("The best kite guide", sent.get("title").getAsString());
        assertEquals("https://kites.example/guide", sent.get("url").getAsString());
        // Opened again, the group's page lists the link the server keeps.
        Activity again = openGroup("Kite Club");
        // Opened again, the group's page lists the link address the server keeps.
        AppRun.waitFor(() -> AppRun.shows(again.getWindow().getDecorView(), "https://kites.example/guide"));
    }

    @Test
    public void publishesAnArticleWithLocationAndGroup() throws Exception {
        String me = signInWithAvatar("13800000091", "Lena");
        // Two groups are joined, and only the chosen one may receive the article, as the last
        // assert checks.
        String other = groupJoined("13800000090", "Night Owls", me);
        String chosen = groupJoined("13800000092", "Star Gazers", me);
        File moon = photo("Sky", "moon.jpg");
        // The position the device reports. The map starts away from it, so the test drags the map
        // onto the place, as the comment below says.
        AMapLocationClient.setDevicePosition(new AMapLocation(30.26, 120.15, "浙江省", "杭州市", "西湖区", "北山街"));
        Activity main = AppRun.startMain();
        // The article editor opens the way the earlier main screen opened it.
        main.startActivity(new Intent(main, PublishArticleActivity.class));
        Activity article = follow();

        // The place: the map's centre, named by the geocoder. The map starts away from the device,
        // so the user drags it until the marker is on the place.
        article.findViewById(R.id.add_address).performClick();
        Activity location = follow();
        com.quadatra.getfun.publish.LocationFragment picker = (com.quadatra.getfun.publish.LocationFragment) fragmentOf(location);
        ((com.amap.api.maps2d.model.Marker) field(picker, "marker")).setPosition(new com.amap.api.maps2d.model.LatLng(30.26, 120.15));
        // The marker is the picker's private field. Putting it on the place and firing the end of
        // a camera change makes the picker look up the places there.
        picker.onCameraChangeFinish(null);
        AbsListView places = location.findViewById(R.id.addrList);
        // The list row joins district and street, and the address field later adds the city in
        // front.
        AppRun.waitFor(() -> AppRun.shows(places, "西湖区北山街"));
        clickRow(places, "西湖区北山街");
        // The location screen finished on the row tap, and its result fills the address field.
        returnResult(article, location);
        assertEquals("杭州市西湖区北山街", ((TextView) article.findViewById(R.id.add_address)).getText().toString());
        // The group, from the user's groups.
        article.findViewById(R.id.get_bang_container).performClick();
        Activity groups = follow();
        AppRun.waitFor(() -> AppRun.shows(groups.getWindow().getDecorView(), "Star Gazers"));
        clickRow(groups.getWindow().getDecorView(), "Star Gazers");
        // Leaving the group list with back returns the chosen group as its result.
        groups.onBackPressed();
        returnResult(article, groups);

        ((EditText) article.findViewById(R.id.article_title)).setText("Comet over the lake");
        // The editor's page reports its HTML, a picture and a line, through its bridge.
        body(article, "<div style=\"width:300px;height:auto;position: relative;border:0px;\" id=\"image0\"><img src=\"file://"
                + moon.getPath() + "\" alt=\"photo\"/></div><br/>Seen at midnight from the causeway.");
        // The view tagged 0 publishes the article.
        article.getWindow().getDecorView().findViewWithTag(0).performClick();
        Robolectric.buildService(PublishService.class, shadowOf(article).getNextStartedService()).create().startCommand(0, 1);
        // Polls the chosen group until it holds the article.
        AppRun.waitFor(() -> AppRun.call(me, "GET", "api/interestGroup/contents?groupId=" + chosen, null).getAsJsonArray("data").size() > 0);

        JsonObject sent = AppRun.call(me, "GET", "api/interestGroup/contents?groupId=" + chosen, null).getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonObject("content");
        assertEquals("ARTICLE", sent.getAsJsonObject("contentSummary").get("type").getAsString());
        assertEquals("Comet over the lake", sent.getAsJsonObject("contentSummary").get("title").getAsString());
        assertEquals("杭州市西湖区北山街", sent.getAsJsonObject("content").get("address").getAsString());
        String picture = sent.getAsJsonObject("content").get("image").getAsString();
        // The body's picture src is the uploaded picture's address, not the local file path it was
        // written with.
        assertTrue(sent.getAsJsonObject("content").get("content").getAsString().contains("src=\"" + picture + "\""));
        // The other joined group received nothing.
        assertEquals(0, AppRun.call(me, "GET", "api/interestGroup/contents?groupId=" + other, null).getAsJsonArray("data").size());
    }

    @Test
    public void aLinkThatIsNotAWebAddressIsRefused() throws Exception {
        signIn("13800000101", "Omar");
        Activity main = AppRun.startMain();
        FragmentCacheActivity.start(main, com.quadatra.getfun.publish.PublishLinkFragment.class.getName(), null);
        Activity link = follow();
        ((EditText) link.findViewById(R.id.link)).setText("kites.example/guide");
        // Without a scheme the address is refused with a toast, and no service start is recorded.
        link.getWindow().getDecorView().findViewWithTag(1001).performClick();
        assertEquals("链接格式无效，请核对后重新填写", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(link).getNextStartedService());
    }

    /** A signed-in user with an avatar, as the group pages show their users. */
    private static String signInWithAvatar(String mobile, String nickName) throws Exception {
        String me = signIn(mobile, nickName);
        AppRun.call(me, "POST", "api/user/updateAvatar", "avatar=seed/avatar1.png");
        // Sets the session's avatar to the served address of the avatar the server now holds.
        UserSession.getInstance().setAvatar(AppRun.baseUrl + "files/seed/avatar1.png");
        return me;
    }

    /** A group made by another user, which the user joins; its id. */
    private static String groupJoined(String ownerMobile, String name, String me) throws Exception {
        // The owner is a separate phone user, so together with the joining user the group has two
        // members.
        String owner = AppRun.phoneLogin(ownerMobile);
        AppRun.call(owner, "POST", "api/user/updateAvatar", "avatar=seed/avatar3.png");
        JsonObject group = AppRun.call(owner, "POST", "api/interestGroup/create", "name=" + AppRun.enc(name)
                + "&description=" + AppRun.enc("For " + name) + "&funId=1&imageKey=seed/group2.png&address=" + AppRun.enc("Pier 9"));
        // The id sits at group.interestGroup.id in the create response.
        String id = group.getAsJsonObject("group").getAsJsonObject("interestGroup").get("id").getAsString();
        AppRun.call(me, "POST", "api/interestGroup/join", "groupId=" + id);
        return id;
    }

    /** From the start: the user's groups, then the group's page once its header is in. */
    private static Activity openGroup(String name) throws Exception {
        Activity main = AppRun.startMain();
        FragmentCacheActivity.startFragment(main, com.quadatra.getfun.getbang.MyGetBangListFragment.class.getName(), null);
        Activity groups = follow();
        AppRun.waitFor(() -> AppRun.shows(groups.getWindow().getDecorView(), name));
        clickRow(groups.getWindow().getDecorView(), name);
        Activity content = follow();
        // The wait is fixed at 2 members, so this helper only fits groups made by groupJoined: the
        // owner plus the user.
        AppRun.waitFor(() -> AppRun.shows(content.getWindow().getDecorView(), "2 members"));
        return content;
    }

    /** Hands what a finished screen set as its result to the screen that opened it. */
    private static void returnResult(Activity opener, Activity opened) {
        // The opened screen must have finished. Its result code and intent are delivered under the
        // opener's recorded for-result start.
        assertTrue(opened.isFinishing());
        shadowOf(opener).receiveResult(shadowOf(opener).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The article editor's page telling its Java side the HTML it holds and its length. */
    private static void body(Activity article, String html) throws Exception {
        android.webkit.WebView editor = article.findViewById(R.id.editor);
        // The page's JavaScript bridge object, registered on the WebView under the name bridge.
        Object bridge = shadowOf(editor).getJavascriptInterface("bridge");
        java.lang.reflect.Method onChange = bridge.getClass().getMethod("onChange", String.class, int.class);
        // The bridge's class may not be public, so the method is made accessible for reflection.
        onChange.setAccessible(true);
        // The length passed is the text left after dropping tags and whitespace. For the article
        // body above that is "Seenatmidnightfromthecauseway.", which is 30 characters.
        onChange.invoke(bridge, html, html.replaceAll("<[^>]*>", "").replaceAll("\\s", "").length());
        ShadowLooper.idleMainLooper();
    }

    // ---- helpers ----

    private static String authorOf(JsonObject published) {
        // Reads data.author.id from a publish response.
        return published.getAsJsonObject("data").getAsJsonObject("author").get("id").getAsString();
    }

    /** From a screen's publish button: the album page, the album's photo, then go on. */
    private static Activity pickAndConfirm(Activity screen, int publishButton, String album) throws Exception {
        screen.findViewById(publishButton).performClick();
        // The picker is a PublishActivity built from the intent the tapped button started.
        Activity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Switches to the album tab, whose album name reads all pictures once it has loaded.
        publish.findViewById(R.id.tv_album_tab).performClick();
        AppRun.waitFor(() -> AppRun.shows(publish.findViewById(R.id.tv_album_name), publish.getString(R.string.all_pictures)));
        publish.findViewById(R.id.tv_album_name).performClick();
        AbsListView groups = publish.findViewById(R.id.image_group_list);
        AppRun.shows(groups, "");
        View row = rowWith(groups, album);
        // Item click with id 0. The list gets only the row and its position.
        groups.performItemClick(row, groups.getPositionForView(row), 0);
        ShadowLooper.idleMainLooper();
        assertEquals(album, ((TextView) publish.findViewById(R.id.tv_album_name)).getText().toString());
        AbsListView grid = publish.findViewById(R.id.grid_view);
        AppRun.shows(grid, "");
        // Cell 0 is the camera; cell 1 the album's only photo.
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        // The picked count must read 1 before going on.
        assertEquals("1", ((TextView) publish.findViewById(R.id.tv_image_count)).getText().toString());
        publish.findViewById(R.id.tv_goon).performClick();
        // Going on opens the publish details in a FragmentCacheActivity.
        Activity detail = Robolectric.buildActivity(FragmentCacheActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        AppRun.shows(detail.getWindow().getDecorView(), "");
        return detail;
    }

    /** The main screen the publisher opens, once its feed lists the post being sent. */
    private static Activity openFeed(Activity detail) throws Exception {
        // Built from the intent that publishing started on the detail screen.
        Activity feed = Robolectric.buildActivity(com.quadatra.getfun.module.main.MainActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AppRun.waitFor(() -> AppRun.shows(feed.getWindow().getDecorView(), "") && feed.findViewById(R.id.pb_progress) != null);
        return feed;
    }

    /** Logs a phone user in on the server and keeps what the login screen keeps. */
    private static String signIn(String mobile, String nickName) throws Exception {
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        // Unlike the signIn of ProfileTest, this one sets the nickname on the server, and the user
        // id and nickname go to UserSession rather than PrefUtil.
        AppRun.call(data.get("accessToken").getAsString(), "POST", "api/user/updateNickName", "nickName=" + AppRun.enc(nickName));
        PrefUtil.putString("access_token", data.get("accessToken").getAsString());
        PrefUtil.putString("refresh_token", data.get("refreshToken").getAsString());
        PrefUtil.putBoolean("user_is_login", true);
        PrefUtil.putBoolean("FIRST_INIT", false);
        UserSession.getInstance().setUserId(data.get("id").getAsString());
        UserSession.getInstance().setNickname(nickName);
        // The access token, for API calls made as this user.
        return data.get("accessToken").getAsString();
    }

    /** A picture file on the device's storage, listed by the media store. */
    private static File photo(String album, String name) throws Exception {
        // The folder under DCIM gives the album name, which pickAndConfirm finds in the album
        // list.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album);
        dir.mkdirs();
        File file = new File(dir, name);
        // A 64 x 48 JPEG, black except one coloured pixel at (3, 3).
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0xff8800);
        ImageIO.write(image, "jpg", file);
        // The fake provider lists the newest file first.
        MediaStoreRows.add(file);
        return file;
    }

    /**
     * The platform's NV21-to-JPEG encoder (libjpeg behind YuvImage.compressToJpeg), which
     * Robolectric does not shadow: the same conversion in Java.
     */
    @Implements(YuvImage.class)
    public static final class JpegYuvImage {
        @RealObject
        private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, java.io.OutputStream stream) throws java.io.IOException {
            // NV21 holds a full-size Y plane of w*h bytes, followed by V and U bytes interleaved
            // at half resolution in both directions.
            byte[] yuv = real.getYuvData();
            int w = real.getWidth();
            int h = real.getHeight();
            // Only the rectangle is converted, and its pixels are placed relative to its top-left
            // corner.
            BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
            for (int y = rect.top; y < rect.bottom; y++) {
                for (int x = rect.left; x < rect.right; x++) {
                    int l = (yuv[y * w + x] & 0xff);
                    // Each 2 x 2 block shares one VU pair: chroma row y/2, and column x rounded
                    // down to even. For w = 4, h = 4, x = 3, y = 2: 16 + 1*4 + 2 = 22, so V is
                    // byte 22 and U is byte 23.
                    int uv = w * h + (y / 2) * w + (x & ~1);
                    int v = (yuv[uv] & 0xff) - 128;
                    int u = (yuv[uv + 1] & 0xff) - 128;
                    // Converts full-range YCbCr to RGB. With the test frames' chroma of 128, u and
                    // v are 0, so luma 40 gives r = g = b = 40.
                    int r = clamp(l + 1.402 * v);
                    int g = clamp(l - 0.344 * u - 0.714 * v);
                    int b = clamp(l + 1.772 * u);
                    image.setRGB(x - rect.left, y - rect.top, (r << 16) | (g << 8) | b);
                }
            }
            // ImageIO returns false when it has no writer for the format, and that result is
            // passed on.
            return ImageIO.write(image, "jpg", stream);
        }

        private static int clamp(double c) {
            // Clamps to 0..255 and then truncates toward zero, so 255.9 gives 255 and -3 gives 0.
            return (int) Math.max(0, Math.min(255, c));
        }
    }

    /**
     * GPUImage draws through OpenGL ES, which Robolectric does not run: its lookup filter's shader
     * (the blue level picks one of 8x8 squares of the lookup picture, red and green the point in it)
     * in Java, and any other filter as the picture itself.
     */
    @Implements(GPUImage.class)
    public static final class JavaGpuImage {
        @RealObject
        private GPUImage real;

        @Implementation
        protected android.graphics.Bitmap getBitmapWithFilterApplied(android.graphics.Bitmap bitmap) throws Exception {
            // A mutable ARGB copy, so the caller's bitmap is left as it was. With any filter other
            // than the lookup filter, the copy is returned unchanged.
            android.graphics.Bitmap out = bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
            // The filter set on the real GPUImage, read from its private field.
            Object filter = field(real, "filter");
            if (filter instanceof GPUImageLookupFilter) {
                android.graphics.Bitmap lookup = ((GPUImageLookupFilter) filter).getBitmap();
                for (int y = 0; y < out.getHeight(); y++) {
                    for (int x = 0; x < out.getWidth(); x++) {
                        int c = out.getPixel(x, y);
                        // Blue 0..255 becomes 0..63, the index of one of the 64 squares, at column
                        // blue % 8 and row blue / 8.
                        int blue = (c & 0xff) * 63 / 255;
                        // Within the square, red moves across and green moves down. The half-pixel
                        // offset and shortened span assume a 512-pixel lookup picture. For
                        // example, blue 40 gives 9, which is column 1, row 1; red 0 then gives u =
                        // 0.125 + 0.5/512, about 0.126.
                        double u = (blue % 8) * 0.125 + 0.5 / 512 + (0.125 - 1.0 / 512) * ((c >> 16) & 0xff) / 255;
                        double v = (blue / 8) * 0.125 + 0.5 / 512 + (0.125 - 1.0 / 512) * ((c >> 8) & 0xff) / 255;
                        // u and v are fractions of the lookup picture, turned into pixel
                        // coordinates by truncation.
                        out.setPixel(x, y, lookup.getPixel((int) (u * lookup.getWidth()), (int) (v * lookup.getHeight())));
                    }
                }
            }
            return out;
        }
    }

    /** The device's media store as Robolectric serves it: the pictures written by the test. */
    public static final class MediaStoreRows extends ContentProvider {
        /**
         * Shared static state: add appends to it, emptyMediaStore clears it before each test, and
         * query reads it.
         */
        static final List<File> files = new ArrayList<>();

        static void add(File file) {
            files.add(file);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every row holds four values in this order, so the app's query must ask for exactly
            // four columns: name, id, path and date. MatrixCursor rejects a row of any other
            // width.
            MatrixCursor rows = new MatrixCursor(projection);
            // The list is walked from its end, so the newest file comes first. Ids are 1-based
            // list positions and dates are in seconds. The selection, its arguments and the order
            // are not applied, so every query gets all files.
            for (int i = files.size() - 1; i >= 0; i--) {
                File f = files.get(i);
                rows.addRow(new Object[] {f.getName(), i + 1, f.getPath(), f.lastModified() / 1000});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every row is treated as a JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are accepted and change nothing.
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

    private static android.support.v4.app.Fragment fragmentOf(Activity publish) {
        // Returns the first fragment the support fragment manager holds. It fails with an index
        // error when there is none.
        return ((android.support.v4.app.FragmentActivity) publish).getSupportFragmentManager().getFragments().get(0);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass is not found.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** An NV21 preview frame: a grey level per frame. */
    private static byte[] nv21(int width, int height, int n) {
        // A Y plane of width*height bytes plus a chroma plane half that size: 4 x 2 gives 8 + 4 =
        // 12 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Luma is 40 + 80n, which gives 40, 120 and 200 for n = 0, 1 and 2. It stays within a byte
        // only while n is at most 2.
        java.util.Arrays.fill(data, 0, width * height, (byte) (40 + 80 * n));
        // Chroma 128 means no colour difference, so every frame is pure grey.
        java.util.Arrays.fill(data, width * height, data.length, (byte) 128);
        return data;
    }

    /** The picture an image view on the screen shows (not the title bar's back arrow). */
    private static android.graphics.Bitmap frame(View view) {
        // Matches only a visible image view holding a bitmap and skips the back button. The search
        // is depth first, and the first match wins.
        if (view instanceof ImageView && view.isShown() && view.getId() != R.id.back_button && ((ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.graphics.Bitmap found = frame(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Brings up the screen the app started last. */
    private static Activity follow() throws Exception {
        final Intent[] next = new Intent[1];
        // Waits until the application records a started activity. The array lets the lambda hand
        // back the intent it took.
        AppRun.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** Taps the nearest tappable view around the text shown, or its row in a list. */
    private static void clickRow(View root, String text) {
        // If no visible text contains the given text, v is null and the next line fails with a
        // null pointer.
        View v = textView(root, text);
        // Climbs to the nearest ancestor that listens for clicks. A list row met on the way gets
        // the list's item click with id 0 instead.
        while (!v.hasOnClickListeners()) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows the list has laid out as children are searched, and the first match is
            // returned.
            if (AppRun.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean clickText(View view, String text) {
        // Needs an exact text match, unlike textView's contains, and does not check visibility. It
        // returns whether a click listener ran, so callers assert the result.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
