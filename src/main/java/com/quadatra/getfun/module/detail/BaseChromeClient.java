/*
 * A base chrome client that keeps its host fragment and leaves each subclass to pass file-chooser
 * results back to the web page.
 */
package com.quadatra.getfun.module.detail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient of a web screen whose page may choose files. The chooser is started from the
 * host fragment with request code 10000; the host passes that result on to onFileChooseResult.
 */
public abstract class BaseChromeClient extends WebChromeClient {
    /**
     * The host that starts the chooser and receives its activity result.
     */
    protected final Fragment fragment;

    public BaseChromeClient(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Hands the chosen file(s), or none when resultCode is not RESULT_OK, back to the page. */
    public abstract void onFileChooseResult(int resultCode, Intent data);
}
