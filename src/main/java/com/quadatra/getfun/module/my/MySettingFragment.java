/*
 * Shows and edits the signed-in user's profile settings. The UserEntity passed in the arguments
 * fills the nickname, avatar, city, college, description and sex rows, and each row opens an
 * editor screen, a picker dialog or a server call. Results come back through onActivityResult
 * under request codes 1001 to 1004, through the city and sex picker callbacks, and through
 * onComplete for the avatar upload. Each path updates the shared user object, which
 * finishWithResult returns to the caller. Logout clears the local session, broadcasts a logout
 * action and closes the activity on success or failure.
 */
package com.quadatra.getfun.module.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONDepartment;
import com.quadatra.getfun.jsonbean.JSONDeviceLogin;
import com.quadatra.getfun.jsonbean.JSONUploadAvatar;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.login.UploadAvatarActivity;
import com.quadatra.getfun.profile.AboutUsFragment;
import com.quadatra.getfun.profile.AvatarUploadTask;
import com.quadatra.getfun.profile.FeedbackFragment;
import com.quadatra.getfun.profile.MessageNotifySettingFragment;
import com.quadatra.getfun.profile.ModifyNameFragment;
import com.quadatra.getfun.profile.PickCollegeFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.profile.TestFragment;
import com.quadatra.getfun.publish.PublishHighScanFragment;
import com.quadatra.getfun.push.PushRegisterUtil;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.picker.CityDialog;
import com.quadatra.getfun.view.picker.SexDialog;

/**
 * Implements the back-press, upload and picker listener interfaces, so the hosting activity,
 * AvatarUploadTask and both dialogs all report back to this one instance.
 */
public class MySettingFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener, AvatarUploadTask.UploadListener, CityDialog.CityListener, SexDialog.SexListener {
    @BindView(R.id.tv_nickName)
    TextView nickName;
    @BindView(R.id.avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.tv_city)
    TextView city;
    @BindView(R.id.tv_sex)
    TextView sex;
    @BindView(R.id.tv_description)
    TextView description;
    @BindView(R.id.tv_collage)
    TextView collage;
    /**
     * Returned by ButterKnife.bind in createView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Working copy of the profile. Every successful edit is written into it, and finishWithResult
     * returns it to the caller under "user_info".
     */
    private UserEntity user;
    private String provinceId,cityId,provinceName,cityName;
    /**
     * Set from the avatar screen's "profile_avatar" result just before the upload task starts.
     */
    private String newAvatarPath = "";
    /**
     * createView seeds collegeId from the user, so picking the college already set is ignored
     * under request code 1004.
     */
    private String collegeName,collegeId;
    /**
     * lastClickTime starts at 0, so the first tap on the test row always counts as slow.
     * clickCount is reset only after the test screen opens.
     */
    private long lastClickTime;
    private int clickCount;

