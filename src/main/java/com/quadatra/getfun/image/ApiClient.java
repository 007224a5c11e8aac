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

import d.ab;
import d.p;
import d.t;
import d.w;
import d.z;

import g.m;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Builds the shared HTTP client and service factory; init() should run before create().
 */
public class ApiClient {


    static m retrofit;

    public static void init(boolean bDebug, String api_base_url) {
        String cacheDir = AppHelper.getCacheDirPath(APP.getContext()) + File.separator + "okhttp";
        // 30 MiB response cache on disk under the app cache dir, in an "okhttp" folder.
        int httpCacheSize = 30 * 1024 * 1024;

        final String deviceInfo = DeviceInfo.getDeviceInfoJson(APP.getContext());
        final String deviceModel = DeviceInfo.getDeviceModel();
        final String userAgent = DeviceInfo.getUserAgent(APP.getContext());
        final String channelId = ChannelUtil.getChannel(APP.getContext());
        final String deviceNo = DeviceInfo.getUuid(APP.getContext());

        d.c_2 cache
                = new d.c_2(new File(cacheDir), httpCacheSize);


        w.a_2 builder = new w.a_2()
                .a(cache)
                .a(10, TimeUnit.SECONDS);

        t interceptor = OkHttpHelper.getInterceptor();

        // The extra interceptor is added only when OkHttpHelper supplies one.
        if (interceptor != null) {
            builder.b(interceptor);
        }

        builder
                .a(new t() {
                    @Override
                    public ab a(t.a_2 chain) throws IOException {
                        // Every request carries these device and channel headers; access_token is
                        // added only when a token is stored.
                        z.a_2 requestBuilder = chain.a().e()
                                .b("device_info", deviceInfo)
                                .b("device_model", deviceModel)
                                .b("User-agent", userAgent)
                                .b("channel_id", channelId)
                                .b("device_no", deviceNo);

                        String token = AppHelper.getAccessToken();
                        if (token != null) {
                            requestBuilder.b("access_token", token);
                        }

                        z request = requestBuilder.b();

                        ab response = chain.a(request);

                        // 521: the access token is no longer valid
                        if (response.c() == 521) {
                            boolean refresh = false;
                            String refreshToken = AppHelper.getRefreshToken();
                            if (!TextUtils.isEmpty(refreshToken)) {
                                p formBody = new p.a_2()
                                        .a("refreshToken", refreshToken)
                                        .a();

                                z re = request.e()
                                        .a("https://www.photo-app.example/api/authorize/refresh")
                                        .a(formBody)
                                        .b();

                                ab reResp = chain.a(re);

                                // Set before parsing, so it stays true unless the refresh
                                // succeeds; a JsonSyntaxException leaves it true.
                                refresh = true;

                                try {
                                    JSONLoginAsDeviceUser json = new Gson().fromJson(reResp.h().f(),
                                            JSONLoginAsDeviceUser.class);
                                    if (json != null && json.isSuccess()) {
                                        // The old access_token header is removed before the new
                                        // one is added, so the retry sends one value.
                                        request = request.e()
                                                .b("access_token")
                                                .b("access_token", json.getData().getAccessToken())
                                                .b();
                                        // New tokens are stored before the retry, so later
                                        // requests pick them up.
                                        PrefUtil.put("access_token", json.getData().getAccessToken());
                                        PrefUtil.put("refresh_token", json.getData().getRefreshToken());
                                        response = chain.a(request);
                                        refresh = false;
                                    }
                                } catch (JsonSyntaxException e) {
                                }
                            }

                            if (TextUtils.isEmpty(refreshToken) || (refresh && !AppHelper.isLoggedIn())) {
                                String uuid = DeviceInfo.getUuid(APP.getContext());
                                p formBody = new p.a_2()
                                        .a("deviceNo", uuid)
                                        .a();

                                z re = request.e()
                                        .a("https://www.photo-app.example/api/authorize/deviceNoLogin")
                                        .a(formBody)
                                        .b();

                                ab reResp = chain.a(re);

                                // Unlike the refresh path, a parse error here is not caught and
                                // escapes the interceptor.
                                JSONLoginAsDeviceUser json = new Gson().fromJson(reResp.h().f(),
                                        JSONLoginAsDeviceUser.class);
                                if (json != null && json.isSuccess()) {
                                    PrefUtil.put("access_token", json.getData().getAccessToken());
                                    PrefUtil.put("refresh_token", json.getData().getRefreshToken());
                                    // On failed device login the original 521 response is returned
                                    // as is.
                                    response = chain.a(
                                            request.e()
                                                    .b("access_token",
                                                            TextUtils.isEmpty(json.getData().getAccessToken()) ? "" : json.getData().getAccessToken())
                                                    .b()
                                    );
                                }
                            }
                        }
                        return response;
                    }
                });

        w client = builder.a();

        retrofit = new m.a_2()
                .a(api_base_url)
                .a(g.a.a.a_2.a(new Gson()))
                .a(client)
                .a();
    }

    /**
     * Creates a service proxy; before init() it builds a fallback without the cache, headers or
     * token handling.
     */
    public static <T> T create(Class<T> service) {

        // Falls back to a default client when init() has not set one up
        T t;
        try {
            t = retrofit.a(service);
        } catch (NullPointerException e) {
            retrofit = new m.a_2()
                    .a("https://www.photo-app.example")
                    .a(g.a.a.a_2.a(new Gson()))
                    .a();
            t = retrofit.a(service);
        }
        return t;
    }
}
