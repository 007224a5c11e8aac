/*
 * Holds a list of GetBangContentEntity items on top of JSONBase. Each item joins a MainlistData
 * content, the OperationEntity on it and a UserEntity.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

public class JSONGetBangContent extends JSONBase {
	/**
	 * Neither this class nor its nested types implement Serializable, unlike JSONGetBangList and
	 * JSONBangMember.
	 */
	private ArrayList<GetBangContentEntity> data;

	/**
	 * The accessors are named getDataList and setDataList, but they read and write the field data.
	 */
	public ArrayList<GetBangContentEntity> getDataList() {
		return data;
	}

	public void setDataList(ArrayList<GetBangContentEntity> data) {
		this.data = data;
	}

	public static class GetBangContentEntity {
		private JSONMainList.MainlistData content;
		private OperationEntity operation;
		private UserEntity user;

		public JSONMainList.MainlistData getContent() {
			return content;
		}

		public OperationEntity getOperation() {
			return operation;
		}

		public UserEntity getUser() {
			return user;
		}

		public void setContent(JSONMainList.MainlistData content) {
			this.content = content;
		}

		public void setOperation(OperationEntity operation) {
			this.operation = operation;
		}

		public void setUser(UserEntity user) {
			this.user = user;
		}

	}

	/**
	 * All four operation fields, including the ids and the add time, are held as strings.
	 */
	public static class OperationEntity {
		private String action;
		private String addTime;
		private String groupId;
		private String userId;

		public String getAction() {
			return action;
		}

		public String getAddTime() {
			return addTime;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getUserId() {
			return userId;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setAddTime(String addTime) {
			this.addTime = addTime;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

	}
}
