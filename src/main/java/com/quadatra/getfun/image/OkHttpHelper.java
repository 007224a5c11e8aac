package com.quadatra.getfun.image;

import android.content.Context;

import d.t;

/**
 * Hooks for an extra client interceptor; getInterceptor() now returns null, so none is added.
 */
public class OkHttpHelper {

    public static void setup(Context context) {
    }

    public static t getInterceptor() {
        return null;
    }
}
