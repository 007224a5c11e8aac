/*
 * Network hooks: setup does nothing and getInterceptor returns null.
 */
package com.quadatra.getfun.image;

import android.content.Context;

import okhttp3.Interceptor;

public class OkHttpHelper {

    public static void setup(Context context) {
    }

    public static Interceptor getInterceptor() {
        return null;
    }
}
