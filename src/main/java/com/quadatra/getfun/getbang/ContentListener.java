package com.quadatra.getfun.getbang;

import com.quadatra.getfun.jsonbean.JSONMainList.MainlistData;

/**
 * A group's content screen as GetBangManager sees it: told of posts this user publishes to a group
 * and of changes to the posts it already shows.
 */
public interface ContentListener {

    /** A post being published to the group bangId, to be put on top of its list. */
    void onItemInserted(String bangId, MainlistData data);

    /** A post the list shows changed, such as its upload progress or result. */
    void onDataChanged();
}
