/*
 * Hot-tag list response whose items pair a TagEntityWithFullThumbUrl with a collected flag.
 * setData and setCollected return their own object for chaining. The item's tag has a getter but
 * no setter, so it stays null unless the field is written directly.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;

public class JSONSystemHotTags extends JSONBase {

    private ArrayList<DailyRankingTagItem> data;

    public ArrayList<DailyRankingTagItem> getData() {
        return data;
    }

    public JSONSystemHotTags setData(ArrayList<DailyRankingTagItem> data) {
        this.data = data;
        return this;
    }

    public static class DailyRankingTagItem implements Serializable {

        private TagEntityWithFullThumbUrl tag;
        private boolean collected;

        public boolean isCollected() {
            return collected;
        }

        public DailyRankingTagItem setCollected(boolean collected) {
            this.collected = collected;
            return this;
        }

        public TagEntityWithFullThumbUrl getTag() {
            return tag;
        }
    }
}
