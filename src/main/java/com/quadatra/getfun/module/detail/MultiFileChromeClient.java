/*
 * Bridges a page's file input to a picker activity and can return several files. onShowFileChooser
 * stores the WebView's callback and starts the chooser intent the WebView built. The fragment must
 * pass the activity result to onFileChooseResult, which delivers the chosen URIs once and then
 * drops the callback.
 */
package com.quadatra.getfun.module.detail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * File chooser for Android 5.0 and later, where the page asks through onShowFileChooser and may
 * take several files.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MultiFileChromeClient extends BaseChromeClient {
    private ValueCallback<Uri[]> filePathCallback;

    public MultiFileChromeClient(Fragment fragment) {
        super(fragment);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        this.filePathCallback = filePathCallback;
        fragment.startActivityForResult(params.createIntent(), 10000);
        // Returning true tells the WebView that the chooser is handled here, so the stored
        // callback must be answered later.
        return true;
    }

    @Override
    public void onFileChooseResult(int resultCode, Intent data) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
