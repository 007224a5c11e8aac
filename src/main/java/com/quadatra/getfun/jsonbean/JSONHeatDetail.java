/*
 * Holds a parsed heat-detail response: JSONHeatDetail adds a data payload and a position string to
 * JSONBase, HeatDetailEntity carries a total heat count plus a list of records, and each
 * HeatDetailItems record pairs an action and its time string with the acting user and a display
 * tip. The fragment prepends the count to its title and sends the last record's actionTime back as
 * the paging cursor.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

public class JSONHeatDetail extends JSONBase{
    private HeatDetailEntity data;
    private String position;

    public HeatDetailEntity getData() {
        return data;
    }

    public void setData(HeatDetailEntity data) {
        this.data = data;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public static class HeatDetailEntity {
        /**
         * Prepended as a number to the title suffix.
         */
        private long heatCount;
        /**
         * May be null or empty; the fragment treats both cases alike and appends nothing.
         */
        private ArrayList<HeatDetailItems> items;

        public long getHeatCount() {
            return heatCount;
        }

        public void setHeatCount(long heatCount) {
            this.heatCount = heatCount;
        }

        public ArrayList<HeatDetailItems> getItems() {
            return items;
        }

        public void setItems(ArrayList<HeatDetailItems> items) {
            this.items = items;
        }
    }

    public static class HeatDetailItems {
        private String action;
        /**
         * Kept as an opaque string; only the last item's value in a page is used, as the cursor
         * for the next request.
         */
        private String actionTime;
        /**
         * Supplies avatar, nickname and id for each row and its profile link; it must be non-null
         * for any item shown.
         */
        private JSONContentList.AuthorEntity user;
        /**
         * This, not action, is the text placed in the row's action label.
         */
        private String actionTip;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getActionTime() {
            return actionTime;
        }

        public void setActionTime(String actionTime) {
            this.actionTime = actionTime;
        }

        public JSONContentList.AuthorEntity getUser() {
            return user;
        }

        public void setUser(JSONContentList.AuthorEntity user) {
            this.user = user;
        }

        public String getActionTip() {
            return actionTip;
        }

        public void setActionTip(String actionTip) {
            this.actionTip = actionTip;
        }
    }
}
