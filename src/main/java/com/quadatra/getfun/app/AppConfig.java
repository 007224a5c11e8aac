package com.quadatra.getfun.app;

import android.content.Context;

/**
 * App-wide names: the log tag and the folder on external storage where files are saved.
 */
public class AppConfig {
    public static final String APP_NAME = "Getfun";
    public static final String appDirName = "Getfun";
    /** Saved pictures go straight into the app folder. */
    public static final String IMAGE_DIR = appDirName;

    public static Context getContext() {
        return APP.getContext();
    }
}
