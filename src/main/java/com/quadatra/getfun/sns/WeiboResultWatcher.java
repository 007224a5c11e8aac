/*
 * Process-wide singleton holding at most one listener. The sharing screen registers with
 * setListener, the Weibo screen calls notifyResult, and the sharing screen calls removeListener
 * when done.
 */
package com.quadatra.getfun.sns;

/**
 * Passes the result of a Weibo share from WeiboResponseActivity to the one screen listening, the
 * ShareActivity that started it.
 */
public class WeiboResultWatcher {

    /** Told whether Weibo took the share. */
    public interface OnWeiboShareSuccess {
        void onSuccess(boolean success);
    }

    private static final WeiboResultWatcher INSTANCE = new WeiboResultWatcher();

    private OnWeiboShareSuccess mListener;

    public static WeiboResultWatcher getInstance() {
        return INSTANCE;
    }

    public void setListener(OnWeiboShareSuccess listener) {
        // Replaces any earlier listener, so only the latest one hears results.
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    public void notifyResult(boolean success) {
        // With no listener registered, the result is dropped.
        if (mListener != null) {
            mListener.onSuccess(success);
        }
    }
}
