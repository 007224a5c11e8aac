/*
 * Static helpers shared by the app tests, with state in static fields. startServer must run before
 * call, whileServerDown or stopServer, since they read server and baseUrl. call speaks HTTP to
 * that server as a separate client would. waitFor and startMain drive Robolectric's main looper.
 * newProcess and installFfmpeg reset singletons between tests, and shows searches a view tree for
 * text.
 */
package com.quadatra.getfun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Test helpers: the server stand-in on a free loopback port that the app is pointed at, calls to it
 * as another user would make them, waiting on the app's background requests, and reading what a
 * screen shows.
 */
final class AppRun {
    static StubServer server;
    static String baseUrl;
    private static String previousBaseUrl;

    /** Starts the server; call from @BeforeClass, before the app is created. */
    static void startServer() throws Exception {
        // Saved only once, so starting again without stopping keeps the value from before the
        // tests.
        if (previousBaseUrl == null) {
            previousBaseUrl = System.getProperty("getfun.api_base_url");
        }
        server = new StubServer();
        // Port 0 lets a free port be chosen; the URL is built from the port that start returns.
        baseUrl = "http://127.0.0.1:" + server.start(0) + "/";
        System.setProperty("getfun.api_base_url", baseUrl);
    }

    static void stopServer() {
        server.stop();
        System.setProperty("getfun.api_base_url", previousBaseUrl);
    }

    /** Logs a phone user in through the server's own API and returns the access token. */
    static String phoneLogin(String mobile) throws Exception {
        // The second request needs the code the server recorded for this mobile from the first.
        call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject login = call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + server.lastVerifyCode(mobile));
        // Expects a body of the form {"data":{"accessToken":...}}; anything else throws.
        return login.getAsJsonObject("data").get("accessToken").getAsString();
    }

    static JsonObject call(String token, String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            // The token goes in an access_token request header.
            c.setRequestProperty("access_token", token);
        }
        // form must already be URL-encoded, for example with enc; it is sent as UTF-8 bytes.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws an IOException here for an error status, so a failed call fails
        // the test; a body that is not a JSON object throws as well.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        }
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Runs the main looper until the condition holds; the app's requests answer on other threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits at most one minute; after that, fail throws AssertionError out of the loop.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs what other threads have posted to the main thread, and the sleep gives
            // those threads time to work.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * A start is a new process: the app's one-per-process instances (the feed, the publish and
     * push dispatchers, the group and old home lists) start anew, and ButterKnife's clicks are on (a test
     * that ends right after a click leaves them off).
     */
    static void newProcess() {
        for (Class<?> single : new Class<?>[]{com.quadatra.getfun.module.main.FeedManager.class,
                com.quadatra.getfun.publish.PublishDispatcher.class, com.quadatra.getfun.push.PushMessageDispatcher.class,
                com.quadatra.getfun.getbang.GetBangManager.class,
                com.quadatra.getfun.main.MainListManager.class}) {
            // Each class is expected to keep its singleton in a static field named instance.
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Puts the ffmpeg binary where the served FFmpeg library's loadBinary puts it on a device. */
    static void installFfmpeg() throws Exception {
        File binary = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ffmpeg");
        // The path is relative to the test's working directory, and the copy replaces any earlier
        // one, so a repeat call does not fail.
        java.nio.file.Files.copy(new File("stubs/ffmpeg/ffmpeg").toPath(), binary.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        binary.setExecutable(true);
        // The library's first instance tests the app's debug flag with "&=", clearing the other flags
        // of the ApplicationInfo it is handed: a device hands the app its own copy, Robolectric the
        // package manager's, which then no longer counts the app as installed.
        android.content.pm.ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        int flags = info.flags;
        // Clearing the singleton makes getInstance take its first-instance path again in this
        // test.
        ReflectionHelpers.setStaticField(com.github.hiteshsondhi88.libffmpeg.FFmpeg.class, "instance", null);
        com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(RuntimeEnvironment.getApplication());
        // Restores the flags the first instance changed.
        info.flags = flags;
    }

    /** Steps a test takes, which may throw. */
    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the server can't be reached, then starts it again on its port. */
    static void whileServerDown(Steps steps) throws Exception {
        // Reads the port back from baseUrl, so ":5123/" gives 5123 and the server returns on the
        // same base URL.
        int port = Integer.parseInt(baseUrl.replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        try {
            steps.run();
        } finally {
            server.start(port);
        }
    }

    /** A reader of the GIF in the given input (a file or a stream), for its frames. */
    static javax.imageio.ImageReader gifReader(Object input) throws java.io.IOException {
        // Takes the first GIF reader Image I/O offers; next() throws NoSuchElementException if
        // there is none.
        javax.imageio.ImageReader reader = javax.imageio.ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(javax.imageio.ImageIO.createImageInputStream(input));
        return reader;
    }

    /** The splash, started as the launcher starts it, up to the main screen. */
    static Activity startMain() throws Exception {
        newProcess();
        // setup() creates, starts and resumes the splash activity, as a launch would.
        Activity loading = Robolectric.buildActivity(com.quadatra.getfun.login.LoadingActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll also runs one second of main-looper time, so posts delayed by up to that
            // much can fire.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            next[0] = shadowOf(loading).getNextStartedActivity();
            return next[0] != null;
        });
        // The main screen is built from the exact Intent the splash started, extras included.
        Activity main = Robolectric.buildActivity(com.quadatra.getfun.module.main.MainActivity.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Whether any text on the screen (including list rows laid out now) contains the given text. */
    static boolean shows(View view, String text) {
        // A list outside a real window has no rows; laying it out at 1080x1920 makes its adapter
        // create the rows that fit.
        if (view instanceof AbsListView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        // isShown requires the view and every ancestor to be visible, so hidden text does not
        // count.
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
