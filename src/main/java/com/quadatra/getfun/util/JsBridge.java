/*
 * Runs JavaScript in a WebView by loading javascript: URLs, either resApp with params spliced in
 * unquoted or a named function with no arguments. A null WebView is ignored.
 */
package com.quadatra.getfun.util;

import android.webkit.WebView;

public class JsBridge {
    public static void callResApp(WebView webView, String params) {
        loadUrl(webView, String.format("resApp(%1$s)", params));
    }

    public static void callFunction(WebView webView, String func) {
        loadUrl(webView, func + "()");
    }

    private static void loadUrl(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl("javascript:" + url);
        }
    }
}
