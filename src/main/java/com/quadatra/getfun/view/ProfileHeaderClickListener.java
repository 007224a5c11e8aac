/*
 * Receives the clicked view itself, so receivers tell clicks apart by the view's id.
 */
package com.quadatra.getfun.view;

import android.view.View;

/**
 * Told of a click on one of the profile header's views (avatar, edit profile, groups).
 */
public interface ProfileHeaderClickListener {
    void OnProfileClick(View view);
}
