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
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.module.publish.PublishActivity;
import com.quadatra.getfun.publish.PublishService;
import com.quadatra.getfun.session.UserSession;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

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

    @Test
    public void picksPhotosOfAnAlbumAndPublishesThemToTheFeed() throws Exception {
        String other = AppRun.phoneLogin("13800000020");
        AppRun.call(other, "POST", "api/content/newAlbum/2_0", "content=" + AppRun.enc("Harbour lights"));
        signIn("13800000021", "Marina");
        photo("Holiday", "sea.jpg");
        photo("Camera", "cat.jpg");
        Activity main = AppRun.startMain();

        main.findViewById(R.id.tab_publish).performClick();
        Activity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        publish.findViewById(R.id.tv_album_tab).performClick();
        AppRun.waitFor(() -> AppRun.shows(publish.findViewById(R.id.tv_album_name), publish.getString(R.string.all_pictures)));
        publish.findViewById(R.id.tv_album_name).performClick();
        AppRun.shows(publish.findViewById(R.id.image_group_list), "");
        AbsListView groups = publish.findViewById(R.id.image_group_list);
        View holiday = rowWith(groups, "Holiday");
        groups.performItemClick(holiday, groups.getPositionForView(holiday), 0);
        ShadowLooper.idleMainLooper();
        assertEquals("Holiday", ((TextView) publish.findViewById(R.id.tv_album_name)).getText().toString());
        AbsListView grid = publish.findViewById(R.id.grid_view);
        AppRun.shows(grid, "");
        // Cell 0 is the camera; cell 1 the album's only photo.
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        assertEquals("1", ((TextView) publish.findViewById(R.id.tv_image_count)).getText().toString());
        publish.findViewById(R.id.tv_goon).performClick();

        Activity detail = Robolectric.buildActivity(FragmentCacheActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        EditText text = detail.findViewById(R.id.editText);
        text.setText("Waves at noon");
        AppRun.shows(detail.getWindow().getDecorView(), "");
        assertTrue(clickText(detail.getWindow().getDecorView(), "发布"));

        Intent service = shadowOf(detail).getNextStartedService();
        Activity feed = Robolectric.buildActivity(com.quadatra.getfun.module.main.MainActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The post waits in the feed with its progress until the service sends it.
        View feedView = feed.getWindow().getDecorView();
        AppRun.waitFor(() -> AppRun.shows(feedView, "") && feed.findViewById(R.id.pb_progress) != null);
        assertTrue(feed.findViewById(R.id.pb_progress).isShown());
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
        AppRun.waitFor(() -> AppRun.shows(feed.getWindow().getDecorView(), "Waves at noon"));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----
    /** Logs a phone user in on the server and keeps what the login screen keeps. */
    private static void signIn(String mobile, String nickName) throws Exception {
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        AppRun.call(data.get("accessToken").getAsString(), "POST", "api/user/updateNickName", "nickName=" + AppRun.enc(nickName));
        PrefUtil.putString("access_token", data.get("accessToken").getAsString());
        PrefUtil.putString("refresh_token", data.get("refreshToken").getAsString());
        PrefUtil.putBoolean("user_is_login", true);
        PrefUtil.putBoolean("FIRST_INIT", false);
        UserSession.getInstance().setUserId(data.get("id").getAsString());
        UserSession.getInstance().setNickname(nickName);
    }

    /** A picture file on the device's storage, listed by the media store. */
    private static File photo(String album, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album);
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0xff8800);
        ImageIO.write(image, "jpg", file);
        MediaStoreRows.add(file);
        return file;
    }

    /** The device's media store as Robolectric serves it: the pictures written by the test. */
    public static final class MediaStoreRows extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        static void add(File file) {
            if (files.isEmpty()) {
                Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
            }
            files.add(file);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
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
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    private static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean clickText(View view, String text) {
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
