/*
 * Wraps a DataEntity that holds a list of MainlistData contents and a separate contentCount.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

public class JSONHottagsDetailEntity extends JSONBase{

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity  {

		/**
		 * The count is set separately from contents, and nothing keeps it equal to
		 * contents.size().
		 */
		private int contentCount;
		private ArrayList<JSONMainList.MainlistData> contents;


		public int getContentCount() {
			return contentCount;
		}

		public ArrayList<JSONMainList.MainlistData> getContents() {
			return contents;
		}

		public void setContentCount(int contentCount) {
			this.contentCount = contentCount;
		}

		public void setContents(ArrayList<JSONMainList.MainlistData> contents) {
			this.contents = contents;
		}

	}

}