    /**
     * Launches this fragment inside FragmentCacheActivity for a result. The user goes in under
     * "user_info", the key createView reads and finishWithResult writes back, and requestCode is
     * the caller's own.
     */
    public static void start(Object from, UserEntity user, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_info", user);
        FragmentCacheActivity.startForResult(from, MySettingFragment.class.getName(), bundle, requestCode);
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, null);
        // Binding must come before the views are filled below, since the annotated fields stay
        // null until bind assigns them.
        unbinder = ButterKnife.bind(this, view);
        setTitle(R.string.setting);
        // If no user was passed, this stays null and every row keeps the text from the layout.
        user = (UserEntity) getArguments().getSerializable("user_info");
        if (user != null) {
            if (TextUtils.isEmpty(user.getNickName())) {
                nickName.setText(getActivity().getString(R.string.empty));
            } else {
                nickName.setText(user.getNickName());
            }
            ImageLoader.display(avatar, user.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
            if (TextUtils.isEmpty(user.getAddress())) {
                city.setText(getActivity().getString(R.string.empty));
            } else {
                city.setText(user.getAddress());
            }
            if (TextUtils.isEmpty(user.getCollege()))
            {
                collage.setText(getActivity().getString(R.string.empty));
            }else {
                collage.setText(user.getCollege());
            }
            // Seeds the comparison that request code 1004 makes against the newly picked college
            // id.
            collegeId=user.getCollegeId();
            if (TextUtils.isEmpty(user.getDescription()))
            {
                description.setText(getActivity().getString(R.string.empty));
            }else {
                description.setText(user.getDescription());
            }
            // Only the exact strings MALE and FEMALE get a label; an empty or any other value
            // shows the modify_sex_one_chance text. For example, "male" in lower case falls to the
            // last branch, because TextUtils.equals compares case-sensitively.
            if (TextUtils.isEmpty(user.getSex())) {
                sex.setText(getActivity().getString(R.string.modify_sex_one_chance));
            } else {
                if (TextUtils.equals(user.getSex(),"MALE")) {
                    sex.setText(getActivity().getString(R.string.male));
                } else if (TextUtils.equals(user.getSex(),"FEMALE")) {
                    sex.setText(getActivity().getString(R.string.female));
                }else {
                    sex.setText(getActivity().getString(R.string.modify_sex_one_chance));
                }
            }
            // Blue marks the sex row as still editable and grey as locked. This is the same flag
            // that sexLayout checks before opening the picker, and onSexSelected clears it after a
            // successful update.
            if (PrefUtil.getBoolean("can_update_sex",false))
            {
                sex.setTextColor(getContext().getResources().getColor(R.color.color_5_blue));
            }else {
                sex.setTextColor(getContext().getResources().getColor(R.color.color_2_grey));
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so the analytics page time covers only the span while
        // this screen is in the foreground.
        MobclickAgent.onPageStart("SettingFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingFragment");
    }

    @OnClick({R.id.nickNameLayout, R.id.avatarLayout,R.id.cityLayout,R.id.collageLayout, R.id.sexLayout,
               R.id.descriptionLayout, R.id.feedbackLayout,R.id.messagNotify, R.id.aboutGetfunLayout,R.id.publishHigh, R.id.logoutLayout,R.id.testLayout})
    public void OnClick(View view) {
        // The ids here are the ones the binder attached listeners to. Any other id matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.nickNameLayout:
                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", user.getNickName());
                    // Request code 1001 is matched in onActivityResult, which reads the edited
                    // name back from the "name" extra.
                    FragmentCacheActivity.startForResult(this, ModifyNameFragment.class.getName(),
                            bundle, 1001);
                }
                break;
            case R.id.avatarLayout:
                Intent intent = new Intent(getActivity(), UploadAvatarActivity.class);
                // The chosen image path comes back under 1002 as "profile_avatar" and is uploaded
                // there.
                startActivityForResult(intent, 1002);
                break;
            case R.id.cityLayout: {
                CityDialog dialog=new CityDialog(getActivity(), getResources().getString(R.string.location_in));
                dialog.setCityListener(this);
                // Preselects the user's current province and city in the picker. The choice
                // returns through onCitySelected.
                dialog.setSelected(user.getProvinceId(),user.getCityId(),user.getProvinceName());
                dialog.show();
                break;
            }
            case R.id.collageLayout:
                // No arguments are passed. The chosen college returns under 1004 as the
                // "college_id" and "college_name" extras.
                FragmentCacheActivity.startForResult(this, PickCollegeFragment.class.getName(), null, 1004);
                break;
            case R.id.sexLayout:
                // The flag defaults to false, so unless a true value is stored, only the toast is
                // shown and the picker never opens.
                if (!PrefUtil.getBoolean("can_update_sex",false))
                {
                    ToastUtil.showShort(getActivity().getString(R.string.can_not_modify_sex));
                    return;
                }
                SexDialog sexDialog=new SexDialog(getActivity(), getResources().getString(R.string.sex_select));
                sexDialog.setSexListener(this);
                sexDialog.show();
                break;
            case R.id.descriptionLayout:
                Bundle bundle = new Bundle();
                bundle.putString("description", user.getDescription());
                // The edited text returns under 1003 as the "description" extra.
                FragmentCacheActivity.startForResult(this, ModifyDescriptionFragment.class.getName(), bundle,
                        1003);
                break;
            case R.id.feedbackLayout:
                MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_02_1");
                FragmentCacheActivity.start(getActivity(), FeedbackFragment.class.getName(), null);
                break;
            case R.id.messagNotify:
                FragmentCacheActivity.start(getActivity(), MessageNotifySettingFragment.class.getName(), null);
                break;
            case R.id.aboutGetfunLayout:
                MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_01_1");
                FragmentCacheActivity.start(getActivity(), AboutUsFragment.class.getName(), null);
                break;
            case R.id.publishHigh:
                // Probe the camera so a missing permission shows a hint instead of opening the screen
                boolean hasCamera = false;
                // Any exception from opening, including one from a camera already in use, leaves
                // hasCamera false. The camera is released at once, so the scan screen can open it
                // itself.
                try {
                    Camera camera = Camera.open();
                    camera.release();
                    hasCamera = true;
                } catch (Exception e) {
                }
                if (hasCamera)
                    FragmentCacheActivity.start(getActivity(), PublishHighScanFragment.class.getName(), null);
                else
                    ToastUtil.showShort(getActivity().getString(R.string.camera_auth_tip));
                break;
            case R.id.logoutLayout: {
                MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_03_1");
                // The dialog is shown before its buttons are set. The right button runs logout,
                // and the left button only dismisses after logging its event.
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setTitleRes(R.string.tips);
                dialog.setMessageRes(R.string.make_sure_logout);
                dialog.show();
                dialog.setRightButton(R.string.logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_03_1");
                        logout();
                    }
                });
                dialog.setLeftButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_05_1");
                        dialog.dismiss();
                    }
                });
                break;
            }
            case R.id.testLayout:
                // Three quick taps open the test screen
                if ((System.currentTimeMillis() - lastClickTime) < 1000) {
                    clickCount++;
                    if (clickCount == 2) {
                        FragmentCacheActivity.start(getActivity(), TestFragment.class.getName(), null);
                        clickCount = 0;
                    }
                    lastClickTime = System.currentTimeMillis();
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in createView; a recreated view gets a new unbinder there.
        unbinder.unbind();
    }

    private void logout() {
        // Both outcomes clear the local session, broadcast the same logout action and finish the
        // activity. Only success stores the tokens from the reply and shows the toast.
        ApiCallback callback = new ApiCallback(true) {
            @Override
            protected void onSuccess(JSONBase json) {
                handleLogin((JSONDeviceLogin) json);
            }

            protected void handleLogin(JSONDeviceLogin json) {
                // The tokens from the logout reply are written after the login state is cleared,
                // so they are what remains stored afterwards.
                clearLoginState();
                PrefUtil.putString("access_token", json.getAccess_token());
                PrefUtil.putString("refresh_token", json.getRefresh_token());
                // The reply may arrive after the fragment has been detached, when getActivity
                // could return null. In that case the toast, broadcast and finish are skipped.
                if (isAdded() && getActivity() != null) {
                    ToastUtil.showShort(getActivity().getString(R.string.logout_finish));
                    Intent intent = new Intent("log_out_success_intent_action");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    getActivity().finish();
                }
            }

            @Override
            protected void onFail(JSONBase json) {
                super.onFail(json);
                clearLoginState();
                if (isAdded() && getActivity() != null) {
                    Intent intent = new Intent("log_out_success_intent_action");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    getActivity().finish();
                }
            }
        };
        // The three push registration ids held by PushRegisterUtil are sent along with the logout
        // request.
        String getuiClientId = PushRegisterUtil.getGetuiClientId();
        String miPushRegId = PushRegisterUtil.getMiPushRegId();
        String jPushRegId = PushRegisterUtil.getJPushRegId();
        ApiClient.create(ProfileApi.class).logout(getuiClientId, miPushRegId, jPushRegId).enqueue(callback);
    }

    /**
     * Clears both the app-wide stored login state and the in-memory UserSession. The logout
     * success and failure paths both call it.
     */
    private void clearLoginState() {
        AppHelper.clearLoginState();
        UserSession.getInstance().clear();
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes through finishWithResult, so edits made here reach the caller even when
        // the user leaves with the back key.
        finishWithResult();
        return true;
    }

    @Override
    public void onCitySelected(final String province, final String city, final int provinceCode, final int cityCode) {
        // The label changes before the server answers, while user changes only in onSuccess. With
        // province "P" and city "C" the label reads "P C", but the stored address becomes "PC"
        // with no space.
        this.city.setText(province+" "+city);
        provinceId = String.valueOf(provinceCode);
        cityId = String.valueOf(cityCode);
        provinceName=province;
        cityName=city;
        ApiClient.create(ProfileApi.class).updateProvinceAndCity(provinceId, cityId).enqueue(new ApiCallback(false) {
            @Override
            protected void onSuccess(JSONBase json) {
                handleDepartment((JSONDepartment) json);
            }

            protected void handleDepartment(JSONDepartment json) {
                // Skips updating the user when the reply arrives after the fragment has left its
                // activity.
                if (isAdded() && getActivity() != null) {
                    user.setProvinceId(String.valueOf(provinceCode));
                    user.setProvinceName(province);
                    user.setCityId(String.valueOf(cityCode));
                    user.setCityName(city);
                    user.setAddress(province+city);
                }
            }
        });
    }

    @Override
    public void onSexSelected(final String sexValue) {
        // Uses the same label mapping as createView: MALE, FEMALE, or the one-chance hint for
        // anything else.
        if (TextUtils.isEmpty(sexValue)) {
            sex.setText(getActivity().getString(R.string.modify_sex_one_chance));
        } else {
            if (TextUtils.equals(sexValue,"MALE")) {
                sex.setText(getActivity().getString(R.string.male));
            } else if (TextUtils.equals(sexValue,"FEMALE")) {
                sex.setText(getActivity().getString(R.string.female));
            }else {
                sex.setText(getActivity().getString(R.string.modify_sex_one_chance));
            }
        }
        // The colour uses the flag as it stands before the request below, which clears the flag
        // only on success.
        if (PrefUtil.getBoolean("can_update_sex",false))
        {
            sex.setTextColor(getContext().getResources().getColor(R.color.color_5_blue));
        }else {
            sex.setTextColor(getContext().getResources().getColor(R.color.color_2_grey));
        }
        // user.setSex runs and can_update_sex is cleared only when the server accepts and the
        // fragment is still attached. A failed request therefore leaves the sex editable.
        ApiClient.create(ProfileApi.class).updateSex(sexValue).enqueue(new ApiCallback<JSONBase>(false) {
            @Override
            protected void onSuccess(JSONBase json) {
                if (isAdded() && getActivity() != null) {
                    user.setSex(sexValue);
                    PrefUtil.putBoolean("can_update_sex",false);
                }
            }
        });
    }

    @Override
    public void onComplete(JSONBase json) {
        // AvatarUploadTask reports here. A null reply, or one that is not successful, shows the
        // failure toast; otherwise the returned avatar replaces the user's and the image is shown
        // again.
        if (isAdded() && getActivity() != null) {
            if (json != null && json.isSuccess()) {
                JSONUploadAvatar detail = (JSONUploadAvatar) json;
                user.setAvatar(detail.getAvatar());
                ImageLoader.display(avatar, user.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
            } else {
                ToastUtil.showShort(R.string.upload_avatar_fail);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing. Each request code pairs with a startForResult or
        // startActivityForResult call in OnClick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The new name goes into both the returned user copy and the UserSession
                    // singleton, and then into the label.
                    String nickname = data.getStringExtra("name");
                    user.setNickName(nickname);
                    UserSession.getInstance().setNickname(nickname);
                    nickName.setText(user.getNickName());
                    break;
                case 1002:
                    newAvatarPath = data.getStringExtra("profile_avatar");
                    // The upload runs in AvatarUploadTask, with this fragment as its listener, and
                    // the outcome arrives in onComplete.
                    new AvatarUploadTask(newAvatarPath, this).execute();
                    break;
                case 1003:
                    String description = data.getStringExtra("description");
                    user.setDescription(description);
                    // As with the nickname, the description is written to both the user copy and
                    // UserSession.
                    UserSession.getInstance().setDescription(description);
                    this.description.setText(user.getDescription());
                    break;
                case 1004:
                    String id = data.getStringExtra("college_id");
                    // Picking the college already set makes no request. collegeId is updated
                    // locally before the server answers, so a later pick of the same id is ignored
                    // whatever this request's outcome.
                    if (!TextUtils.equals(id, collegeId)) {
                    collegeName = data.getStringExtra("college_name");
                        // Guards against the label having been cleared by unbind when the result
                        // arrives.
                        if (collage != null) {
                            collage.setText(collegeName);
                        }
                        collegeId=id;
                      // Department arguments are passed as null, so only the college changes. user
                      // takes the new college only in onSuccess.
                      ApiClient.create(ProfileApi.class).updateCollegeAndDepartment(collegeId, null, null).enqueue(new ApiCallback(false) {
                            @Override
                            protected void onSuccess(JSONBase json) {
                                handleDepartment((JSONDepartment) json);
                            }

                            protected void handleDepartment(JSONDepartment json) {
                                if (isAdded() && getActivity() != null) {
                                    user.setCollegeId(collegeId);
                                    user.setCollegeName(collegeName);
                                    user.setCollege(collegeName);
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
        // Puts the edited user under "user_info", the key start used, and finishes the host
        // activity with RESULT_OK. It needs the fragment to still be attached, since it calls
        // getActivity without a check.
        Intent result = new Intent();
        result.putExtra("user_info", user);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }
}
