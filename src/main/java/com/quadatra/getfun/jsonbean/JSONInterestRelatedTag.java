/*
 * Carries a list of tag results typed with JSONSearchTagResult.TagSearchResultData, reusing that
 * nested type rather than declaring its own; data is null until setData is called.
 */
package com.quadatra.getfun.jsonbean;

import java.util.List;

public class JSONInterestRelatedTag extends JSONBase {

    private List<JSONSearchTagResult.TagSearchResultData>  data;

    public List<JSONSearchTagResult.TagSearchResultData> getData() {
        return data;
    }

    public void setData(List<JSONSearchTagResult.TagSearchResultData> data) {
        this.data = data;
    }
}
