/*
 * Pairs a query time string with a list of JSONPushMsg entries.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

public class JSONMessageList extends JSONBase {
    private String queryTime;

    /**
     * Starts as an empty list, so getDataList returns a non-null list unless setDataList is passed
     * null.
     */
    private ArrayList<JSONPushMsg> dataList = new ArrayList<>();

    public ArrayList<JSONPushMsg> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<JSONPushMsg> dataList) {
        this.dataList = dataList;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
