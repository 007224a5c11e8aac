package com.quadatra.getfun.hottags;

import com.quadatra.getfun.jsonbean.JSONMainList;

import java.util.ArrayList;

/**
 * The hot tags a HotTagsAdapter shows, in order; its owner fills the list and refreshes the
 * adapter.
 */
public class HotTagsData {
    private final ArrayList<JSONMainList.TagItem> tagItems = new ArrayList<>();

    public ArrayList<JSONMainList.TagItem> getTagItems() {
        return tagItems;
    }
}
