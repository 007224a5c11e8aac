/*
 * Hosts the phone login flow in a LoginEditPhoneFragment and decides where to go when it ends.
 * onCreate reads the caller's intended destination from the extras. onLoginSuccess broadcasts the
 * login and opens that destination, and onProfileCompleted sends the user to channel selection;
 * both finish this activity. A tracking SDK is started in onResume and released in onDestroy, and
 * activity results are forwarded to ShareHandler.
 */
package com.quadatra.getfun.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.module.main.HomeFragment;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.module.message.MessageFragment;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.sns.ShareHandler;
import com.quadatra.getfun.util.ChannelUtil;
import com.quadatra.getfun.util.ToastUtil;

public class LoginActivity extends FragmentActivity {

    private LoginEditPhoneFragment loginFragment;

    /**
     * Stays true only when no extras are passed; extras without need_new_activity make it false,
     * because getBoolean defaults to false there.
     */
    private boolean needNewActivity = true;
    private String newFragment = null;
    private boolean isFromTabPage = false;
    private String myOrOthersId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            needNewActivity = extras.getBoolean("need_new_activity", false);
            newFragment = extras.getString("new_fragment_null");
            isFromTabPage = extras.getBoolean("is_from_tab_page",false);
            myOrOthersId = extras.getString("my_or_others_id", null);
        }
        // The fragment is added only on first creation; after recreation the restored fragment is
        // used and loginFragment stays null.
        if (savedInstanceState == null) {
            loginFragment = new LoginEditPhoneFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, loginFragment, "edit_phone_fragment").commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.tracking.sdk.core.Tracker.getInstance().start(getApplicationContext(), "YOUR_APP_KEY", ChannelUtil.getChannel(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.tracking.sdk.core.Tracker.getInstance().release(getApplicationContext());
    }

    public void onLoginSuccess() {
        ToastUtil.showShort(getString(R.string.login_success));
        Intent localIntent = new Intent("login_success_intent_action");
        android.support.v4.content.LocalBroadcastManager.getInstance(APP.getAppContext()).sendBroadcast(localIntent);
        // With needNewActivity false nothing is opened and the activity just finishes.
        if (needNewActivity) {
            if (newFragment == null) {
                startActivity(new Intent(this, MainActivity.class));
            } else if(isFromTabPage && (newFragment.equals(MessageFragment.class.getName()) || newFragment.equals(MyProfileFragment.class.getName()) || newFragment.equals(HomeFragment.class.getName()))) {
              setResult(Activity.RESULT_OK);
            } else if (!TextUtils.isEmpty(myOrOthersId) && newFragment.equals(MyProfileFragment.class.getName())) {
              // Compares the logged-in user id with the requested one to choose the own profile
              // screen or another user's.
              if (UserSession.getInstance().getUserId().equals(myOrOthersId)) {
                FragmentCacheActivity.start(this, MyProfileFragment.class.getName(), null);
              } else {
                OthersProfileFragment.start(this, myOrOthersId);
              }
            } else {
              // Any other fragment class name opens in FragmentCacheActivity with no arguments.
              FragmentCacheActivity.start(this, newFragment, null);
            }
        }
        finish();
    }

    /**
     * A new user's profile is saved: the login is announced as in onLoginSuccess, and the user
     * picks channels next in InterestSelectActivity, which then opens the main screen.
     */
    public void onProfileCompleted() {
        android.support.v4.content.LocalBroadcastManager.getInstance(APP.getAppContext()).sendBroadcast(new Intent("login_success_intent_action"));
        startActivity(new Intent(this, InterestSelectActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also handed to ShareHandler.
        ShareHandler.getShareHandler().onActivityResult(APP.getAppContext(), requestCode, resultCode, data);
    }
}
