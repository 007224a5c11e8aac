/*
 * Serializable wrapper for a single group, reusing the GetBangListData shape that JSONGetBangList
 * holds in its list.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

public class JSONGetBangInfo extends JSONBase implements Serializable{
	private JSONGetBangList.GetBangListData group;

	public JSONGetBangList.GetBangListData getGroup() {
		return group;
	}

	public void setGroup(JSONGetBangList.GetBangListData group) {
		this.group = group;
	}


}
