/*
 * Wraps a list of keyword and count pairs. The class has getters only, so nothing in it assigns
 * data, keyword or times, and times reads 0 until some other code writes the field.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

public class JSONFrequentKeyword extends JSONBase {
    private ArrayList<FrequentKeywordData> data;

    public ArrayList<FrequentKeywordData> getData() {
        return data;
    }

    public static class FrequentKeywordData {
        private String keyword;
        private int times;

        public String getKeyword() {
            return keyword;
        }

        public int getTimes() {
            return times;
        }
    }
}
