package com.quadatra.getfun.app;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quadatra.getfun.config.DebugConfig;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImagePipelineConfigFactory;

/**
 * The Application: keeps the running instance and starts Fresco and the API client. The API base
 * URL is the system property "getfun.api_base_url", by default a server on this machine.
 */
public class APP extends AppContext {
    private static APP instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this, ImagePipelineConfigFactory.defaultConfig(this));
        ApiClient.init(DebugConfig.DEBUG, System.getProperty("getfun.api_base_url", "http://127.0.0.1:8080/"));
    }

    public static APP getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static AppContext getAppContext() {
        return instance;
    }

    /** The leak watcher; no leak detector is served, so watching an object does nothing. */
    public static APP getRefWatcher() {
        return instance;
    }

    public void watch(Object watched) {
    }

    public void onFragmentDestroyed(Object fragment) {
        watch(fragment);
    }
}
