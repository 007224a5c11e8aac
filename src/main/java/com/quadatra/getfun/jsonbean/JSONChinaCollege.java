/*
 * The colleges sit under dataList, not data as in most responses here; each entry is a read-only
 * pair of id and display name.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The colleges a user can pick for the profile.
 */
public class JSONChinaCollege extends JSONBase {

    private ArrayList<JSONCollegeData> dataList;

    public ArrayList<JSONCollegeData> getDataList() {
        return dataList;
    }

    public static class JSONCollegeData implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
