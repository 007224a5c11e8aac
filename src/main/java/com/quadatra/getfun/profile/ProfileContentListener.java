/*
 * Single callback carrying the id of the content just deleted, so the host can drop it from what
 * it shows.
 */
package com.quadatra.getfun.profile;

/**
 * Told by a ProfileUserContentAdapter when the user has deleted one of their contents.
 */
public interface ProfileContentListener {
    void onContentDeleted(String id);
}
