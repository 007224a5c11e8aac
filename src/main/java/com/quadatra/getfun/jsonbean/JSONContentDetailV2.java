/*
 * Holds a single version-2 content detail, reusing JSONContentList.ContentEntity as its data
 * field, which is null until set.
 */
package com.quadatra.getfun.jsonbean;

/**
 * API json对象：版本2内容详情信息
 */
public class JSONContentDetailV2 extends JSONBase {
    private JSONContentList.ContentEntity data;

    public JSONContentList.ContentEntity getData() {
        return data;
    }

    public void setData(JSONContentList.ContentEntity data) {
        this.data = data;
    }
}
