/*
 * Holds the response for recommended channels: a list of
 * JSONRecommendedChannels.RecommendedChannels entries in data, which is null until set.
 */
package com.quadatra.getfun.jsonbean;

import java.util.List;

/**
 * API json对象：推荐的圈子
 */
public class JSONChannels extends JSONBase {

    private List<JSONRecommendedChannels.RecommendedChannels> data;


    public List<JSONRecommendedChannels.RecommendedChannels> getData() {
        return data;
    }

    public void setData(List<JSONRecommendedChannels.RecommendedChannels> data) {
        this.data = data;
    }

}
