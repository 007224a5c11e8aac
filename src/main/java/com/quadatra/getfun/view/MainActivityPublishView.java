/*
 * Inflates the publish row into itself and routes the four buttons' clicks through one onClick.
 * That method turns the clicked view's id into a post type code and passes it to the
 * OnPublishListener.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quadatra.getfun.R;

/**
 * The home screen's row of publish buttons (vote, article, photo, link); a tap tells the
 * OnPublishListener which kind was chosen.
 */
public class MainActivityPublishView extends LinearLayout implements View.OnClickListener {

    private OnPublishListener listener;

    public MainActivityPublishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as the parent, so the layout's views become children of this row
        // and can be found below.
        inflate(context, R.layout.main_activity_publish_view, this);
        findViewById(R.id.layout_publish_vote).setOnClickListener(this);
        findViewById(R.id.layout_publish_article).setOnClickListener(this);
        findViewById(R.id.layout_publish_photo).setOnClickListener(this);
        findViewById(R.id.layout_publish_link).setOnClickListener(this);
    }

    public void setOnPublishListener(OnPublishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped, not queued.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        // Codes 1 to 4 follow OnPublishListener's contract: vote, article, photo, link.
        if (id == R.id.layout_publish_vote) {
            listener.onPublishTypeSelected(1);
        } else if (id == R.id.layout_publish_article) {
            listener.onPublishTypeSelected(2);
        } else if (id == R.id.layout_publish_photo) {
            listener.onPublishTypeSelected(3);
        } else if (id == R.id.layout_publish_link) {
            listener.onPublishTypeSelected(4);
        }
    }
}
