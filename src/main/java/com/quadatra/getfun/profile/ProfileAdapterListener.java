/*
 * Single callback carrying the id of the tapped content, so the host can open its detail.
 */
package com.quadatra.getfun.profile;

/**
 * Told by a ProfileUserContentAdapter when a row is tapped.
 */
public interface ProfileAdapterListener {
    void openContentDetail(String contentId);
}
