/*
 * Supplies device and app identity data: a JSON string built from the IMEI, a hashed device id
 * kept in PrefUtil, version strings for the user agent, a printable model name, dp and pixel
 * conversion, and screen size. Values are cached in static fields or preferences after the first
 * call, so later calls return the first result even if the underlying value changes. Version and
 * display lookups go through the APP application object rather than a passed context.
 */
package com.quadatra.getfun.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.jsonbean.JSONDeviceInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备详细信息
 */
public class DeviceInfo {

    /**
     * Built once and then reused for the life of the process.
     */
    private static String deviceInfoJson = null;
    /**
     * Zero means not yet read; the first reading is kept, so a later change such as rotation does
     * not update it.
     */
    private static int screenHeight = 0;
    private static int screenWidth = 0;
    private static int cachedValue = 0;

    /**
     * 返回json格式的设备信息
     *
     * @param context 上下文信息
     * @return json格式的设备信息
     */
    public static String getDeviceInfoJson(Context context) {
        // Only the IMEI is set on the bean before it is serialised with Gson.
        if (deviceInfoJson == null) {
            JSONDeviceInfo deviceInfo = new JSONDeviceInfo();
            deviceInfo.setImei(getImei(context));
            JSONObject json = new JSONObject();
            try {
                json.put("imei", getImei(context));
            } catch (JSONException ignored) {
            }
            deviceInfoJson = new Gson().toJson(deviceInfo);
        }
        return deviceInfoJson;
    }

    /**
     * The id is computed once and stored under uuid, so it survives restarts and stays the same
     * when its inputs change later. It hashes the concatenation of IMEI, ANDROID_ID, MAC address
     * and model; an empty id or MAC becomes an empty string, while a null IMEI is concatenated as
     * the text null.
     */
    public static String getUuid(Context context) {
        String uuid = PrefUtil.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            String imei = getImei(context);

            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            }

            String macAddress = getMacAddress(context);
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "";
            }

            String model = Build.MODEL;

            String content = imei + androidId + macAddress + model;
            uuid = HashUtil.hash(content);
            PrefUtil.putString("uuid", uuid);
        }

        return uuid;
    }

    public static String getMacAddress(Context context) {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }

    /**
     * 获取手机串号(序列号)
     *
     * @param context 上下文信息
     * @return 返回手机串号
     */
    public static String getImei(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    /**
     * 获取用户代理的信息
     *
     * @param context 上下文
     * @return 用户代理的信息
     */
    public static String getUserAgent(Context context) {

        return "Getfun App Android " + getAppVersionString();
    }

    /**
     * 获取app版本号
     *
     * @return app版本号
     */
    public static String getAppVersionString() {
        // Example: versionName 1.2.0 and versionCode 12 give v1.2.0 build 12; if the package
        // lookup fails, the result is vnull build 0.
        return "v" + getVersionName() + " build " + getVersionCode();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode() {
        // Returns 0 when the package info is not found.
        int versionCode = 0;
        try {
            Context context = APP.getContext();
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }

    /**
     * 获取当前版本
     *
     * @return 当前应用的版本
     */
    public static String getVersionName() {
        String versionName = null;
        try {
            Context context = APP.getContext();
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }

    /**
     * @return 当前机型编号
     */
    public static String getDeviceModel() {
        // Keeps only printable ASCII characters, codes 32 to 126, dropping control and non-ASCII
        // characters so the result is plain printable text.
        String model = Build.MODEL;
        StringBuilder finalModel = new StringBuilder();
        final int length = model.length();
        char c;
        for (int i = 0; i < length; ++i) {
            c = model.charAt(i);
            if (c > 31 && c < 127)
                finalModel.append(c);
        }
        return finalModel.toString();
    }

    /**
     * 像素单位的转换
     *
     * @param dpValue dp的数值
     * @return 返回转换成像素的数值
     */
    public static int dpToPx(float dpValue) {
        // Rounds by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        float scale = APP.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(float pxValue) {
        float scale = APP.getInstance().getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = APP.getInstance().getResources().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            screenWidth = APP.getInstance().getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }
}
