/*
 * Calls the article page's script functions from Java by loading javascript: URLs into the given
 * WebView.
 */
package com.quadatra.getfun.util;

import android.webkit.WebView;

/**
 * 调用文章页(assets/web/index.html)中的js函数
 */
public class WebJsUtils {

    /**
     * 让页面取文章数据（页面通过JInterface.getDataCallback取）
     */
    public static void loadData(WebView webView) {
        webView.loadUrl("javascript:loadData()");
    }

    /**
     * 把一张已缓存到本地的图片交给页面，data为图片的json
     */
    public static void loadImage(WebView webView, String data) {
        // data is spliced in unquoted, so it must be a valid script expression.
        webView.loadUrl("javascript:loadImage(" + data + ")");
    }
}
