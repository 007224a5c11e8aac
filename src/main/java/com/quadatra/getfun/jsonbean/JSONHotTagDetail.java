/*
 * Holds a single TagItem in data, the one-item counterpart of the list in JSONHotTabs.
 */
package com.quadatra.getfun.jsonbean;

public class JSONHotTagDetail extends JSONBase {
  private JSONMainList.TagItem data;

  public JSONMainList.TagItem getData() {
    return data;
  }

  public void setData(JSONMainList.TagItem data) {
    this.data = data;
  }
}
