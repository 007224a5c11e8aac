/*
 * Wraps the page's contents in a DataEntity whose items are JSONMainList.MainlistData. The class
 * carries no cursor field.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of a user's contents (or media contents) in the earlier profile.
 */
public class JSONUserContent extends JSONBase {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private ArrayList<JSONMainList.MainlistData> contents;

        public ArrayList<JSONMainList.MainlistData> getContents() {
            return contents;
        }
    }
}
