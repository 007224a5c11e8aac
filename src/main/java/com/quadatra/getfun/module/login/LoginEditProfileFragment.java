/*
 * Runs the profile-completion step of login. The user picks an avatar, a nickname and a city or
 * district, and can also log out from here. Button clicks are dispatched by id in onClick. A
 * chosen avatar is uploaded at once through AvatarUploadTask for preview, and its path is kept for
 * saving. Saving runs ProfileSaveTask off the main thread, which uploads the avatar to the storage
 * service, waits for its key, and then posts the profile. On success it updates UserSession and
 * tells LoginActivity. The static cityId/districtId pair written by onCitySelected gates saving,
 * and every callback checks isAdded before touching views.
 */
package com.quadatra.getfun.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONDeviceLogin;
import com.quadatra.getfun.jsonbean.JSONSetprofile;
import com.quadatra.getfun.jsonbean.JSONUploadAvatar;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.jsonbean.JSONUploadToken;
import com.quadatra.getfun.login.LoginApi;
import com.quadatra.getfun.login.UploadAvatarActivity;
import com.quadatra.getfun.profile.AvatarUploadTask;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.push.PushRegisterUtil;
import com.quadatra.getfun.publish.PublishApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.LoadingDialog;
import com.quadatra.getfun.view.picker.CityDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class LoginEditProfileFragment extends Fragment
        implements AvatarUploadTask.UploadListener, CityDialog.CityListener {

    private Unbinder unbinder;

    @BindView(R.id.avatar)
    com.facebook.drawee.view.SimpleDraweeView avatar;

    @BindView(R.id.et_nickName)
    EditText editName;
    @BindView(R.id.tv_city)
    TextView city;
    @BindView(R.id.tv_complete)
    TextView mNext;

    /**
     * Created in initViews; shown when a save starts and dismissed only in onProfileSaved.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set from the avatar picker result; ProfileSaveTask reads it on its background thread to
     * decide whether to upload an image.
     */
    private String avatarPath;
    /**
     * Read from the fragment arguments; when true the stored session nickname is not prefilled.
     */
    private boolean mobileLogin = false;

    /**
     * Static, so a city chosen in one instance stays in later instances in the same process; -1
     * means nothing has been picked, and saving is refused while districtId is -1.
     */
    private static int cityId = -1;
    private static int districtId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root is not attached here; returning it lets the
        // framework attach it.
        View root = inflater.inflate(R.layout.fragment_login_edit_profile, null);
        // Stored so onDestroyView can release the bindings and listeners.
        unbinder = ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initViews() {
        // getArguments must be non-null; the fragment has to be created with a bundle.
        mobileLogin = getArguments().getBoolean("is_mobile_login");
        UserSession session = UserSession.getInstance();
        // Shows the session avatar with R.mipmap.login_avatar as the placeholder until the picker
        // supplies a new image.
        ImageLoader.loadImage(avatar, session.getAvatar(),
                ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, false, false,
                R.mipmap.login_avatar, false);

        if (!mobileLogin && ! TextUtils.isEmpty(session.getNickname())) {
            editName.setText(session.getNickname());
        }

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在保存资料中....");
        // Touching outside cannot dismiss the dialog, so it stays up for the whole save.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.avatar, R.id.tv_complete, R.id.tv_upload_avatar, R.id.tv_edit_profile_ignore,
            R.id.tv_city, R.id.iv_location})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.tv_upload_avatar:
                // Request code 1001 is the one onActivityResult checks to read the picked avatar
                // path.
                startActivityForResult(new Intent(getActivity(), UploadAvatarActivity.class),
                        1001);
                break;
            case R.id.tv_edit_profile_ignore:
                logout();
                break;
            case R.id.tv_city:
            case R.id.iv_location:
                CityDialog dialog = new CityDialog(getActivity(),
                        getResources().getString(R.string.location_in));
                dialog.setCityListener(this);
                dialog.show();
                break;
            case R.id.tv_complete:
                MobclickAgent.onEvent(getActivity(), "gfn_dl_04_01_01_1");
                String nickName = editName.getText().toString();
                // Example: "Tom_1" passes all three checks, "Tom!" fails the character check, and
                // 16 characters fail the length check; length counts UTF-16 units.
                if (TextUtils.isEmpty(nickName)
                        || nickName.length() > 15
                        || isInvalidNickname(nickName)) {
                    ToastUtil.showShort(R.string.nickname_err);
                } else if (districtId == -1) {
                    ToastUtil.showShort(R.string.please_pick_address);
                } else {
                    // Disabling the button before the async save stops a second tap from starting
                    // a parallel task; onProfileSaved re-enables it on failure.
                    mNext.setEnabled(false);
                    loadingDialog.show();
                    // Parameter order is (nickname, address, areaId, cityId), so districtId goes
                    // in as the area and the address is empty.
                    new ProfileSaveTask(nickName, "", districtId, cityId).execute();
                }
                break;
        }
    }

    public static boolean isInvalidNickname(String nickname) {
        String cleaned = nickname.replaceAll(" ", "");
        if (cleaned.length() == 0) {
            return true;
        }

        // Each match takes one run of allowed characters, so a name made only of allowed
        // characters is erased completely: "Ab-1" becomes "" (valid), while "a#b" leaves "#"
        // (invalid).
        cleaned = nickname.replaceAll("[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*", "");
        return cleaned.length() != 0;
    }

    @Override
    public void onCitySelected(String province, String city, int district, int city_id) {
        this.city.setText(province + " " + city);
        // These write the static fields, which the tv_complete branch checks.
        this.cityId = city_id;
        this.districtId = district;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a missing Intent leaves avatarPath unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case 1001:
                avatarPath = data.getStringExtra("profile_avatar");
                if (TextUtils.isEmpty(avatarPath)) {
                    return;
                }

                // Uploads at once so the preview updates through onComplete; avatarPath is kept,
                // so ProfileSaveTask uploads the file again when the profile is saved.
                new AvatarUploadTask(avatarPath, this).execute();
                break;
        }
    }

    @Override
    public void onComplete(JSONBase base) {
        // The upload may finish after the fragment is detached; in that case the result is
        // dropped.
        if (isAdded() && getActivity() != null) {
            if (base == null || !base.isSuccess()) {
                ToastUtil.showShort(R.string.upload_avatar_fail);
            } else {
                // The cast assumes a successful result from this upload is a JSONUploadAvatar.
                ImageLoader.loadImage(avatar, ((JSONUploadAvatar)base).getAvatar(),
                        ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, false, false,
                        R.mipmap.login_avatar, false);
            }
        }
    }

    private void logout() {
        // Whether logout succeeds or fails, the local session is cleared and the hosting activity
        // finished.
        ApiCallback callback = new ApiCallback(true) {
            @Override
            protected void onSuccess(JSONBase base) {
                onLogout((JSONDeviceLogin) base);
            }

            protected void onLogout(JSONDeviceLogin logined) {
                clearSession();
                // The logout response carries new tokens, which are saved right after the session
                // is cleared.
                PrefUtil.putString("access_token", logined.getAccess_token());
                PrefUtil.putString("refresh_token", logined.getRefresh_token());
                ToastUtil.showShort("已经退出登录！");
                if (isAdded() && getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            protected void onFail(JSONBase base) {
                super.onFail(base);
                clearSession();
                if (isAdded() && getActivity() != null) {
                    getActivity().finish();
                }
            }
        };

        // The three push registration ids are sent with the logout request.
        String getuiClientId = PushRegisterUtil.getGetuiClientId();
        String miPushRegId = PushRegisterUtil.getMiPushRegId();
        String jPushRegId = PushRegisterUtil.getJPushRegId();

        ApiClient.create(ProfileApi.class)
                .logout(getuiClientId, miPushRegId, jPushRegId)
                .enqueue(callback);
    }

    private void clearSession() {
        AppHelper.clearLoginState();
        UserSession.getInstance().clear();
    }

    /**
     * The fields it touches are in this order: optional image upload, then the profile request;
     * null, an unsuccessful response or an exception all reach onProfileSaved as a failure.
     */
    private class ProfileSaveTask extends AsyncTask<String, Void, JSONBase> {
        private String nickname;
        private String address;
        /**
         * Stays null when no avatar was picked, and is sent as null in that case.
         */
        private String pictureKey;
        private int cityId;
        private int areaId;

        ProfileSaveTask(String nickname, String address, int areaId, int cityId) {
            this.nickname = nickname;
            this.address = address;
            this.areaId = areaId;
            this.cityId = cityId;
        }

        @Override
        protected JSONBase doInBackground(String... params) {
            try {
                if (!TextUtils.isEmpty(avatarPath)) {
                    JSONUploadToken tokenResponse = (JSONUploadToken) ApiClient.create(PublishApi.class)
                            .getUploadToken(null).execute().body();
                    JSONBase tokenBase = tokenResponse;
                    // A null token response is returned as null (generic failure toast); an
                    // unsuccessful one is returned as is, so its error string is shown.
                    if (tokenBase == null || !tokenResponse.isSuccess()) {
                        return tokenBase;
                    }

                    final String qiniuUploadToken = tokenResponse.getToken();
                    AppHelper.setQiniuToken(qiniuUploadToken);

                    UploadManager uploadManager = tokenResponse.newUploadManager();
                    // The upload reports through a callback, so the latch blocks this background
                    // thread until complete() counts it down and pictureKey is ready.
                    final CountDownLatch latch = new CountDownLatch(1);
                    uploadManager.put(avatarPath, null, qiniuUploadToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // pictureKey is set only when the upload service returns a body with a
                            // picture entry. A failed upload leaves it null, which aborts the save
                            // below with a null result.
                            if (response != null) {
                                Gson gson = new Gson();
                                JSONUploadPictureResponse pic = gson.fromJson(response.toString(),
                                        JSONUploadPictureResponse.class);
                                if (pic != null && pic.getPicture() != null) {
                                    pictureKey = pic.getPicture().getStoreKey();
                                }
                            }
                            latch.countDown();
                        }
                    }, null);

                    latch.await();
                    if (pictureKey == null) {
                        return null;
                    }
                }

                // 0 is always sent for this long argument of addUserInfo.
                long unused = 0;
                JSONBase response = (JSONBase) ApiClient.create(LoginApi.class)
                        .addUserInfo(nickname, address, pictureKey, unused, areaId, cityId)
                        .execute().body();
                return response;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONBase base) {
            super.onPostExecute(base);
            onProfileSaved(base);
        }

        protected void onProfileSaved(JSONBase base) {
            // The fragment may be gone by the time the task finishes; then the dialog is not
            // dismissed and no UI changes.
            if (isAdded() && getActivity() != null) {
                loadingDialog.dismiss();
                if (base == null) {
                    ToastUtil.showShort(R.string.upload_profile_failed);
                    mNext.setEnabled(true);
                } else if (!base.isSuccess()) {
                    // fail
                    ToastUtil.showShort(base.getErrString());
                    mNext.setEnabled(true);
                } else {
                    // success
                    JSONSetprofile profile = (JSONSetprofile)base;
                    UserSession.getInstance().updateFromEntity(profile.getUser());
                    if (getActivity() != null
                            && getActivity() instanceof LoginActivity) {
                        ((LoginActivity) getActivity()).onProfileCompleted();
                    }
                }
            }
        }
    }
}
