/*
 * Abstract JSON response holding a content list; the feed fragment casts results to it to read
 * entries and check emptiness.
 */
package com.quadatra.getfun.module.jiutu;

import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;

import java.util.List;

public abstract class ContentListResponse extends JSONBase {


    public abstract List<JSONContentList.ContentEntity> getList();

    public abstract boolean isEmpty();
}
