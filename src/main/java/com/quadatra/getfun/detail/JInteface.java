/*
 * Bridge object the bundled page calls as window.JInterface. Its @JavascriptInterface methods run
 * on a WebView background thread, so initFinish and sendData post their work to the WebView's
 * thread. The page reports readiness through initFinish, reads the article back through
 * getDataCallback, and sends picture tops through sendData. It also reports and opens pictures
 * through addImgPath and openImage, which share the fragment's imageItems list.
 */
package com.quadatra.getfun.detail;

import android.webkit.JavascriptInterface;

import com.quadatra.getfun.jsonbean.JSONContentDetail;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.pickphotos.PhotoItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

public class JInteface {
    /**
     * Set by ArticleWebFragment.loadContent just before the page is told to load.
     */
    private JSONContentDetail detail;
    final ArticleWebFragment fragment;

    public JInteface(ArticleWebFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void addImgPath(String path) {
        PhotoItem photoItem = new PhotoItem();
        String url = "http://img.cdn.example/";
        if (path.indexOf(url) == -1) {
            path = url + path;
        }
        photoItem.setPath(path);
        fragment.imageItems.add(photoItem);
    }

    @JavascriptInterface
    public String getDataCallback() {
        Gson gson = new Gson();
        String dataStr = gson.toJson(detail);
        return dataStr;
    }


    @JavascriptInterface
    public void initFinish() {
        fragment.webView.post(new InitFinishRunner(this));
    }


    @JavascriptInterface
    public void openImage(String key) {
        int index = 0;
        for (int i = 0; i < fragment.imageItems.size(); i++) {
            PhotoItem item = fragment.imageItems.get(i);
            if (item.getPath().indexOf(key) != -1) {
                index = i;
            }
        }
        // PreviewFragment shows image entities, so each picture path becomes one entity's url.
        ArrayList<JSONContentList.ImageEntity> images = new ArrayList<>();
        for (PhotoItem item : fragment.imageItems) {
            JSONContentList.ImageEntity image = new JSONContentList.ImageEntity();
            image.setUrl(item.getPath());
            images.add(image);
        }
        PreviewFragment.launch(fragment.getActivity(), index, images);
    }

    @JavascriptInterface
    public void sendData(String json) {
        // Parsing and picture loading happen on the WebView's thread, through SendDataRunner.
        fragment.webView.post(new SendDataRunner(this, json));
    }

    public void setDetail(JSONContentDetail detail) {
        this.detail = detail;
    }

    /**
     * The page's script is ready: the article may now be shown, at once if it has already
     * arrived.
     */
    static class InitFinishRunner implements Runnable {
        private final JInteface jsInterface;

        InitFinishRunner(JInteface jsInterface) {
            this.jsInterface = jsInterface;
        }

        @Override
        public void run() {
            ArticleWebFragment fragment = jsInterface.fragment;
            // The flag is set before showContent is replayed, because showContent does nothing
            // until contentReady is true.
            fragment.contentReady = true;
            if (fragment.detail != null) {
                fragment.showContent(fragment.detail);
            }
        }
    }

    /**
     * The page reports where its pictures sit, as {"storeKey": top in CSS pixels, ...}; the tops
     * are kept and the pictures near the current scroll position are loaded.
     */
    static class SendDataRunner implements Runnable {
        private final JInteface jsInterface;
        private final String json;

        SendDataRunner(JInteface jsInterface, String json) {
            this.jsInterface = jsInterface;
            this.json = json;
        }

        @Override
        public void run() {
            ArticleWebFragment fragment = jsInterface.fragment;
            Map<String, Integer> tops;
            try {
                // Malformed JSON or a null result ends the run with no change. Only keys still in
                // pictures get a top, so pictures already fetched or deferred keep their old
                // value. For example, {"a":1200} sets pending picture a to yTop 1200.
                tops = new Gson().fromJson(json, new TypeToken<Map<String, Integer>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                return;
            }
            if (tops == null) {
                return;
            }
            for (Map.Entry<String, Integer> top : tops.entrySet()) {
                if (fragment.pictures.containsKey(top.getKey())) {
                    fragment.pictures.get(top.getKey()).yTop = top.getValue();
                }
            }
            // getScrollY is in pixels; loadPendingImages converts it to dp.
            fragment.loadPendingImages(fragment.webView.getScrollY());
        }
    }
}
