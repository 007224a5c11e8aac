/*
 * Holds a plain list of JSONContentList.AuthorEntity as its data, null until setData is called.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

public class JSONMyRecommendUsers extends JSONBase {
    private ArrayList<JSONContentList.AuthorEntity> data;

    public ArrayList<JSONContentList.AuthorEntity> getData() {
        return data;
    }

    public void setData(ArrayList<JSONContentList.AuthorEntity> data) {
        this.data = data;
    }
}
