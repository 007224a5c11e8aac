/*
 * Holds a list of department entries in dataList, reusing JSONProvinceCity.BaseIdNameObject for
 * each; the list is null until set.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

/**
 * API json对象：分院信息
 */
public class JSONDepartment extends JSONBase {

    private ArrayList<JSONProvinceCity.BaseIdNameObject> dataList;

    public ArrayList<JSONProvinceCity.BaseIdNameObject> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<JSONProvinceCity.BaseIdNameObject> dataList) {
        this.dataList = dataList;
    }
}
