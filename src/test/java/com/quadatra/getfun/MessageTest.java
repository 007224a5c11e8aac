/*
 * Checks the message tab, its system and action pages, push notifications from two push services
 * and the comment-notify setting, against the server that AppRun starts for the class. user makes
 * accounts through the server's API, and signIn writes their tokens into PrefUtil and UserSession
 * so the app starts already signed in, with no login screen. Screens opened by a tap are
 * FragmentCacheActivity intents that name a fragment: next checks that name and opened builds the
 * screen from the intent. Pushes are JSON strings made by commentPush and handed straight to the
 * push receivers, with the shadow NotificationManager showing what the app posted.
 */
package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONMessageMsgList.JSONMsgListData;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.module.message.MessageActionFragment;
import com.quadatra.getfun.module.message.MessageListFragment;
import com.quadatra.getfun.module.message.SystemMessageFragment;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.module.my.MySettingFragment;
import com.quadatra.getfun.profile.MessageNotifySettingFragment;
import com.quadatra.getfun.push.MessageReceiver;
import com.quadatra.getfun.push.MiPushMessageReceiver;
import com.quadatra.getfun.session.UserSession;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Runs once before any test; the accounts, posts and messages each test makes live on this
     * server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** Logs a phone user in through the server's API, names them, and returns {token, user id}. */
    private static String[] user(String mobile, String nickName) throws Exception {
        // Asks the server to send a code, then logs in with the last code it recorded for the
        // number, the same two steps the login screen takes.
        AppRun.call(null, "POST", "api/authorize/sendMobileCode", "mobile=" + mobile);
        JsonObject data = AppRun.call(null, "POST", "api/authorize/mobileCodeLogin",
                "mobile=" + mobile + "&code=" + AppRun.server.lastVerifyCode(mobile)).getAsJsonObject("data");
        String token = data.get("accessToken").getAsString();
        AppRun.call(token, "POST", "api/user/addInfo", "nickName=" + AppRun.enc(nickName));
        // The array has three entries, not two: access token at 0, user id at 1, refresh token at
        // 2; signIn reads all three.
        return new String[]{token, data.get("id").getAsString(), data.get("refreshToken").getAsString()};
    }

    /** Stores a signed-in user's tokens and fields the way the phone login screen does. */
    private static void signIn(String[] user, String nickName) {
        // Writes the same keys the app's own login leaves behind, with FIRST_INIT false, so
        // AppRun.startMain opens the feed as this user.
        PrefUtil.putBoolean("FIRST_INIT", false);
        PrefUtil.putString("access_token", user[0]);
        PrefUtil.putString("refresh_token", user[2]);
        PrefUtil.putBoolean("user_is_login", true);
        UserSession.getInstance().setUserId(user[1]);
        UserSession.getInstance().setNickname(nickName);
    }

    private static String post(String token, String text) throws Exception {
        // Posts an album with one image and returns data.content.id of the new post, which later
        // tests match against the content_id of a detail screen.
        return AppRun.call(token, "POST", "api/content/newAlbum/2_0",
                "content=" + AppRun.enc(text) + "&images=seed/tag1.png").getAsJsonObject("data")
                .getAsJsonObject("content").get("id").getAsString();
    }

    private static View messageTab(Activity main) {
        // Runs the looper after the click so the message tab's pages are attached before page
        // searches for their fragments; returns the ViewPager that holds them.
        main.findViewById(R.id.tab_message).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.viewpager);
    }

    /** The list of the message tab's page that the fragment class shows. */
    private static ListView page(Activity main, Class<?> fragment) {
        // Searches all fragments of the activity's support manager and returns the first match, so
        // it serves both the main tabs and a FragmentCacheActivity screen.
        for (android.support.v4.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView().findViewById(R.id.list);
            }
        }
        // Fails the test, rather than returning null, when no fragment of that class is attached.
        throw new AssertionError("no " + fragment.getName());
    }

    /** Taps the first row of the list whose item satisfies the check. */
    private static void tapRow(ListView list, java.util.function.Predicate<Object> item) {
        AppRun.shows(list, "");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i sits at adapter position firstVisiblePosition + i, so only rows laid out on
            // screen are tested and clicked; a matching item further down gives "no such row".
            if (item.test(list.getItemAtPosition(list.getFirstVisiblePosition() + i))) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /** The screen that the last tap opened, checking it hosts the fragment. */
    private static Intent next(Activity from, Class<?> fragment) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call reads
        // the next screen that was started.
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(FragmentCacheActivity.class.getName(), opened.getComponent().getClassName());
        // The fragment_name extra carries the hosted class's full name, so a tap that opens the
        // wrong page fails here.
        assertEquals(fragment.getName(), opened.getStringExtra("fragment_name"));
        return opened;
    }

    /** Brings up the screen that the last tap opened, checking it hosts the fragment. */
    private static Activity opened(Activity from, Class<?> fragment) {
        return Robolectric.buildActivity(FragmentCacheActivity.class, next(from, fragment)).setup().get();
    }

    /** The post that an opened detail screen is asked to show. */
    private static String detailOf(Activity from) {
        // The post id sits in the fragment_args bundle under content_id, not directly in the
        // intent's extras.
        return next(from, DetailFragment.class).getBundleExtra("fragment_args").getString("content_id");
    }

    @Test
    public void systemAndActionMessagesShowWhatWasSent() throws Exception {
        String[] me = user("13900000021", "Ned");
        String[] dee = user("13900000022", "Dee");
        String postId = post(dee[0], "Dee flies a kite");
        // Following Dee is what later puts Dee's publish on the action page.
        AppRun.call(me[0], "POST", "api/userfollower/follow", "userId=" + dee[1]);
        String[] team = user("13900000023", "GetFun Team");
        // A SYS_MSG sent to this user whose link points at Dee's post, so tapping the system row
        // must open that post's detail screen.
        AppRun.server.sendOperatorMessage(Long.parseLong(team[1]), Long.parseLong(me[1]), "SYS_MSG",
                "Kite week", "See the best kites", "getfun://detail/" + postId);
        signIn(me, "Ned");

        Activity main = AppRun.startMain();
        messageTab(main);
        ListView messages = page(main, MessageListFragment.class);
        // Waits for more than one row so the list has loaded beyond a single entry before a row is
        // picked by type.
        AppRun.waitFor(() -> messages.getCount() > 1);
        tapRow(messages, o -> o instanceof JSONMsgListData && ((JSONMsgListData) o).getMessageType().equals("SYS_MSG"));
        Activity system = opened(main, SystemMessageFragment.class);
        AppRun.waitFor(() -> AppRun.shows(system.getWindow().getDecorView(), "Kite week")
                && AppRun.shows(system.getWindow().getDecorView(), "See the best kites"));
        // The empty list's text is gone once messages came.
        assertFalse(AppRun.shows(system.getWindow().getDecorView(), system.getString(R.string.empty_system_messages_tip)));
        // Taps the first row the system page shows, which is the message sent above.
        tapRow(page(system, SystemMessageFragment.class), o -> true);
        Activity detail = opened(system, DetailFragment.class);
        AppRun.waitFor(() -> AppRun.shows(detail.getWindow().getDecorView(), "Dee flies a kite"));

        // Switches the message tab to its action page.
        main.findViewById(R.id.actionTab).performClick();
        ListView actions = page(main, MessageActionFragment.class);
        // The action row must carry Dee's name and the publish text formatted with 1, Dee's one
        // post.
        AppRun.waitFor(() -> AppRun.shows(actions, "Dee") && AppRun.shows(actions,
                main.getString(R.string.message_idol_publish, 1)));
    }

    /** The Xiaomi push receiver that the manifest registers. */
    private static MiPushMessageReceiver miPushReceiver() {
        // Looks the receiver up through the manifest's registration for the RECEIVE_MESSAGE
        // action, so this fails if the manifest stops declaring it.
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE"))) {
            if (r instanceof MiPushMessageReceiver) {
                return (MiPushMessageReceiver) r;
            }
        }
        throw new AssertionError("no MiPushMessageReceiver in the manifest");
    }

    /** A comment push, as the server sends it for a COMMENT message on a post. */
    private static String commentPush(String messageId, String postId, String title, String text) {
        // Builds
        // {"message":{"id","messageType":"COMMENT","title","content"},"relatedData":{"content":{"id":postId}}};
        // title and content end up as the notification's title and text, and the post id is what a
        // tap opens.
        JsonObject message = new JsonObject();
        message.addProperty("id", messageId);
        message.addProperty("messageType", "COMMENT");
        message.addProperty("title", title);
        message.addProperty("content", text);
        JsonObject content = new JsonObject();
        content.addProperty("id", postId);
        JsonObject related = new JsonObject();
        related.add("content", content);
        JsonObject push = new JsonObject();
        push.add("message", message);
        push.add("relatedData", related);
        return push.toString();
    }

    @Test
    public void pushedCommentShowsANotificationThatOpensThePost() throws Exception {
        String[] me = user("13900000031", "Ola");
        String postId = post(me[0], "Rainy street");
        signIn(me, "Ola");
        Activity main = AppRun.startMain();
        // The unread badge is taken from the signed-in main before any comment exists, so it can
        // be watched changing.
        TextView unread = main.findViewById(R.id.tv_message_unread);

        String[] pia = user("13900000032", "Pia");
        AppRun.call(pia[0], "POST", "api/comment/addContentComment",
                "contentId=" + postId + "&content=" + AppRun.enc("So moody"));
        // Uses the id of the message the server stored for this user, so reading it through the
        // notification marks a real message as read.
        String messageId = String.valueOf(AppRun.server.lastMessageId(Long.parseLong(me[1])));
        String push = commentPush(messageId, postId, "Pia commented", "So moody");
        // Hands the push straight to the manifest's receiver, as the push SDK would on delivery.
        MiPushClient.deliverMessage(RuntimeEnvironment.getApplication(), miPushReceiver(), push);

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Exactly one notification, carrying the push's title and text.
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("Pia commented", shadowOf(n).getContentTitle().toString());
        assertEquals("So moody", shadowOf(n).getContentText().toString());
        // The same push must also raise the main screen's unread badge to 1.
        AppRun.waitFor(() -> unread.getText().toString().equals("1"));

        // getSavedIntent returns the intent inside the notification's PendingIntent; building
        // MainActivity with it must go on to start the detail screen for the post.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        Activity fromPush = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        assertEquals(postId, detailOf(fromPush));
        // The tapped message is read: the server counts it no more.
        AppRun.waitFor(() -> AppRun.call(me[0], "GET", "api/content/front/2_4/messageCount", null)
                .getAsJsonObject("data").get("messageCount").getAsInt() == 0);
    }

    @Test
    public void samePushThroughASecondServiceIsNotShownTwice() throws Exception {
        String[] me = user("13900000041", "Quin");
        String postId = post(me[0], "Red door");
        signIn(me, "Quin");
        AppRun.startMain();
        // Id 4141 is not a server message; only its being the same in both deliveries matters
        // here.
        String push = commentPush("4141", postId, "Rex commented", "Nice door");

        MiPushClient.deliverMessage(RuntimeEnvironment.getApplication(), miPushReceiver(), push);
        // The same JSON arrives a second time through the other push service's receiver, as UTF-8
        // bytes with a task id and message id.
        PushManager.getInstance().deliverPayload(RuntimeEnvironment.getApplication(), new MessageReceiver(),
                "task1", "msg1", push.getBytes("UTF-8"));

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // One notification: the second delivery, with the same message id, is not shown.
        assertEquals(1, notifications.size());
        // The second service still gets a feedback entry built from its task id, message id and
        // 90001.
        assertTrue(PushManager.getInstance().getFeedbacks().contains("task1/msg1/90001"));
    }

    @Test
    public void notifySettingIsKeptAndSilencesCommentPushes() throws Exception {
        String[] me = user("13900000051", "Rae");
        String postId = post(me[0], "Green hills");
        signIn(me, "Rae");
        Activity main = AppRun.startMain();

        main.findViewById(R.id.tab_my).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View setting = main.findViewById(R.id.iv_setting);
        // Clicks until a start is queued; peekNextStartedActivity leaves the intent in place for
        // opened to take.
        AppRun.waitFor(() -> {
            setting.performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Activity settings = opened(main, MySettingFragment.class);
        settings.findViewById(R.id.messagNotify).performClick();
        // Each opened builds a new settings screen, so reading the box again after reopening shows
        // what was stored and not what the last view held.
        CheckBox comment = opened(settings, MessageNotifySettingFragment.class).findViewById(R.id.notify_comment);
        // Comment notifications are on by default.
        assertTrue(comment.isChecked());
        comment.performClick();

        settings.findViewById(R.id.messagNotify).performClick();
        CheckBox again = opened(settings, MessageNotifySettingFragment.class).findViewById(R.id.notify_comment);
        // The choice made on the first screen has been kept.
        assertFalse(again.isChecked());
        MiPushClient.deliverMessage(RuntimeEnvironment.getApplication(), miPushReceiver(),
                commentPush("5151", postId, "Sam commented", "Great hills"));
        // With comment notifications off, a comment push posts no notification at all.
        assertEquals(0, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** Whether the list holds a message about the comment text. */
    private static boolean holdsComment(ListView list, String text) {
        // getCount includes any header and footer rows, so every item is type-checked, and only a
        // JSONMsgListData with a comment whose text equals the given text counts.
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            if (o instanceof JSONMsgListData && ((JSONMsgListData) o).getRelatedData() != null
                    && ((JSONMsgListData) o).getRelatedData().getComment() != null
                    && text.equals(((JSONMsgListData) o).getRelatedData().getComment().getContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messageListLoadsOlderMessagesAndRefreshes() throws Exception {
        String[] me = user("13900000061", "Tia");
        String postId = post(me[0], "Old mill");
        String[] uma = user("13900000062", "Uma");
        // Posts 21 comments as Note 1 to Note 21; Note+1 decodes to "Note 1" on the server.
        for (int i = 1; i <= 21; i++) {
            AppRun.call(uma[0], "POST", "api/comment/addContentComment", "contentId=" + postId + "&content=Note+" + i);
        }
        signIn(me, "Tia");
        Activity main = AppRun.startMain();
        messageTab(main);
        ListView list = page(main, MessageListFragment.class);
        AppRun.waitFor(() -> holdsComment(list, "Note 21"));
        // The first page holds the newest messages, so Note 21 is on it and Note 1 is not; the
        // exact match keeps "Note 11" from counting as "Note 1".
        assertFalse(holdsComment(list, "Note 1"));

        ((android.widget.HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list).performClick();
        AppRun.waitFor(() -> holdsComment(list, "Note 1"));

        AppRun.call(uma[0], "POST", "api/comment/addContentComment", "contentId=" + postId + "&content=" + AppRun.enc("Fresh note"));
        for (android.support.v4.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageListFragment) {
                ((MessageListFragment) f).onRefresh(); // what pulling the list down calls
            }
        }
        // The refresh must bring in the comment made after the list first loaded.
        AppRun.waitFor(() -> holdsComment(list, "Fresh note"));
    }

    @Test
    public void messageTabShowsUnreadCountAndListAndOpensTheMessage() throws Exception {
        String[] me = user("13900000011", "Mia");
        String postId = post(me[0], "Lake at dawn");
        String[] bo = user("13900000012", "Bo");
        AppRun.call(bo[0], "POST", "api/comment/addContentComment",
                "contentId=" + postId + "&content=" + AppRun.enc("Lovely colours"));
        String[] cy = user("13900000013", "Cy");
        AppRun.call(cy[0], "POST", "api/userfollower/follow", "userId=" + me[1]);
        signIn(me, "Mia");

        Activity main = AppRun.startMain();
        TextView unread = main.findViewById(R.id.tv_message_unread);
        // Two unread messages, Bo's comment and Cy's follow, and the badge must be visible with
        // that count.
        AppRun.waitFor(() -> unread.getVisibility() == View.VISIBLE && unread.getText().toString().equals("2"));

        View page = messageTab(main);
        AppRun.waitFor(() -> AppRun.shows(page, "Lovely colours") && AppRun.shows(page, "Cy"));
        // Opening the message tab hides the badge and marks the messages read, so the server's
        // count drops to 0 as well.
        assertEquals(View.GONE, unread.getVisibility());
        assertEquals(0, AppRun.call(me[0], "GET", "api/content/front/2_4/messageCount", null)
                .getAsJsonObject("data").get("messageCount").getAsInt());

        tapRow(page(main, MessageListFragment.class), o -> o instanceof JSONMsgListData
                && ((JSONMsgListData) o).getMessageType().equals("COMMENT"));
        // Tapping the comment row opens the detail screen of the post that was commented on.
        assertEquals(postId, detailOf(main));
    }
}
