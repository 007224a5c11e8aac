/*
 * Bridges a page's file input to a picker for one file. openFileChooser keeps the callback and
 * starts a system chooser for openable content. onFileChooseResult, fed by the fragment with the
 * activity result, passes back one URI (or null on cancel or missing data) and then forgets the
 * callback.
 */
package com.quadatra.getfun.module.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.ValueCallback;

/**
 * File chooser for Android before 5.0, where the WebView calls the hidden openFileChooser and
 * takes one file.
 */
public class SingleFileChromeClient extends BaseChromeClient {
    private ValueCallback<Uri> uploadMessage;

    public SingleFileChromeClient(Fragment fragment) {
        super(fragment);
    }

    /** Called by the WebView of Android 4.1 to 4.4 for an input of type file. */
    public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
        this.uploadMessage = uploadMessage;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        fragment.startActivityForResult(Intent.createChooser(intent, null), 10000);
    }

    @Override
    public void onFileChooseResult(int resultCode, Intent data) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
            uploadMessage = null;
        }
    }
}
