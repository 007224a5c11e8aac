/*
 * Hot-tag response whose data is a list of JSONTagSummary. setData stores the list reference as
 * given and returns this for chaining.
 */
package com.quadatra.getfun.jsonbean;

import java.util.List;

public class JSONSimpleHotTags extends JSONBase {

    private List<JSONTagSummary> data;

    public List<JSONTagSummary> getData() {
        return data;
    }

    public JSONSimpleHotTags setData(List<JSONTagSummary> data) {
        this.data = data;
        return this;
    }
}
