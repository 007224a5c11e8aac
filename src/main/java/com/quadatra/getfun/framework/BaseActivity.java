package com.quadatra.getfun.framework;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's plain activities, with the support fragment manager.
 */
public class BaseActivity extends FragmentActivity {
}
