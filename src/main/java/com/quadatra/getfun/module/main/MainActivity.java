package com.quadatra.getfun.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONPushMsgNew;
import com.quadatra.getfun.jsonbean.JSONUnreadContentAndMessage;
import com.quadatra.getfun.module.discover.DiscoverFragment;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.message.MessageFragment;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.publish.PublishActivity;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.push.PushMessageDispatcher;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.UriRouter;

/**
 * Main screen: four tabs (home, discover, messages, me) over one container. Tapping the current
 * tab again scrolls it to the top. The unread counts of new posts and of messages are asked of the
 * server on each resume and shown on the tabs.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Told when the server reports new messages.
     */
    public interface TabRefreshListener {
        void onNewMessageCheck();
    }

    /**
     * Told when the unread message count changes.
     */
    public interface UnreadCountListener {
        void onUnreadCountChanged(long count);
    }

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_discover, R.id.tab_message, R.id.tab_my};
    /** The "me" tab, which needs a signed-in user. */
    private static final int TAB_MY = 3;
    private static final int REQUEST_CODE_LOGIN = 1;

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentTab = -1;
    private TextView homeUnread;
    private TextView messageUnread;
    private TabRefreshListener tabRefreshListener;
    private UnreadCountListener unreadCountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        homeUnread = (TextView) findViewById(R.id.tv_home_unread);
        messageUnread = (TextView) findViewById(R.id.tv_message_unread);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tab_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPublish();
            }
        });
        if (savedInstanceState != null) {
            // The fragment manager has brought the tabs back; they are taken up again, not added twice.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                if (fragments[i] != null) {
                    restored.hide(fragments[i]);
                }
            }
            restored.commitNow();
        }
        selectTab(0);
        PushMessageDispatcher.getInstance().addListener(pushListener);
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("log_out_success_intent_action"));
        openPushedUrl(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openPushedUrl(intent);
    }

    @Override
    protected void onDestroy() {
        PushMessageDispatcher.getInstance().removeListener(pushListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    /**
     * A tapped push notification names the screen to open in its "url" extra, and its message in
     * "messageId" (or an operator's activity in "relatedId"), which is then read.
     */
    private void openPushedUrl(Intent intent) {
        if (!intent.getBooleanExtra("fromPush", false)) {
            return;
        }
        String url = intent.getStringExtra("url");
        if (url != null) {
            UriRouter.handleUri(this, url);
        }
        String messageId = intent.getStringExtra("messageId");
        String relatedId = intent.getStringExtra("relatedId");
        if (messageId != null) {
            ApiClient.create(ProfileApi.class).markMessageAsRead(messageId).enqueue(unreadCheck());
        } else if (relatedId != null) {
            ApiClient.create(ProfileApi.class).markActivityAsClicked(relatedId).enqueue(unreadCheck());
        }
    }

    /** Once a message is marked read, the tabs' counts are asked for again. */
    private ApiCallback unreadCheck() {
        return new ApiCallback(false) {
            @Override
            protected void onSuccess(JSONBase result) {
                checkUnread();
            }
        };
    }

    /** Log-out: the user who left is no longer shown; the "me" tab asks for a login again. */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragments[TAB_MY] != null) {
                getSupportFragmentManager().beginTransaction().remove(fragments[TAB_MY]).commitAllowingStateLoss();
                fragments[TAB_MY] = null;
            }
            selectTab(0);
        }
    };

    /** A pushed message means new messages on the server: ask for the counts again. */
    private final PushMessageDispatcher.PushListener pushListener = new PushMessageDispatcher.PushListener() {
        @Override
        public void onPushMessage(JSONPushMsgNew pushMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkUnread();
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        checkUnread();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] != v.getId()) {
                continue;
            }
            if (i == TAB_MY && !AppHelper.isLoggedIn()) {
                askLoginForTab();
            } else {
                selectTab(i);
            }
        }
    }

    /** The login screen, asked for a result; the "me" tab opens once the user has signed in. */
    private void askLoginForTab() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("need_new_activity", true);
        loginIntent.putExtra("new_fragment_null", MyProfileFragment.class.getName());
        loginIntent.putExtra("is_from_tab_page", true);
        startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            selectTab(TAB_MY);
        }
    }

    /**
     * The publish button between the tabs opens the publisher for a signed-in user and the login
     * screen for the device user.
     */
    private void openPublish() {
        if (!AppHelper.isLoggedIn()) {
            ToastUtil.showShort(R.string.login_first);
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("need_new_activity", false);
            startActivity(loginIntent);
        } else {
            startActivity(new Intent(this, PublishActivity.class));
        }
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            scrollToTop(fragments[index]);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            if (fragments[index] != null) {
                transaction.add(R.id.main_container, fragments[index], String.valueOf(index));
            }
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new DiscoverFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new MyProfileFragment();
            default:
                return null;
        }
    }

    private void scrollToTop(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).scrollToTopAndReload();
        } else if (fragment instanceof DiscoverFragment) {
            ((DiscoverFragment) fragment).scrollToTop();
        } else if (fragment instanceof MessageFragment) {
            ((MessageFragment) fragment).scrollCurrentTabToTop();
        } else if (fragment instanceof MyProfileFragment) {
            ((MyProfileFragment) fragment).scrollToTop();
        }
    }

    private void checkUnread() {
        ApiClient.create(FeedApi.class).getMessageCount(null).enqueue(new ApiCallback(true) {
            @Override
            protected void onSuccess(JSONBase result) {
                JSONUnreadContentAndMessage.UnreadData data = ((JSONUnreadContentAndMessage) result).getData();
                if (data == null) {
                    return;
                }
                setHomeUnread(data.getContentCount());
                setMessageUnread(data.getMessageCount());
                if (data.getMessageCount() > 0) {
                    PrefUtil.putBoolean("has_new_message", true);
                    if (tabRefreshListener != null) {
                        tabRefreshListener.onNewMessageCheck();
                    }
                }
            }
        });
    }

    public void setHomeUnread(int count) {
        showCount(homeUnread, count);
    }

    public void setMessageUnread(long count) {
        showCount(messageUnread, count);
        if (unreadCountListener != null) {
            unreadCountListener.onUnreadCountChanged(count);
        }
    }

    private void showCount(TextView badge, long count) {
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(count));
    }

    public void setTabRefreshListener(TabRefreshListener listener) {
        this.tabRefreshListener = listener;
    }

    public void setUnreadCountListener(UnreadCountListener listener) {
        this.unreadCountListener = listener;
    }
}
