/*
 * Sends asynchronous HTTP requests through one shared OkHttpClient. get appends params to the
 * url's query string, and post sends them as a url-encoded form body. Both return at once and hand
 * the outcome to the given OkHttp Callback on OkHttp's dispatcher threads.
 */
package com.quadatra.getfun.image;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain asynchronous GET and form POST requests for web pages' ajax calls; params may be null.
 */
public class HttpClient {

    /**
     * One client serves every call, so all requests share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(String url, Map<String, String> params, Callback callback) {
        // The builder keeps any query already in url and adds params after it, encoding each name
        // and value.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        client.newCall(new Request.Builder().url(urlBuilder.build()).build()).enqueue(callback);
    }

    public static void post(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.add(param.getKey(), param.getValue());
            }
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
    }
}
