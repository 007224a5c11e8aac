/*
 * Extends JSONBase with a list of JSONParentFun entries in data, which is read and replaced as a
 * whole.
 */
package com.quadatra.getfun.jsonbean;

import java.util.List;

public class JSONAllFuns extends JSONBase {
    List<JSONParentFun> data;

    public List<JSONParentFun> getData() {
        return data;
    }

    public void setData(List<JSONParentFun> data) {
        this.data = data;
    }
}
