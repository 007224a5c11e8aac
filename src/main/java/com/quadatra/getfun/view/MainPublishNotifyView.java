/*
 * Builds a list header from a single horizontal ProgressBar. updateProgress shows or hides the bar
 * and sets its value, and a tap anywhere on the header calls publishPending on the listener.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * List header that shows the progress of the post being published; tapping it asks the
 * OnPublishActionListener to send the pending posts again.
 */
public class MainPublishNotifyView extends FrameLayout {

    private final ProgressBar progressBar;
    private OnPublishActionListener listener;

    public MainPublishNotifyView(Context context) {
        super(context);
        // The third argument picks the platform's horizontal bar style instead of the default
        // spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Starts hidden, so the header stays empty until the first progress update.
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A tap does nothing if no listener has been set.
                    listener.publishPending();
                }
            }
        });
    }

    public void setListener(OnPublishActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the bar at progress (0 to 100), or hides it; hidden, the header takes no height.
     */
    public void updateProgress(boolean show, int progress) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
        progressBar.setProgress(progress);
    }
}
