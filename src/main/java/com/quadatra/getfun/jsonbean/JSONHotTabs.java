/*
 * Holds a list of TagItem entries in data on top of JSONBase; a new instance holds null, not an
 * empty list.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

public class JSONHotTabs extends JSONBase {
  private ArrayList<JSONMainList.TagItem> data;

  public ArrayList<JSONMainList.TagItem> getData() {
    return data;
  }

  public void setData(ArrayList<JSONMainList.TagItem> data) {
    this.data = data;
  }
}
