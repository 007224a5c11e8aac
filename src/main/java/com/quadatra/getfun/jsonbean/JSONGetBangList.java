/*
 * Serializable page of GetBangListData entries with paging fields: queryTime, a hasMore flag and a
 * totalCount. Each entry joins an interest group with its tag list, member list, owning user and a
 * distance string, plus three flags about the logged-in user.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;

public class JSONGetBangList extends JSONBase implements Serializable {
	private ArrayList<GetBangListData> dataList;
	private String queryTime;
	private boolean hasMore;
	/**
	 * A boxed Integer, so it stays null when never set, and unboxing it to int then throws
	 * NullPointerException; the setter takes an int and boxes it.
	 */
	private Integer totalCount;
	public ArrayList<GetBangListData> getDataList() {
		return dataList;
	}
	public String getQueryTime() {
		return queryTime;
	}
	
	public Integer getTotalCount() {
		return totalCount;
	}
	/**
	 * Reads the hasMore flag, which is false until it is set.
	 */
	public boolean isHasMore() {
		return hasMore;
	}

	public void setDataList(ArrayList<GetBangListData> dataList) {
		this.dataList = dataList;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public static class GetBangListData implements Serializable{
		private GetBangEntity interestGroup;
		private ArrayList<TagEntity> tagList;
		private ArrayList<UserEntity> memberList;
		private UserEntity user;
		/**
		 * The distance is kept as a string, not as a number.
		 */
		private String distance;
		/**
		 * The three logged-in-user flags default to false, and their getters use the get prefix
		 * rather than is.
		 */
		private boolean loginUserJoined;
		private boolean loginUserCreated;
		private boolean loginUserCheckin;
		public GetBangEntity getInterestGroup() {
			return interestGroup;
		}
		public ArrayList<TagEntity> getTagList() {
			return tagList;
		}
		public ArrayList<UserEntity> getMemberList() {
			return memberList;
		}
		public UserEntity getUser() {
			return user;
		}
		public String getDistance() {
			return distance;
		}
		public boolean getLoginUserJoined() {
			return loginUserJoined;
		}

		public boolean getLoginUserCreated() {
			return loginUserCreated;
		}

		public boolean getLoginUserCheckin() {
			return loginUserCheckin;
		}

		public void setInterestGroup(GetBangEntity interestGroup) {
			this.interestGroup = interestGroup;
		}
		public void setTagList(ArrayList<TagEntity> tagList) {
			this.tagList = tagList;
		}
		public void setMemberList(ArrayList<UserEntity> memberList) {
			this.memberList = memberList;
		}
		public void setUser(UserEntity user) {
			this.user = user;
		}
		public void setDistance(String distance) {
			this.distance = distance;
		}
		public void setLoginUserCheckin(boolean loginUserCheckin) {
			this.loginUserCheckin = loginUserCheckin;
		}

		public void setLoginUserCreated(boolean loginUserCreated) {
			this.loginUserCreated = loginUserCreated;
		}

		public void setLoginUserJoined(boolean loginUserJoined) {
			this.loginUserJoined = loginUserJoined;
		}
	}

}
