package com.quadatra.getfun.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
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
        selectTab(0);
        PushMessageDispatcher.getInstance().addListener(pushListener);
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
        super.onDestroy();
    }

    /** A tapped push notification names the screen to open in its "url" extra. */
    private void openPushedUrl(Intent intent) {
        String url = intent.getStringExtra("url");
        if (intent.getBooleanExtra("fromPush", false) && url != null) {
            UriRouter.handleUri(this, url);
        }
    }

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
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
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
                transaction.add(R.id.main_container, fragments[index]);
            }
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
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
