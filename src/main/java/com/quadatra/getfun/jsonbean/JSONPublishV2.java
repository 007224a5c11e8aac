/*
 * Publish response whose single payload is a JSONContentList.ContentEntity, read and written
 * through a plain getter and setter and null until set.
 */
package com.quadatra.getfun.jsonbean;

public class JSONPublishV2 extends JSONBase{
    private JSONContentList.ContentEntity data;

    public JSONContentList.ContentEntity getData() {
        return data;
    }

    public void setData(JSONContentList.ContentEntity data) {
        this.data = data;
    }
}
