package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

/**
 * Response holding the full list of parent fun entries; data is null if absent.
 */
public class JSONAllFuns extends JSONBase {
    ArrayList<JSONParentFun> data;

    public ArrayList<JSONParentFun> getData() {
        return data;
    }

    public void setData(ArrayList<JSONParentFun> data) {
        this.data = data;
    }
}
