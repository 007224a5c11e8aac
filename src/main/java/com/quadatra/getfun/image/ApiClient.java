/*
 * Builds the shared Retrofit instance that API services come from. It runs on an OkHttp client
 * that caches responses on disk and adds device headers and the stored access token to each
 * request. init must run before create for that client to be used. When the server answers 521,
 * the interceptor refreshes the token or logs in by device number, saves the new tokens through
 * PrefUtil and repeats the original request once.
 */
package com.quadatra.getfun.image;

import android.text.TextUtils;

import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.ChannelUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.jsonbean.JSONLoginAsDeviceUser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient {


    static Retrofit retrofit;

    /**
     * Each call builds a new client and Retrofit and replaces the static one. Services created
     * earlier keep the old one.
     */
    public static void init(boolean bDebug, String api_base_url) {
        String cacheDir = AppHelper.getCacheDirPath(APP.getContext()) + File.separator + "okhttp";
        // 30 * 1024 * 1024 = 31,457,280 bytes, the cap for the okhttp folder under the app cache
        // dir.
        int httpCacheSize = 30 * 1024 * 1024;

        // These five values are read once here and captured by the interceptor, so later changes
        // to them are not sent until init runs again.
        final String deviceInfo = DeviceInfo.getDeviceInfoJson(APP.getContext());
        final String deviceModel = DeviceInfo.getDeviceModel();
        final String userAgent = DeviceInfo.getUserAgent(APP.getContext());
        final String channelId = ChannelUtil.getChannel(APP.getContext());
        final String deviceNo = DeviceInfo.getUuid(APP.getContext());

        Cache cache
                = new Cache(new File(cacheDir), httpCacheSize);


        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(10, TimeUnit.SECONDS);

        // With OkHttpHelper as shown this returns null, so no network interceptor is added.
        Interceptor interceptor = OkHttpHelper.getInterceptor();

        if (interceptor != null) {
            builder.addNetworkInterceptor(interceptor);
        }

        // This is an application interceptor, so it may call chain.proceed several times within
        // one call, which the token recovery below relies on.
        builder
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request.Builder requestBuilder = chain.request().newBuilder()
                                .addHeader("device_info", deviceInfo)
                                .addHeader("device_model", deviceModel)
                                .addHeader("User-agent", userAgent)
                                .addHeader("channel_id", channelId)
                                .addHeader("device_no", deviceNo);

                        // The token is read on every request, unlike the device headers, so a
                        // token saved by a refresh reaches later calls. With no token the header
                        // is left out.
                        String token = AppHelper.getAccessToken();
                        if (token != null) {
                            requestBuilder.addHeader("access_token", token);
                        }

                        Request request = requestBuilder.build();

                        Response response = chain.proceed(request);

                        // 521: the access token is no longer valid
                        if (response.code() == 521) {
                            // This becomes true once a refresh call is made, and goes back to
                            // false only on a successful parse with isSuccess. A
                            // JsonSyntaxException or an unsuccessful reply leaves it true.
                            boolean refresh = false;
                            String refreshToken = AppHelper.getRefreshToken();
                            if (!TextUtils.isEmpty(refreshToken)) {
                                FormBody formBody = new FormBody.Builder()
                                        .add("refreshToken", refreshToken)
                                        .build();

                                Request re = request.newBuilder()
                                        .url(HttpUrl.parse(api_base_url).resolve("/api/authorize/refresh"))
                                        .post(formBody)
                                        .build();

                                Response reResp = chain.proceed(re);

                                refresh = true;

                                try {
                                    JSONLoginAsDeviceUser json = new Gson().fromJson(reResp.body().string(),
                                            JSONLoginAsDeviceUser.class);
                                    if (json != null && json.isSuccess()) {
                                        request = request.newBuilder()
                                                .removeHeader("access_token")
                                                .addHeader("access_token", json.getData().getAccessToken())
                                                .build();
                                        PrefUtil.putString("access_token", json.getData().getAccessToken());
                                        PrefUtil.putString("refresh_token", json.getData().getRefreshToken());
                                        // The 521 answer is closed before the retry replaces it.
                                        response.body().close();
                                        // Only one retry is made. If it answers 521 again, that
                                        // response is returned as it is.
                                        response = chain.proceed(request);
                                        refresh = false;
                                    }
                                } catch (JsonSyntaxException e) {
                                }
                            }

                            // Device login runs when there is no refresh token, or when the
                            // refresh failed and AppHelper reports no logged-in user. A failed
                            // refresh for a logged-in user returns the 521 response to the caller.
                            if (TextUtils.isEmpty(refreshToken) || (refresh && !AppHelper.isLoggedIn())) {
                                String uuid = DeviceInfo.getUuid(APP.getContext());
                                FormBody formBody = new FormBody.Builder()
                                        .add("deviceNo", uuid)
                                        .build();

                                Request re = request.newBuilder()
                                        .url(HttpUrl.parse(api_base_url).resolve("/api/authorize/deviceNoLogin"))
                                        .post(formBody)
                                        .build();

                                Response reResp = chain.proceed(re);

                                // Unlike in the refresh branch, a JsonSyntaxException here is not
                                // caught and propagates out of intercept.
                                JSONLoginAsDeviceUser json = new Gson().fromJson(reResp.body().string(),
                                        JSONLoginAsDeviceUser.class);
                                if (json != null && json.isSuccess()) {
                                    PrefUtil.putString("access_token", json.getData().getAccessToken());
                                    PrefUtil.putString("refresh_token", json.getData().getRefreshToken());
                                    // On failed device login the original 521 response is returned
                                    // as is; else it is closed, and the new token replaces the old
                                    // header, as on refresh.
                                    response.body().close();
                                    response = chain.proceed(
                                            request.newBuilder()
                                                    .header("access_token",
                                                            TextUtils.isEmpty(json.getData().getAccessToken()) ? "" : json.getData().getAccessToken())
                                                    .build()
                                    );
                                }
                            }
                        }
                        return response;
                    }
                });

        OkHttpClient client = builder.build();

        // Retrofit rejects a base URL that does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(api_base_url)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .build();
    }

    public static <T> T create(Class<T> service) {

        // Falls back to a default client when init() has not set one up
        T t;
        try {
            // retrofit is null until init runs, which makes this line throw the
            // NullPointerException caught below.
            t = retrofit.create(service);
        } catch (NullPointerException e) {
            // No client is set here, so calls skip the device headers, the disk cache and the 521
            // recovery. The instance is stored, so later calls reuse it until init replaces it.
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.photo-app.example")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
            t = retrofit.create(service);
        }
        return t;
    }
}
