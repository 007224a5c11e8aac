package com.quadatra.getfun.app;

import android.app.Application;

/**
 * The application as a context, the type APP.getAppContext() hands out; APP is the one subclass.
 */
public class AppContext extends Application {
}
