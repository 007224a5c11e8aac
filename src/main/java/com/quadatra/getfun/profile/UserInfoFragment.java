/*
 * Shows a user's profile fields and lets them be edited when the "user_info_editable" argument is
 * true. The user comes in as a serialized UserEntity in the arguments. Each row's click opens a
 * picker dialog, another screen for a result, or the avatar upload task. A picked value updates
 * the label at once and is sent to ProfileApi. The local userInfo copy is updated only when the
 * request succeeds while the fragment is still attached. Birthday and entrance time share one date
 * dialog callback, told apart by pendingDateField. Pressing back returns userInfo to the calling
 * activity as the result.
 */
package com.quadatra.getfun.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONDepartment;
import com.quadatra.getfun.jsonbean.JSONUploadAvatar;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.login.UploadAvatarActivity;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.GreyAvatarView;
import com.quadatra.getfun.view.LoadingDialog;
import com.quadatra.getfun.view.picker.CityDialog;
import com.quadatra.getfun.view.picker.DateDialog;
import com.quadatra.getfun.view.picker.SexDialog;

import java.text.SimpleDateFormat;

/**
 * Acts as its own listener for the date, city and sex dialogs, the avatar task and the hosting
 * activity's back press.
 */
public class UserInfoFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener, AvatarUploadTask.UploadListener, DateDialog.DateListener, CityDialog.CityListener, SexDialog.SexListener {
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.birthday)
	TextView birthday;
	@BindView(R.id.gender)
	TextView gender;
	@BindView(R.id.genderLayout)
	RelativeLayout genderLayout;
	@BindView(R.id.address)
	TextView address;
	@BindView(R.id.college)
	TextView college;
	@BindView(R.id.entranceTime)
	TextView entranceTime;
	@BindView(R.id.avatar)
	GreyAvatarView avatar;
	@BindView(R.id.avatar_layout)
	RelativeLayout avatarLayout;
	/**
	 * The copy edited on this screen and returned by finishWithResult; it must be present in the
	 * arguments, as the first accesses in onCreateContentView do not check for null.
	 */
	private UserEntity userInfo;
	private boolean editable;
	/**
	 * 0 when no date dialog is pending, 1 for birthday, 2 for entrance time; set when a dialog
	 * opens and reset after every date selection.
	 */
	private int pendingDateField = 0;
	private String birthdayValue;
	private String enrollTimeValue;
	private String avatarPath = "";
	private String provinceId;
	private String cityId;
	/**
	 * Shown when a chosen avatar is being uploaded and dismissed in onComplete.
	 */
	private LoadingDialog uploadDialog;
	private String collegeId;
	private String collegeName;
	private String provinceName;
	private String cityName;
	private Unbinder unbinder;
	private boolean canUpdateSex;

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; ButterKnife then fills the annotated fields from this root.
		View root = inflater.inflate(R.layout.user_info_fragment, null);
		unbinder = ButterKnife.bind(this, root);
		setTitle(R.string.user_info);
		uploadDialog = new LoadingDialog(getActivity());
		uploadDialog.setMessage("正在上传图片");
		uploadDialog.setCanceledOnTouchOutside(false);
		userInfo = (UserEntity) getArguments().getSerializable("user_info");
		editable = BundleUtil.getBooleanOrDefault(getArguments(), "user_info_editable", false);
		canUpdateSex = BundleUtil.getBooleanOrDefault(getArguments(), "isCanUpdateSex", false);
		name.setText(userInfo.getNickName());
		// The gender row appears only when the argument allows it and the stored preference, which
		// defaults to true, has not turned it off.
		if (canUpdateSex && PrefUtil.getBoolean("isCanUpdateSex", true)) {
			genderLayout.setVisibility(View.VISIBLE);
			// getSex must be non-null; any value other than "MALE" shows the female label.
			gender.setText(userInfo.getSex().equals("MALE") ? "男" : "女");
		}
		// Province and city are joined with no separator here, while onCitySelected puts a space
		// between them.
		address.setText(userInfo.getProvinceName() + userInfo.getCityName());
		birthday.setText(TimeUtils.formatDate(userInfo.getBirthday()));
		if (!TextUtils.isEmpty(userInfo.getCollegeName())) {
			college.setText(userInfo.getCollegeName());
		}
		// An enroll time of "0" is treated like an empty one and leaves the label unchanged.
		if (!TextUtils.isEmpty(userInfo.getEnrollTime()) && !TextUtils.equals("0", userInfo.getEnrollTime())) {
			entranceTime.setText(TimeUtils.formatDate(userInfo.getEnrollTime()));
		}
		// Kept so a college result identical to the current one causes no request.
		collegeId = userInfo.getCollegeId();
		avatar.loadAvatar(userInfo.getAvatar(), userInfo.getColor());
		return root;
	}

	@OnClick({R.id.avatar_layout, R.id.nameLayout, R.id.birthdayLayout, R.id.genderLayout, R.id.collegeLayout, R.id.addressLayout, R.id.avatar, R.id.entranceTimeLayout})
	public void OnClick(View v) {
		// A read-only screen ignores every tap.
		if (!editable)
			return;
		switch (v.getId()) {
			case R.id.avatar_layout:
			case R.id.avatar:
				MobclickAgent.onEvent(getActivity(), "gf_gr_02_01_01_1");
				Intent uploadAvatar = new Intent(getActivity(), UploadAvatarActivity.class);
				// The chosen file path comes back through onActivityResult under request 1001.
				startActivityForResult(uploadAvatar, 1001);
				break;
			case R.id.nameLayout:
				MobclickAgent.onEvent(getActivity(), "gf_gr_02_01_02_1");
				Bundle argument = new Bundle();
				argument.putString("name", userInfo.getNickName());
				FragmentCacheActivity.startFragmentForResult(this, ModifyNameFragment.class.getName(), argument, 1002);
				break;
			case R.id.birthdayLayout:
				MobclickAgent.onEvent(getActivity(), "gf_gr_02_01_03_1");
				// Marks the next date selection as a birthday before the dialog can report it.
				pendingDateField = 1;
				DateDialog dialog = new DateDialog(getActivity(), getResources().getString(R.string.birthday));
				dialog.setDateListener(this);
				dialog.setDate(userInfo.getBirthday());
				dialog.show();
				break;
			case R.id.genderLayout:
				// The preference is checked again at tap time, so the dialog stays closed once the
				// preference is false even if the row is visible.
				if (PrefUtil.getBoolean("isCanUpdateSex", true)) {
					SexDialog sexDialog = new SexDialog(getActivity(), getResources().getString(R.string.sex_select));
					sexDialog.setSexListener(this);
					sexDialog.show();
				}
				break;
			case R.id.addressLayout:
				MobclickAgent.onEvent(getActivity(), "gf_gr_02_01_04_1");
				CityDialog cityDialog = new CityDialog(getActivity(), getResources().getString(R.string.location_in));
				cityDialog.setCityListener(this);
				cityDialog.setSelected(userInfo.getProvinceId(), userInfo.getCityId(), userInfo.getProvinceName());
				cityDialog.show();
				break;
			case R.id.collegeLayout:
				MobclickAgent.onEvent(getActivity(), "gf_gr_02_02_01_1");
				// Request 101 is handled in onActivityResult, where only a changed college id is
				// sent.
				FragmentCacheActivity.startFragmentForResult(this, PickCollegeFragment.class.getName(), null, 101);
				break;
			case R.id.entranceTimeLayout:
				MobclickAgent.onEvent(getActivity(), "gf_gr_02_02_02_1");
				pendingDateField = 2;
				DateDialog entranceTimeDialog = new DateDialog(getActivity(), getResources().getString(R.string.entrance_time));
				entranceTimeDialog.setDateListener(this);
				String selectTime = "";
				// The label holds either the placeholder or a formatted date. With the
				// placeholder, "1995-09-01" is used instead. Either text is parsed as yyyy-MM-dd
				// into epoch milliseconds in the device time zone and handed to the dialog as a
				// string.
				if (entranceTime.getText() != null && !entranceTime.getText().toString().equals("请选择入学时间")) {
					selectTime = entranceTime.getText().toString();
				} else {
					selectTime = "1995-09-01";
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// A label that does not parse as yyyy-MM-dd is ignored, and the dialog opens
				// without a preset date.
				try {
					entranceTimeDialog.setDate(String.valueOf(sdf.parse(selectTime).getTime()));
				} catch (Exception e) {
				}
				entranceTimeDialog.show();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results change nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1001:
					uploadDialog.show();
					// If the extra is missing, the task gets a null path, returns null, and
					// onComplete shows the failure toast.
					avatarPath = data.getStringExtra("profile_avatar");
					AvatarUploadTask uploadTask = new AvatarUploadTask(avatarPath, this);
					// No parameters are passed; the task works from the path given to its
					// constructor.
					uploadTask.execute();
					break;
				case 1002:
					String nickName = data.getStringExtra("name");
					// The name screen has already saved the name, so only the local copy, the
					// session and the label are updated here.
					userInfo.setNickName(nickName);
					UserSession.getInstance().setNickname(nickName);
					name.setText(userInfo.getNickName());
					break;
				case 101:
					String id = data.getStringExtra("college_id");
					// TextUtils.equals tolerates null ids, so choosing no college when none is set
					// sends nothing.
					if (!TextUtils.equals(id, collegeId)) {
						collegeName = data.getStringExtra("college_name");
						// The view may already be unbound when the result arrives.
						if (college != null) {
							college.setText(collegeName);
						}
						collegeId = id;

						ProfileApi api = ApiClient.create(ProfileApi.class);
						// Only the college is sent; department and enroll time are null and left
						// out of the form body.
						api.updateCollegeAndDepartment(collegeId, null, null).enqueue(new ApiCallback<JSONDepartment>(false) {
							@Override
							protected void onSuccess(JSONDepartment t) {
								applyResult(t);
							}

							protected void applyResult(JSONDepartment result) {
								// userInfo is updated only when the request succeeds while the
								// fragment is still attached.
								if (UserInfoFragment.this.isAdded() && UserInfoFragment.this.getActivity() != null) {
									userInfo.setCollegeId(collegeId);
									userInfo.setCollegeName(collegeName);
								}
							}
						});
					}
					break;
			}
		}
	}

	@Override
	public void finishWithResult() {
		// The returned userInfo holds only the changes confirmed above, plus the name, which is
		// applied directly.
		Intent intent = new Intent();
		intent.putExtra("user_info", userInfo);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the view references and click listeners set up in onCreateContentView.
		unbinder.unbind();
	}

	@Override
	public void onDateSelected(final String date, final Long timestamp) {
		if (pendingDateField == 1) {
			ProfileApi api = ApiClient.create(ProfileApi.class);
			// The label changes before the server answers; if the request fails, the label shows
			// the new date while userInfo keeps the old one.
			birthday.setText(date);
			birthdayValue = String.valueOf(timestamp);
			// Computed now from the picked timestamp, so the stored age matches the birthday that
			// was sent.
			final int age = TimeUtils.getAge(timestamp);
			api.updateBirthday(birthdayValue).enqueue(new ApiCallback<JSONDepartment>(false) {
				@Override
				protected void onSuccess(JSONDepartment t) {
					applyResult(t);
				}

				protected void applyResult(JSONDepartment result) {
					if (UserInfoFragment.this.isAdded() && UserInfoFragment.this.getActivity() != null) {
						userInfo.setBirthday(String.valueOf(timestamp));
						userInfo.setAge(String.valueOf(age));
					}
				}
			});
		} else if (pendingDateField == 2) {
			ProfileApi api = ApiClient.create(ProfileApi.class);
			entranceTime.setText(date);
			enrollTimeValue = String.valueOf(timestamp);
			// Only the enroll time is sent, with college and department left out as nulls.
			api.updateCollegeAndDepartment(null, null, enrollTimeValue).enqueue(new ApiCallback<JSONDepartment>(false) {
				@Override
				protected void onSuccess(JSONDepartment t) {
					applyResult(t);
				}

				protected void applyResult(JSONDepartment result) {
					if (UserInfoFragment.this.isAdded() && UserInfoFragment.this.getActivity() != null) {
						userInfo.setEnrollTime(String.valueOf(timestamp));
					}
				}
			});
		}
		// Cleared on every call so a later date selection without a fresh tap updates neither
		// field.
		pendingDateField = 0;
	}

	@Override
	public void onCitySelected(final String province, final String city, final int provinceCode, final int cityCode) {
		address.setText(province + " " + city);
		// Codes are sent as strings, and the same values are copied into userInfo on success.
		provinceId = String.valueOf(provinceCode);
		cityId = String.valueOf(cityCode);
		provinceName = province;
		cityName = city;
		ProfileApi api = ApiClient.create(ProfileApi.class);
		api.updateProvinceAndCity(provinceId, cityId).enqueue(new ApiCallback<JSONDepartment>(false) {
			@Override
			protected void onSuccess(JSONDepartment t) {
				applyResult(t);
			}

			protected void applyResult(JSONDepartment result) {
				if (UserInfoFragment.this.isAdded() && UserInfoFragment.this.getActivity() != null) {
					userInfo.setProvinceId(String.valueOf(provinceCode));
					userInfo.setProvinceName(province);
					userInfo.setCityId(String.valueOf(cityCode));
					userInfo.setCityName(city);
				}
			}
		});
	}

	@Override
	public void onSexSelected(final String sex) {
		// The label is set before the request; userInfo changes only on success.
		gender.setText(sex.equals("MALE") ? "男" : "女");
		ProfileApi api = ApiClient.create(ProfileApi.class);
		api.updateSex(sex).enqueue(new ApiCallback<JSONBase>(false) {
			@Override
			protected void onSuccess(JSONBase base) {
				if (UserInfoFragment.this.isAdded() && UserInfoFragment.this.getActivity() != null) {
					userInfo.setSex(sex);
				}
			}
		});
	}

	@Override
	public void onComplete(JSONBase result) {
		// A result arriving after the fragment is detached is dropped without touching views.
		if (this.isAdded() && this.getActivity() != null) {
			uploadDialog.dismiss();
			// Null covers both a missing path and an empty token response from the task.
			if (result == null || !result.isSuccess()) {
				ToastUtil.showShort(R.string.upload_avatar_fail);
				return;
			}
			// Expects any successful result to be the avatar update response, the task's last
			// step.
			JSONUploadAvatar uploadAvatar = (JSONUploadAvatar) result;
			userInfo.setAvatar(uploadAvatar.getAvatar());
			avatar.loadAvatar(userInfo.getAvatar(), userInfo.getColor());
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returning true consumes the back press, so the screen always closes through
		// finishWithResult.
		finishWithResult();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics page time covers only the resumed
		// period.
		MobclickAgent.onPageStart("UserInfoFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserInfoFragment");
	}
}
