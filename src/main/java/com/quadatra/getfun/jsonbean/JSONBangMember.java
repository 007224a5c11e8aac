/*
 * Holds a list of BangMember entries and a queryTime string on top of the JSONBase fields. Each
 * entry pairs a GroupMember record, with its check-in time, group id and user id, with a
 * UserEntity.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization needs every nested field type, including UserEntity, to be serializable at
 * runtime.
 */
public class JSONBangMember extends JSONBase implements Serializable {
	private ArrayList<BangMember> dataList;
	private String queryTime;
	public ArrayList<BangMember> getDataList() {
		return dataList;
	}
	public String getQueryTime() {
		return queryTime;
	}
	public void setDataList(ArrayList<BangMember> dataList) {
		this.dataList = dataList;
	}
	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	/**
	 * The member record and the user are separate objects; nothing here ties groupMember's userId
	 * to the user.
	 */
	public static class BangMember implements Serializable {
		private GroupMember groupMember;
		private UserEntity user;
		public GroupMember getGroupMember() {
			return groupMember;
		}
		public UserEntity getUser() {
			return user;
		}
		public void setGroupMember(GroupMember groupMember) {
			this.groupMember = groupMember;
		}
		public void setUser(UserEntity user) {
			this.user = user;
		}
	}

	public static class GroupMember implements Serializable {
		private String checkinTime;
		/**
		 * The ids are ints here, while OperationEntity in JSONGetBangContent holds its ids as
		 * strings.
		 */
		private int groupId;
		private int userId;

		public String getCheckinTime() {
			return checkinTime;
		}

		public int getGroupId() {
			return groupId;
		}

		public int getUserId() {
			return userId;
		}

		public void setCheckinTime(String checkinTime) {
			this.checkinTime = checkinTime;
		}

		public void setGroupId(int groupId) {
			this.groupId = groupId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}
	}

}
