/*
 * Starts the device login only when FIRST_INIT reads true, which is its default, and always starts
 * the channel load. Both run as enqueued calls whose callbacks fill fields later. The chosen
 * fragment is added only when there is no saved state, so a recreated activity keeps its restored
 * fragment instead of stacking a new one. Fragments read the results through getChannels and
 * getDeviceUser, which stay null until the replies arrive, or register a listener.
 */
package com.quadatra.getfun.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONAllChannels;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONLoginAsDeviceUser;
import com.quadatra.getfun.module.discover.DiscoverApi;
import com.quadatra.getfun.module.login.LoginService;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.PrefUtil;

import java.io.Serializable;

/**
 * Launcher. On the first start it plays the intro (PickFunFragment) while it logs in as the device
 * user; later starts show the splash (SplashFragment). Either one opens the main screen, handing
 * it the channel list loaded here.
 */
public class LoadingActivity extends FragmentActivity {

    /**
     * Told once the device user has logged in.
     */
    public interface OnDeviceUserListener {
        void onDeviceUserReady(JSONLoginAsDeviceUser user);
    }

    private JSONLoginAsDeviceUser deviceUser;
    /**
     * Only a success that comes after this is set gets reported, so a fragment should also check
     * getDeviceUser for a result that already came.
     */
    private OnDeviceUserListener deviceUserListener;
    /**
     * Declared Serializable so it can be handed on as is; it holds the JSONAllChannels reply.
     */
    private Serializable channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        boolean firstInit = PrefUtil.getBoolean("FIRST_INIT", true);
        if (firstInit) {
            loginAsDeviceUser();
        }
        loadChannels();

        if (savedInstanceState == null) {
            Fragment fragment = firstInit ? new PickFunFragment() : new SplashFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.loading_container, fragment).commit();
        }
    }

    private void loginAsDeviceUser() {
        ApiClient.create(LoginService.class).deviceNoLogin(DeviceInfo.getUuid(this))
                .enqueue(new ApiCallback(true) {
                    @Override
                    protected void onSuccess(JSONBase result) {
                        deviceUser = (JSONLoginAsDeviceUser) result;
                        // The tokens are saved before the listener runs, so the listener already
                        // finds them in PrefUtil.
                        PrefUtil.putString("access_token", deviceUser.getData().getAccessToken());
                        PrefUtil.putString("refresh_token", deviceUser.getData().getRefreshToken());
                        if (deviceUserListener != null) {
                            deviceUserListener.onDeviceUserReady(deviceUser);
                        }
                    }
                });
    }

    private void loadChannels() {
        ApiClient.create(DiscoverApi.class).getAllChannels().enqueue(new ApiCallback(true) {
            @Override
            protected void onSuccess(JSONBase result) {
                // Stays null until this runs, and it runs only on success. getChannels can return
                // null if the main screen opens first.
                channels = (JSONAllChannels) result;
            }
        });
    }

    public Serializable getChannels() {
        return channels;
    }

    public JSONLoginAsDeviceUser getDeviceUser() {
        return deviceUser;
    }

    public void setDeviceUserListener(OnDeviceUserListener listener) {
        this.deviceUserListener = listener;
    }
}
