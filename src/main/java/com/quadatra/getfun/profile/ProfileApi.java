package com.quadatra.getfun.profile;

import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONDepartment;
import com.quadatra.getfun.jsonbean.JSONDeviceLogin;
import com.quadatra.getfun.jsonbean.JSONMessageList;
import com.quadatra.getfun.jsonbean.JSONUnreadCount;
import com.quadatra.getfun.jsonbean.JSONUploadAvatar;

import g.b.c_2;
import g.b.e_2;
import g.b.f_2;
import g.b.n;
import g.b.s;

/**
 * Server endpoints for profile, messages and following; form-encoded methods send each annotated
 * parameter as a form field.
 */
public interface ProfileApi {

	@f_2(a = "/api/message/getUnreadCount")
	g.b_2<JSONUnreadCount> getUnreadCount();

	@e_2
	@n(a = "/api/user/updateBirthday")
	g.b_2<JSONDepartment> updateBirthday(@c_2(a = "birthday") String birthday);

	@f_2(a = "/api/message/activityMessageList")
	g.b_2<JSONMessageList> getActivityMessages(@s(a = "queryTime") String queryTime, @s(a = "size") int size);

	@e_2
	@n(a = "/api/user/updateProvinceAndCity")
	g.b_2<JSONDepartment> updateProvinceAndCity(@c_2(a = "provinceId") String provinceId, @c_2(a = "cityId") String cityId);

	/**
	 * The fragment sends null for unused fields here, updating either the college or the enroll
	 * time in one call.
	 */
	@e_2
	@n(a = "/api/user/updateCollegeAndDepartment")
	g.b_2<JSONDepartment> updateCollegeAndDepartment(@c_2(a = "collegeId") String collegeId, @c_2(a = "departmentId") String departmentId, @c_2(a = "enrollTime") String enrollTime);

	/**
	 * Sends up to six values under the same "userId" field name in one request.
	 */
	@e_2
	@n(a = "/api/userfollower/follow")
	g.b_2<JSONBase> followUsers(@c_2(a = "userId") String userId1, @c_2(a = "userId") String userId2, @c_2(a = "userId") String userId3,
			@c_2(a = "userId") String userId4, @c_2(a = "userId") String userId5, @c_2(a = "userId") String userId6);

	/**
	 * Takes no form fields, so it carries no form-encoding annotation.
	 */
	@n(a = "/api/message/flushAllUnread")
	g.b_2<JSONBase> flushAllUnread();

	@e_2
	@n(a = "/api/feedback/add")
	g.b_2<JSONBase> submitFeedback(@c_2(a = "content") String content);

	@e_2
	@n(a = "/api/message/markAsReceivedForActivity")
	g.b_2<JSONBase> markActivityAsReceived(@c_2(a = "relatedId") String relatedId, @c_2(a = "pushFrom") String pushFrom);

	@e_2
	@n(a = "/api/logout")
	g.b_2<JSONDeviceLogin> logout(@c_2(a = "clientId") String clientId, @c_2(a = "regId") String regId, @c_2(a = "regIdForJg") String regIdForJg);

	@e_2
	@n(a = "/api/user/updateAvatar")
	g.b_2<JSONUploadAvatar> updateAvatar(@c_2(a = "avatar") String avatar);

	/**
	 * This path has no leading slash, unlike the others.
	 */
	@e_2
	@n(a = "api/message/markAsDisplay")
	g.b_2<JSONBase> markMessageAsDisplayed(@c_2(a = "id") String messageId, @c_2(a = "pushFrom") String pushFrom);

	@e_2
	@n(a = "/api/user/updateNickName")
	g.b_2<JSONBase> updateNickName(@c_2(a = "nickName") String nickName);

	@e_2
	@n(a = "/api/user/updateSex")
	g.b_2<JSONBase> updateSex(@c_2(a = "sex") String sex);

	@e_2
	@n(a = "/api/message/markAsRead")
	g.b_2<JSONBase> markMessageAsRead(@c_2(a = "messageId") String messageId);

	@e_2
	@n(a = "/api/message/markAsClickedForActivity")
	g.b_2<JSONBase> markActivityAsClicked(@c_2(a = "relatedId") String activityId);

	@e_2
	@n(a = "/api/userfollower/follow")
	g.b_2<JSONBase> followUser(@c_2(a = "userId") String userId);

	@e_2
	@n(a = "/api/userfollower/cancelFollow")
	g.b_2<JSONBase> cancelFollow(@c_2(a = "userId") String userId);
}
