/*
 * A form screen that either creates a new interest group or edits an existing one, depending on
 * whether a serialized get_bang_info entry is in the fragment's arguments. The form collects an
 * avatar, a name, a description, a fun and a place. Picking the avatar, the fun or the place
 * starts another screen for a result, and onActivityResult writes the returned values into
 * avatarPath, funId, funName and the location fields. The done action, which the add button also
 * fires, validates the form and starts one of two AsyncTasks while a loading dialog shows; each
 * task's onPostExecute dismisses the dialog and then either toasts an error or finishes the
 * activity. The fun lists call selectFun either to open this screen or to return a chosen fun to
 * it.
 */
package com.quadatra.getfun.getbang.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.getbang.GetBangContentFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangInfo;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.jsonbean.JSONUploadToken;
import com.quadatra.getfun.login.UploadAvatarActivity;
import com.quadatra.getfun.publish.LocationFragment;
import com.quadatra.getfun.publish.PublishApi;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * As an AMapLocationListener it fills the place fields from a usable fix. As a back-press listener
 * it only logs an analytics event and returns false.
 */
public class ConsummateGetbangFragment extends BaseFragment implements
		AMapLocationListener, FragmentCacheActivity.OnBackPressedListener {
	/**
	 * Bundle keys shared by selectFun, which writes the fun id and name, and loadArguments, which
	 * reads them. RESULT_KEY is the flag SelectAllFunFragment reads to decide whether a tap
	 * returns the fun to the caller.
	 */
	public static String FUN_ID_KEY = "fun_id";
	public static String FUN_NAME_KEY = "fun_name";
	public static String RESULT_KEY = "result";
	public static String IS_CREATE_KEY = "is_create";

	@BindView(R.id.create_get_bang_avatar)
	SimpleDraweeView mAvatar;
	@BindView(R.id.create_get_bang_name)
	TextView mName;
	@BindView(R.id.create_get_bang_content)
	TextView mContent;
	@BindView(R.id.create_get_bang_name_count)
	TextView mNameCount;
	@BindView(R.id.create_get_bang_content_count)
	TextView mContentCount;

	@BindView(R.id.create_get_bang_fun_text)
	TextView funNameText;
	@BindView(R.id.create_get_bang_location_text)
	TextView locationText;
	@BindView(R.id.create_get_bang_fun)
	RelativeLayout funLayout;
	@BindView(R.id.create_get_bang_location)
	RelativeLayout locationLayout;
	@BindView(R.id.create_get_bang_add)
	TextView addBtn;
	@BindView(R.id.create_get_bang_avatar_layout)
	RelativeLayout avatarLayout;

	/**
	 * Shown when a save starts and dismissed in each task's onPostExecute, whether the save
	 * succeeded or failed. Touching outside it does not close it.
	 */
	LoadingDialog progressDialog;

	/**
	 * Non-null only in edit mode, and the later branches test it. When it is set, the avatar, fun
	 * and place are not required, and only the name and description are sent.
	 */
	JSONGetBangList.GetBangListData getBangInfo;

	/**
	 * Local path of the avatar picked through request 1001. The create task uploads this file, so
	 * the done action refuses to create a group while it is empty.
	 */
	String avatarPath;
	/**
	 * Defaults to 0 when the arguments hold no id.
	 */
	long funId;
	String funName;
	/**
	 * Boxed, so null marks "no place" rather than 0.0. They stay null until a place is picked or a
	 * location fix arrives, and they go to the create call unchanged.
	 */
	Double latitude;
	Double longitude;
	String address;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.fragment_create_get_bang_consummate, null);
		ButterKnife.bind(this, contentView);
		initViews(contentView);
		return contentView;
	}

	private void initViews(View view) {
		progressDialog = new LoadingDialog(getActivity());
		progressDialog.setMessage("正在创建Get帮...");
		progressDialog.setCanceledOnTouchOutside(false);

		setTitle(R.string.profile_type_create_get);
		titleBar.addAction(1, "完成");
		Drawable holder = getActivity().getResources().getDrawable(
				R.drawable.avatar_create_get_placeholder);
		mAvatar.getHierarchy().setPlaceholderImage(holder,
				ScalingUtils.ScaleType.CENTER_INSIDE);
		mAvatar.setOnClickListener(new AvatarClickListener(this));
		avatarLayout.setOnClickListener(new AvatarLayoutClickListener(this));
		mName.addTextChangedListener(new NameTextWatcher(this));
		mContent.addTextChangedListener(new ContentTextWatcher(this));
		funLayout.setOnClickListener(new FunLayoutClickListener(this));
		locationLayout.setOnClickListener(new LocationClickListener(this));
		addBtn.setVisibility(View.GONE);
		addBtn.setOnClickListener(new AddClickListener(this));

		Bundle bundle = getArguments();
		loadArguments(bundle);
	}

	/**
	 * The bundle parameter feeds only the create branch; the group info is always read from the
	 * fragment's own arguments. In create mode a missing name key gives an empty funName, which
	 * the done action later rejects.
	 */
	private void loadArguments(Bundle bundle) {
		// 编辑
		getBangInfo = (JSONGetBangList.GetBangListData) getArguments()
				.getSerializable("get_bang_info");
		if (getBangInfo == null) {
			// 创建
			funId = bundle.getLong(FUN_ID_KEY, 0);
			funName = bundle.getString(FUN_NAME_KEY, "");
			funNameText.setText(funName);
		} else {
			// Only the first tag is shown as the fun. With no tags, the fun text keeps whatever it
			// already showed.
			if (getBangInfo.getTagList().size() > 0) {
				funNameText.setText(getBangInfo.getTagList().get(0).getName());
			}
			mName.setText(getBangInfo.getInterestGroup().getName());
			mContent.setText(getBangInfo.getInterestGroup().getDescription());
			// Edit mode shows the stored picture at original size while avatarPath stays empty,
			// which the edit path accepts.
			ImageLoader.display(mAvatar, getBangInfo.getInterestGroup()
					.getCompleteImgUrl(), ImageUrls.IMAGE_STYLE.IMAGE_ORIGINAL);
			locationText.setText(getBangInfo.getInterestGroup().getAddress());
		}
	}

	@Override
	public boolean onBackPressed() {
		MobclickAgent.onEvent(getActivity(), "gf_gb_04_02_01_1");
		return false;
	}

	@Override
	public void onActionSelected(int action) {
		super.onActionSelected(action);

		switch (action) {
		case 1:
			MobclickAgent.onEvent(getActivity(), "gf_gb_04_02_02_1");
			// The checks run in form order and stop at the first failure, each with its own toast.
			// The avatar, fun and place checks apply only when creating.
			if (TextUtils.isEmpty(avatarPath) && getBangInfo == null) {
				ToastUtil.showShort(R.string.create_fun_avatar_error);
				return;
			}

			if (TextUtils.isEmpty(mName.getText().toString())) {
				ToastUtil.showShort(R.string.create_fun_name_error);
				return;
			}

			if (TextUtils.isEmpty(mContent.getText().toString())) {
				ToastUtil.showShort(R.string.create_fun_content_error);
				return;
			}

			if (TextUtils.isEmpty(funName) && getBangInfo == null) {
				ToastUtil.showShort(R.string.create_fun_fun_error);
				return;
			}

			if (TextUtils.isEmpty(address) && getBangInfo == null) {
				ToastUtil.showShort(R.string.create_fun_location_error);
				return;
			}
			// The name text is what the create task receives as the group name.
			String token = mName.getText().toString();
			// The create task reads avatarPath from this fragment on its worker thread. Every
			// other value is copied into the task here.
			if (getBangInfo == null) {
				new CreateGetbangTask(this, mContent.getText().toString(),
						funId, token, latitude, longitude, address)
						.execute(new String[] {});
			} else {
				new UpdateGetbangTask(this, mContent.getText().toString(),
						getBangInfo.getInterestGroup().getId(), mName.getText()
								.toString()).execute(new String[] {});
			}

			// Showing the dialog after execute is still safe in order: onPostExecute, which
			// dismisses it, runs on the main thread only after this method returns.
			progressDialog.show();

			break;
		}
	}

	@Override
	public void onFinish() {
		// Logs the same event as onBackPressed, so a finish and a back press are counted alike.
		MobclickAgent.onEvent(getActivity(), "gf_gb_04_02_01_1");
		super.onFinish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the form unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1001:
			avatarPath = data.getStringExtra("profile_avatar");
			// The picture is decoded at 100 dp converted to pixels, then passed through
			// toAvatarBitmap with white, and only that bitmap is shown. The later upload sends the
			// file at avatarPath, not this bitmap.
			int outSize = DisplayUtils.dpToPx(getActivity(), 100.0F);
			Bitmap scaleBitmap = BitmapUtil.loadBitmap(avatarPath, outSize);
			Bitmap bitmap = BitmapUtil.toAvatarBitmap(scaleBitmap, null, true,
					Color.parseColor("#ffffff"));
			mAvatar.setImageBitmap(bitmap);
			break;
		case 1002:
			// The fun list returns the same id and name keys that selectFun writes, so the create
			// branch of loadArguments can read them from the result extras.
			loadArguments(data.getExtras());
			break;
		case 1003:
			// A missing show_location extra counts as showing the place. When it is false, all
			// three place fields are cleared, and in create mode the done action then refuses to
			// proceed until a place is set again.
			boolean isShow = data.getBooleanExtra("show_location", true);

			if (isShow) {
				Bundle bundle = data.getExtras();
				latitude = BundleUtil.getDoubleOrDefault(bundle, "latitude", (Double) null);
				longitude = BundleUtil.getDoubleOrDefault(bundle, "longitude", (Double) null);
				address = BundleUtil.getStringOrDefault(bundle, "address", (String) null);
				locationText.setText(address);
			} else {
				latitude = null;
				longitude = null;
				address = null;
				locationText.setText(null);
			}
			break;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Only a fix with error code 0 is used, and a null or failed fix changes nothing. Each
		// usable fix overwrites the place set before it, whether that place was picked or came
		// from an earlier fix.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			latitude = aMapLocation.getLatitude();
			longitude = aMapLocation.getLongitude();
			// The address is the four parts joined with no separator, in the order province, city,
			// district, road.
			address = aMapLocation.getProvince() + aMapLocation.getCity()
					+ aMapLocation.getDistrict() + aMapLocation.getRoad();
			locationText.setText(address);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ConsummateGetbangFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ConsummateGetbangFragment");
	}

	/**
	 * What a tap on a fun does: in result mode it hands the fun back to this screen and closes the
	 * picker, otherwise it opens this screen to create a group of that fun.
	 */
	static void selectFun(Context context, boolean resultMode, long funId, String funName) {
		// Both paths carry the fun id and name under FUN_ID_KEY and FUN_NAME_KEY, which
		// loadArguments reads.
		Bundle args = new Bundle();
		args.putLong(FUN_ID_KEY, funId);
		args.putString(FUN_NAME_KEY, funName);
		if (resultMode) {
			// Result mode requires the context to be an Activity; otherwise the cast throws
			// ClassCastException. The result is set before finish, so the caller receives
			// RESULT_OK along with the extras.
			Activity activity = (Activity) context;
			activity.setResult(Activity.RESULT_OK, new Intent().putExtras(args));
			activity.finish();
		} else {
			// Outside result mode nothing is returned. A new screen opens in create mode with the
			// fun preset, because these args contain no get_bang_info.
			FragmentCacheActivity.start(context, ConsummateGetbangFragment.class.getName(), args);
		}
	}

	/** Opens the avatar picker, which returns the cropped picture's path. */
	private static class AvatarClickListener implements View.OnClickListener {
		private final ConsummateGetbangFragment fragment;

		AvatarClickListener(ConsummateGetbangFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Request code 1001 routes the returned path to the avatar case of onActivityResult.
			fragment.startActivityForResult(new Intent(fragment.getActivity(), UploadAvatarActivity.class), 1001);
		}
	}

	/** The row around the avatar picks it too. */
	private static class AvatarLayoutClickListener extends AvatarClickListener {
		AvatarLayoutClickListener(ConsummateGetbangFragment fragment) {
			super(fragment);
		}
	}

	/** Opens the fun list in result mode. */
	private static class FunLayoutClickListener implements View.OnClickListener {
		private final ConsummateGetbangFragment fragment;

		FunLayoutClickListener(ConsummateGetbangFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			args.putBoolean(RESULT_KEY, true);
			// Request code 1002 brings the pick back to the fun case of onActivityResult.
			FragmentCacheActivity.start(fragment, SelectAllFunFragment.class.getName(), args, 1002);
		}
	}

	/** Opens the place picker in its mode without the "no location" row, as a group needs one. */
	private static class LocationClickListener implements View.OnClickListener {
		private final ConsummateGetbangFragment fragment;

		LocationClickListener(ConsummateGetbangFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			args.putInt("create_type", 2);
			// Request code 1003 is answered in the place case of onActivityResult.
			FragmentCacheActivity.start(fragment, LocationFragment.class.getName(), args, 1003);
		}
	}

	/** The add button does what the bar's done action does. */
	private static class AddClickListener implements View.OnClickListener {
		private final ConsummateGetbangFragment fragment;

		AddClickListener(ConsummateGetbangFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.onActionSelected(1);
		}
	}

	/** Shows how many characters the name has. */
	private static class NameTextWatcher implements TextWatcher {
		private final ConsummateGetbangFragment fragment;

		NameTextWatcher(ConsummateGetbangFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The count is updated after every edit, including the text that loadArguments sets in
			// edit mode. The watcher is attached before loadArguments runs, so the count is right
			// from the first display.
			fragment.mNameCount.setText(String.valueOf(s.length()));
		}
	}

	/** Shows how many characters the description has. */
	private static class ContentTextWatcher implements TextWatcher {
		private final ConsummateGetbangFragment fragment;

		ContentTextWatcher(ConsummateGetbangFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Same rule as the name count, applied to the description.
			fragment.mContentCount.setText(String.valueOf(s.length()));
		}
	}

	/**
	 * Uploads the avatar with a fresh upload token, then creates the group with the stored key. A
	 * created group opens on its content page, as its creator is a member.
	 */
	private static class CreateGetbangTask extends AsyncTask<String, Void, JSONBase> {
		private final ConsummateGetbangFragment fragment;
		private final String description;
		private final long funId;
		private final String name;
		private final Double latitude;
		private final Double longitude;
		private final String address;
		/**
		 * Written by the upload callback and read after the latch. The latch's countDown and await
		 * ensure the worker thread sees the value the callback wrote. It stays null when the
		 * response holds no picture.
		 */
		private String storeKey;

		CreateGetbangTask(ConsummateGetbangFragment fragment, String description, long funId, String name,
				Double latitude, Double longitude, String address) {
			this.fragment = fragment;
			this.description = description;
			this.funId = funId;
			this.name = name;
			this.latitude = latitude;
			this.longitude = longitude;
			this.address = address;
		}

		@Override
		protected JSONBase doInBackground(String... params) {
			try {
				// A null or unsuccessful token result becomes the task result, so onPostExecute
				// shows the server's error text when there is one.
				JSONUploadToken token = ApiClient.create(PublishApi.class).getUploadToken(null).execute().body();
				if (token == null || !token.isSuccess()) {
					return token;
				}
				// The upload ends on a callback; the latch keeps the steps in order on this thread.
				final CountDownLatch latch = new CountDownLatch(1);
				// The avatar file path is read from the fragment at this point, not when the task
				// was created.
				token.newUploadManager().put(fragment.avatarPath, null, token.getToken(), new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						if (response != null) {
							JSONUploadPictureResponse uploaded = new Gson().fromJson(response.toString(), JSONUploadPictureResponse.class);
							// A response without a picture leaves storeKey null.
							if (uploaded.getPicture() != null) {
								storeKey = uploaded.getPicture().getStoreKey();
							}
						}
						// countDown runs on every call to complete, so await returns whether the
						// upload worked or not.
						latch.countDown();
					}
				}, null);
				latch.await();
				// No key means the upload gave no picture. Returning null makes onPostExecute show
				// the generic failure toast.
				if (storeKey == null) {
					return null;
				}
				return ApiClient.create(FunService.class).createGroup(name, description, funId, storeKey,
						latitude, longitude, address).execute().body();
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONBase result) {
			fragment.progressDialog.dismiss();
			// On failure the form stays open so the user can try again. The server's error text is
			// shown in preference to the fixed message.
			if (result == null || !result.isSuccess()) {
				ToastUtil.showShort(result == null || result.getErrString() == null ? "创建失败" : result.getErrString());
				return;
			}
			// If the fragment is no longer attached when the task ends, navigation is skipped.
			Activity activity = fragment.getActivity();
			if (activity != null) {
				// A successful createGroup result is cast to JSONGetBangInfo to get the new group.
				GetBangContentFragment.start(activity, ((JSONGetBangInfo) result).getGroup());
				activity.finish();
			}
		}
	}

	/** Saves the edited name and description, then closes the edit page. */
	private static class UpdateGetbangTask extends AsyncTask<String, Void, JSONBase> {
		private final ConsummateGetbangFragment fragment;
		private final String description;
		private final String groupId;
		private final String name;

		UpdateGetbangTask(ConsummateGetbangFragment fragment, String description, String groupId, String name) {
			this.fragment = fragment;
			this.description = description;
			this.groupId = groupId;
			this.name = name;
		}

		@Override
		protected JSONBase doInBackground(String... params) {
			try {
				return ApiClient.create(FunService.class).updateGroup(groupId, name, description).execute().body();
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONBase result) {
			fragment.progressDialog.dismiss();
			if (result == null || !result.isSuccess()) {
				ToastUtil.showShort(result == null || result.getErrString() == null ? "保存失败" : result.getErrString());
			} else if (fragment.getActivity() != null) {
				fragment.getActivity().setResult(Activity.RESULT_OK);
				fragment.getActivity().finish();
			}
		}
	}
}
