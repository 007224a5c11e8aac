/*
 * Collects a nickname, birthday, location and optional avatar for a new account and submits them
 * to the server. createContentView binds the views, wires the pickers and, when the arguments
 * carry sns_name, prefills the nickname and fetches the remote avatar, which downloadAvatar saves
 * to a local file. The date and city dialogs report back through onDateSelected and
 * onCitySelected, which fill static fields that onClick checks before it starts UploadProfileTask.
 * That task uploads the avatar file first when avatarPath is set, then posts the profile.
 * onProfileResult then updates UserSession and finishes the activity on success, or re-enables
 * next on failure.
 */
package com.quadatra.getfun.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.publish.PublishApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONSetprofile;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.jsonbean.JSONUploadToken;
import com.quadatra.getfun.view.LoadingDialog;
import com.quadatra.getfun.view.picker.CityDialog;
import com.quadatra.getfun.view.picker.DateDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import com.umeng.analytics.MobclickAgent;

public class SetProfileFragment extends BaseFragment
        implements FragmentCacheActivity.OnBackPressedListener, DateDialog.DateListener, CityDialog.CityListener {

    private static int defaultType = 3;
    /**
     * These are static, so every instance of this fragment shares them for the life of the
     * process. -1 means nothing has been picked yet, and onClick tests birthdayMillis and
     * provinceCode against it.
     */
    private static int cityCode = -1;
    private static int provinceCode = -1;
    private static long birthdayMillis = -1;

    @BindView(R.id.avatar) SimpleDraweeView mAvatar;
    @BindView(R.id.nickname) EditText mNickname;
    @BindView(R.id.set_avatar) ImageView setAvatar;
    @BindView(R.id.next) TextView mNext;

    @BindView(R.id.location_text)   TextView locationText;
    @BindView(R.id.birthday_text)   TextView birthdayText;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    private int sourceType = -1;
    public static String TIME_STAMP_KEY = "time_stamp";
    /**
     * Holds the remote avatar URL from the arguments, a cache file written by downloadAvatar, or
     * the path returned by the avatar picker. submitProfile reads it when the task runs, not when
     * next is clicked.
     */
    private String avatarPath = null;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.set_profile_fragment, null);

        // The binder fills the annotated fields, and the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在保存资料中....");
        loadingDialog.setCanceledOnTouchOutside(false);

        actionBar = (LoginActionBar) contentView.findViewById(R.id.actionbar);
        actionBar.setCallback(this);
        this.setTitle(R.string.complete_profile);

        //初始化弹出窗各组件
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event, then opens the city picker, whose result comes back
                // through onCitySelected.
                MobclickAgent.onEvent(getActivity(), "gf_zc_02_01_02_1");
                showLocationPicker();
            }
        });

        birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event, then opens the date picker, whose result comes back
                // through onDateSelected.
                MobclickAgent.onEvent(getActivity(), "gf_zc_02_01_01_1");
                showBirthdayPicker();
            }
        });

        //监听文本框值改变事件，改变显示颜色
        locationText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the text, including one made by the picker callback, sets this
                // fixed ARGB color; nothing restores the earlier color.
                locationText.setTextColor(0xFFBCB9D6);
            }
        });

        birthdayText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                birthdayText.setTextColor(0xFFBCB9D6);
            }
        });

        Bundle arguments = getArguments();
        // The nickname and avatar are prefilled only when sns_name is present; otherwise the form
        // starts empty.
        if (arguments!=null && arguments.containsKey("sns_name")) {
            String name = BundleUtil.getStringOrDefault(arguments, "sns_name", "");
            mNickname.setText(name);
            avatarPath = BundleUtil.getStringOrDefault(arguments, "sns_avatar", "");

            //download the avatar as profile picture.
            downloadAvatar(avatarPath);
            // downloadAvatar later swaps avatarPath for a local file, while loadAvatar only
            // displays the remote image in the view.
            loadAvatar(avatarPath);

            BundleUtil.getStringOrDefault(arguments, "sns_gender", "");
        }
        return contentView;
    }

    private void loadAvatar(String avatar) {
        if(TextUtils.isEmpty(avatar)) return;

        // The image is decoded at a 66dp square converted to pixels, so the pipeline does not keep
        // a full-size bitmap for the small avatar view.
        int dpToPx = DeviceInfo.dpToPx(66.0F);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatar)).setAutoRotateEnabled(true)
                .setResizeOptions(new ResizeOptions(dpToPx, dpToPx)).setProgressiveRenderingEnabled(true).build();

        // Passing the old controller lets the view reuse it when the new image replaces the
        // previous one.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(mAvatar.getController())
                .build();
        mAvatar.setController(controller);
    }

    private void downloadAvatar(final String avatar) {
        if(TextUtils.isEmpty(avatar)) return;
        ImageRequest requestR = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatar)).setAutoRotateEnabled(true)
                .setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Fetches the full-size decoded bitmap, which the subscriber below receives.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(requestR, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap mBitmap) {
                // This runs on whichever thread delivers the result, because the executor is the
                // caller's own thread. It writes a JPEG at quality 80 to a cache path named from
                // the current millisecond time.
                String name = AppHelper.getCacheFilePath(getActivity(), "temp", System.currentTimeMillis() + ".jpg");
                BitmapUtil.saveBitmap(mBitmap, name, 80);
                // Pointing avatarPath at the local file lets submitProfile upload it from disk.
                avatarPath = name;
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // The path is cleared only if it still holds the remote URL, so a photo picked in
                // the meantime through UploadAvatarActivity is kept.
                if (avatar.equals(avatarPath)) avatarPath = null;
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        // No presenter is used; all of the logic lives in this fragment.
        return null;
    }

    /**
     * Returns true for a name that is empty or only spaces, or that has any character outside the
     * CJK range shown, ASCII letters, digits, hyphen, underscore and whitespace. replaceAll keeps
     * deleting runs of allowed characters, so anything left over is disallowed. For example,
     * "Tom_1" leaves "" and is valid, "Tom!" leaves "!" and is invalid, and "   " already fails
     * the first check.
     */
    public static boolean isInvalidNickname(String value) {
        String tmp = value.replaceAll(" ", "");
        if(tmp.length()==0) return true; //should not be all spaces
        tmp = value.replaceAll("[\u4E00-\u9FA5]*[a-z]*[A-Z]*\\d*-*_*\\s*", "");
        return tmp.length()!=0;
    }

    /**
     * All three avatar views open the same picker; the next view runs validation and then the
     * upload.
     */
    @OnClick({R.id.avatar, R.id.set_avatar, R.id.avatar_layout, R.id.next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.avatar_layout:
            case R.id.set_avatar:
                // onActivityResult matches request code 1001 to receive the chosen file path.
                startActivityForResult(new Intent(getActivity(), UploadAvatarActivity.class), 1001);
                break;
            case R.id.next:
                MobclickAgent.onEvent(getActivity(), "gf_zc_02_02_01_1");
                String nickname = mNickname.getText().toString();
                // length counts UTF-16 units, and each character in the accepted CJK range is one
                // unit, so the limit is 15 characters of any allowed kind.
                if (TextUtils.isEmpty(nickname) || nickname.length()>15 || isInvalidNickname(nickname)) {
                    ToastUtil.showShort((int) R.string.nickname_err);
                    break;
                }

                if(birthdayMillis == -1) {
                    ToastUtil.showShort(R.string.please_pick_birthday);
                    break;
                }

                // cityCode is not checked on its own because onCitySelected always sets it
                // together with provinceCode.
                if(provinceCode == -1) {
                    ToastUtil.showShort(R.string.please_pick_address);
                    break;
                }

                // next stays disabled while the task runs so it cannot be submitted twice;
                // onProfileResult enables it again only on failure, and on success the activity
                // finishes.
                mNext.setEnabled(false);

                loadingDialog.show();
                // The description is always empty here. The task copies the picked values when it
                // is constructed.
                new UploadProfileTask(nickname, "", birthdayMillis, provinceCode, cityCode).execute(new String[0]);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                // If the picker is cancelled, the previous avatarPath stays in place.
                if (resultCode == Activity.RESULT_OK) {
                    avatarPath = data.getStringExtra("profile_avatar");
                    // The picker returns a plain file path, so the file scheme is added before
                    // loadAvatar parses it as a Uri.
                    loadAvatar("file://" + avatarPath);
                }
                break;
        }
    }

    @Override
    public void onCloseClicked() {
        MobclickAgent.onEvent(getActivity(), "gf_zc_02_02_02_1");
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the listeners and nulls the bound fields, which is why onProfileResult
        // checks isAdded before it uses any views.
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        // This logs the same event as the close button, and returning true reports the back press
        // as consumed.
        MobclickAgent.onEvent(getActivity(), "gf_zc_02_02_02_1");
        getActivity().finish();
        return true;
    }

    @Override
    public void onDateSelected(String formatDate, Long currentTime) {
        birthdayText.setText(formatDate);
        birthdayMillis = currentTime;
    }

    @Override
    public void onCitySelected(String location, String result, int province_code, int city_code) {
        // location and result are joined with a space only for display; just the two codes are
        // submitted.
        locationText.setText(location + " " + result);
        cityCode = city_code;
        provinceCode = province_code;
    }

    public void showLocationPicker(){
        CityDialog cityDialog = new CityDialog(getActivity(), getResources().getString(R.string.location_in));
        cityDialog.setCityListener(this);
        cityDialog.show();
    }

    public void showBirthdayPicker(){
        DateDialog dateDialog = new DateDialog(getActivity(), getResources().getString(R.string.birthday));
        dateDialog.setDateListener(this);
        dateDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SetProfileFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetProfileFragment");
    }

    private class UploadProfileTask extends AsyncTask {

        private String nickname;
        /**
         * These fields hide the fragment's static values with copies taken at click time, so
         * picker changes made later do not alter this submission. avatarPath, however, is still
         * read from the fragment.
         */
        private long   birthdayMillis;
        private String description;

        private int provinceCode;
        private int cityCode;

        /**
         * Set by the upload completion handler. It stays null when no avatar is uploaded and is
         * then sent as null.
         */
        private String uploadedKey;

        UploadProfileTask(String name, String desc, long birthday, int provincecode, int citycode) {
            nickname = name;
            description = desc;
            birthdayMillis = birthday;
            provinceCode = provincecode;
            cityCode = citycode;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute is given an empty String array, so this cast holds.
            return submitProfile((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // onPostExecute runs on the main thread, so onProfileResult may touch views and
            // dialogs.
            JSONBase jsonBase = (JSONBase) result;
            onProfileResult(jsonBase);
        }

        protected JSONBase submitProfile(String... params) {
            try {
                // The avatar is uploaded first because the profile request sends the key it was
                // stored under.
                if (!TextUtils.isEmpty(avatarPath)) {
                    // upload avatar firstly
                    JSONUploadToken uploadToken = (JSONUploadToken) ApiClient.create(PublishApi.class).getUploadToken(null)
                            .execute().body();
                    // A null or unsuccessful token response becomes the task result itself.
                    // onProfileResult then shows that response's error string, or the generic
                    // failure toast if it is null.
                    if (uploadToken != null && uploadToken.isSuccess()) {
                        String qiniuUploadToken = uploadToken.getToken();
                        AppHelper.setQiniuToken(qiniuUploadToken);
                        UploadManager uploadManager = uploadToken.newUploadManager();
                        // The upload is asynchronous, so the latch blocks this background thread
                        // until the completion handler has run once, whether or not the upload
                        // succeeded.
                        final CountDownLatch latch = new CountDownLatch(1);
                        uploadManager.put(avatarPath, null, qiniuUploadToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // A null response, or one without a picture, leaves uploadedKey
                                // null, and the submission then fails below.
                                if (response != null) {
                                    JSONUploadPictureResponse jsonUploadPictureResponse = new Gson().fromJson(response.toString(), JSONUploadPictureResponse.class);
                                    if (jsonUploadPictureResponse.getPicture() != null) {
                                        uploadedKey = jsonUploadPictureResponse.getPicture().getStoreKey();
                                    }
                                }
                                latch.countDown();
                            }
                        }, null);

                        latch.await();

                        if (uploadedKey == null) {
                            // avatar upload failed
                            return null;
                        }
                    }
                    else return uploadToken;
                }

                // This is reached with no avatar, or after a successful upload. The response body
                // becomes the result handed to onPostExecute.
                return (JSONBase) ApiClient.create(LoginApi.class).addUserInfo(nickname,
                        description,
                        uploadedKey,
                        birthdayMillis,
                        provinceCode,
                        cityCode).execute().body();
            } catch (InterruptedException e) {
                // Network and interrupt errors fall through to the null return, which is reported
                // as the generic failure.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onProfileResult(JSONBase result) {
            super.onPostExecute(result);
            // The fragment may have been detached while the task ran; in that case its views and
            // activity are not used.
            if (!isAdded() || getActivity() == null) {
                return;
            }

            loadingDialog.dismiss();
            if (result == null) {
                ToastUtil.showShort((int) R.string.upload_profile_failed);
                // Enabling next again allows another attempt after this failure.
                mNext.setEnabled(true);
                return;
            }

            if (!result.isSuccess()) {
                ToastUtil.showShort(result.getErrString());
                mNext.setEnabled(true);
                return;
            }

            // The cast expects the successful addUserInfo body to be a JSONSetprofile. A token
            // response can't reach this point, because that path is returned only when it is null
            // or unsuccessful.
            JSONSetprofile jsonSigninEntity = (JSONSetprofile) result;

            UserSession userSession = UserSession.getInstance();
            // The returned user data is written to the session before the activity closes.
            userSession.updateFromEntity(jsonSigninEntity.getUser());

            getActivity().finish();
        }
    }
}
