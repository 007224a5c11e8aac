/*
 * Gathers static helpers used across the app: login and token state read from and written to
 * PrefUtil under fixed keys, cache paths that prefer external storage and fall back to internal
 * storage, and soft-keyboard show and hide calls through InputMethodManager. The preference
 * helpers share state only through those keys, so clearLoginState must use the same key names that
 * the getters read. The cache file and subdirectory helpers both start from getCacheDirPath and
 * create the subdirectory before returning, so callers can open the returned path directly.
 */
package com.quadatra.getfun.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用程序帮助类
 *
 *
 */
public class AppHelper {

    /**
     * Returns null when no token was ever stored, but an empty string after clearLoginState, so
     * callers should test for both cases.
     */
    public final static String getAccessToken() {
        return PrefUtil.getString("access_token", null);
    }

    public final static String getRefreshToken() {
        return PrefUtil.getString("refresh_token", null);
    }

    public final static boolean isLoggedIn() {
        return PrefUtil.getBoolean("user_is_login", false);
    }


    public final static void setQiniuToken(String qiniuToken) {
        PrefUtil.putString("qi_niu_token", qiniuToken);
    }


    public final static String getUserId() {
        return PrefUtil.getString("user_id", null);
    }

    /**
     * Blanks both tokens with empty strings rather than removing them, and clears the login flag;
     * the user_id and qi_niu_token entries are left as they are.
     */
    public final static void clearLoginState() {
        PrefUtil.putString("access_token", "");
        PrefUtil.putString("refresh_token", "");
        PrefUtil.putBoolean("user_is_login", false);
    }

    /**
     * 获取储存Cache的目录
     *
     * @param context 上下文信息
     */
    public static String getCacheDirPath(Context context) {
        String cachePath = "";
        // External cache is chosen when storage is mounted or is built in rather than removable;
        // getExternalCacheDir can still return null, so the internal cache directory is the
        // fallback in both branches.
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir == null) {
                cachePath = context.getCacheDir().getAbsolutePath();
            } else {
                cachePath = externalCacheDir.getAbsolutePath();
            }
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath;
    }

    /**
     * 获取缓存文件的路径
     *
     * @param context 上下文信息
     * @param dir     获取存储的目录
     * @param fileName    获取存储的文件名
     */
    public static String getCacheFilePath(Context context, String dir, String fileName) {
        String cachePath = getCacheDirPath(context);
        File subdir = new File(cachePath + File.separator + dir);
        if (!subdir.exists()) {
            subdir.mkdirs();
        }
        // Example: cache dir /x/cache, dir gif and fileName a.gif give /x/cache/gif/a.gif, with
        // /x/cache/gif already created so the caller can write the file at once.
        subdir = new File(cachePath + File.separator + dir, fileName);
        return subdir.getAbsolutePath();
    }

    /**
     * 获取缓存的目录
     *
     * @param context 上下文信息
     * @param dir     获取存储的目录
     */
    public static String getCacheSubdirPath(Context context, String dir) {
        String cachePath = getCacheDirPath(context);
        File subdir = new File(cachePath + File.separator + dir);
        if (!subdir.exists()) {
            subdir.mkdirs();
        }
        return subdir.getAbsolutePath();
    }

    /**
     * 延迟隐藏输入法
     *
     * @param editText 获取焦点的输入框
     */
    public static void hideKeyboardDelayed(final View editText, Context mContext) {
        // The method acts only when the input method is currently accepting text. The hide then
        // runs 200 ms later on the Timer's own background thread, not the UI thread, and is
        // skipped if editText is null.
        final InputMethodManager inputMethodManager = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (inputMethodManager != null && editText != null) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
            }, 200);
        }
    }

    /**
     * activity隐藏输入法
     *
     * @param activity 获取焦点的activity
     */
    public static void hideKeyboard(Activity activity) {
        // Works on whichever view currently holds focus in the activity; with no focused view or
        // no window token, nothing happens.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            IBinder iBinder = activity.getCurrentFocus().getWindowToken();
            if (iBinder != null) {

                inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
            }
        }
    }

    /**
     * 显示或者隐藏输入
     *
     * @param show 显示或者隐藏
     * @param edit 输入框
     */
    public static void toggleKeyboard(boolean show, EditText edit) {
        // Before showSoftInput, the field is made focusable, including in touch mode, and asked
        // for focus, because showSoftInput targets the focused view. Hiding is skipped when the
        // input method is not active.
        InputMethodManager imm = (InputMethodManager) edit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            imm.showSoftInput(edit, 0);
        } else {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
            }
        }
    }

    public static boolean isProd(){
        return "prod".equalsIgnoreCase("prod");
    }
}
