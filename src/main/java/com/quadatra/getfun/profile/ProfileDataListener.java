/*
 * Six callbacks, one for each ProfileDataManager load, each given the whole parsed response. The
 * manager makes them only on success, so a failed load calls none of them.
 */
package com.quadatra.getfun.profile;

import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONProfile;
import com.quadatra.getfun.jsonbean.JSONUserCommentContent;
import com.quadatra.getfun.jsonbean.JSONUserContent;
import com.quadatra.getfun.jsonbean.JSONUserFunContent;

/**
 * Told by a ProfileDataManager when each part of a profile has arrived; the page's rows are
 * already added to the manager's lists.
 */
public interface ProfileDataListener {
    /**
     * The manager does not keep the profile itself; this response is the only copy it hands out.
     */
    void onProfileLoaded(JSONProfile response);

    void onGetBangListLoaded(JSONGetBangList response);

    void onContentLoaded(JSONUserContent response);

    void onMediaContentLoaded(JSONUserContent response);

    void onCommentsLoaded(JSONUserCommentContent response);

    void onFunContentLoaded(JSONUserFunContent response);
}
