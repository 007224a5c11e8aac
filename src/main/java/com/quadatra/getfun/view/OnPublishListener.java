/*
 * One-method callback; MainActivityPublishView sends it the type code of the tapped button.
 */
package com.quadatra.getfun.view;

/**
 * Told which kind of post the user chose to publish: 1 vote, 2 article, 3 photo, 4 link.
 */
public interface OnPublishListener {
    void onPublishTypeSelected(int type);
}
