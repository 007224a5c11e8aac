package com.quadatra.getfun.getbang.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.BackPressHandler;
import com.quadatra.getfun.R;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.BundleUtils;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.util.ToastUtils;
import com.quadatra.getfun.view.LoadingDialog;
import com.stats.agent.Analytics;

/**
 * Screen for creating a Get帮, or editing one when the arguments carry "get_bang_info". Edit mode
 * is keyed on getBangInfo being non-null, and several validation checks are skipped in that mode.
 */
public class ConsummateGetbangFragment extends BaseFragment implements
		AMapLocationListener, BackPressHandler {
	public static String FUN_ID_KEY = "fun_id";
	public static String FUN_NAME_KEY = "fun_name";
	public static String RESULT_KEY = "result";
	public static String IS_CREATE_KEY = "is_create";

	@Bind(R.id.create_get_bang_avatar)
	SimpleDraweeView mAvatar;
	@Bind(R.id.create_get_bang_name)
	TextView mName;
	@Bind(R.id.create_get_bang_content)
	TextView mContent;
	@Bind(R.id.create_get_bang_name_count)
	TextView mNameCount;
	@Bind(R.id.create_get_bang_content_count)
	TextView mContentCount;

	@Bind(R.id.create_get_bang_fun_text)
	TextView funNameText;
	@Bind(R.id.create_get_bang_location_text)
	TextView locationText;
	@Bind(R.id.create_get_bang_fun)
	RelativeLayout funLayout;
	@Bind(R.id.create_get_bang_location)
	RelativeLayout locationLayout;
	@Bind(R.id.create_get_bang_add)
	TextView addBtn;
	@Bind(R.id.create_get_bang_avatar_layout)
	RelativeLayout avatarLayout;

	LoadingDialog progressDialog;

	JSONGetBangList.GetBangListData getBangInfo;

	String avatarPath;
	long funId;
	String funName;
	/**
	 * Boxed so that "no location" can be null. Both coordinates are passed to the create task as
	 * they stand, including null.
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
	 * The bundle passed in may differ from getArguments(). The edit info is always read from
	 * getArguments(), while fun id and name come from the given bundle, so a result bundle in
	 * onActivityResult can replace the selected fun.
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
			// Only the first tag is shown. An empty tag list leaves the fun text unchanged.
			if (getBangInfo.getTagList().size() > 0) {
				funNameText.setText(getBangInfo.getTagList().get(0).getName());
			}
			mName.setText(getBangInfo.getInterestGroup().getName());
			mContent.setText(getBangInfo.getInterestGroup().getDescription());
			ImageLoader.load(mAvatar, getBangInfo.getInterestGroup()
					.getCompleteImgUrl());
			locationText.setText(getBangInfo.getInterestGroup().getAddress());
		}
	}

	@Override
	public boolean onBackPressed() {
		Analytics.onEvent(getActivity(), "gf_gb_04_02_01_1");
		// Returning false lets the back press carry on with the default handling; this only
		// records the event.
		return false;
	}

	@Override
	public void onActionSelected(int action) {
		super.onActionSelected(action);

		switch (action) {
		case 1:
			Analytics.onEvent(getActivity(), "gf_gb_04_02_02_1");
			// Avatar, fun and location are only required when creating. In edit mode the existing
			// values stand, and the update task is not sent them.
			if (TextUtils.isEmpty(avatarPath) && getBangInfo == null) {
				ToastUtils.show(R.string.create_fun_avatar_error);
				return;
			}

			if (TextUtils.isEmpty(mName.getText().toString())) {
				ToastUtils.show(R.string.create_fun_name_error);
				return;
			}

			if (TextUtils.isEmpty(mContent.getText().toString())) {
				ToastUtils.show(R.string.create_fun_content_error);
				return;
			}

			if (TextUtils.isEmpty(funName) && getBangInfo == null) {
				ToastUtils.show(R.string.create_fun_fun_error);
				return;
			}

			if (TextUtils.isEmpty(address) && getBangInfo == null) {
				ToastUtils.show(R.string.create_fun_location_error);
				return;
			}
			// The name text is read once here for create. The update branch re-reads the same
			// text.
			String token = mName.getText().toString();
			if (getBangInfo == null) {
				new CreateGetbangTask(this, mContent.getText().toString(),
						funId, token, latitude, longitude, address)
						.execute(new String[] {});
			} else {
				new UpdateGetbangTask(this, mContent.getText().toString(),
						getBangInfo.getInterestGroup().getId(), mName.getText()
								.toString()).execute(new String[] {});
			}

			// The dialog is shown after the task starts. It is not cancelled by touches outside,
			// so the user waits for the task.
			progressDialog.show();

			break;
		}
	}

	@Override
	public void onFinish() {
		Analytics.onEvent(getActivity(), "gf_gb_04_02_01_1");
		super.onFinish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result is ignored, so data is only dereferenced on RESULT_OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1001:
			avatarPath = data.getStringExtra("profile_avatar");
			// The picked image is decoded scaled to about 100dp and drawn as an avatar on a white
			// background. Only the path is kept for upload.
			int outSize = DisplayUtils.dp2px(getActivity(), 100.0F);
			Bitmap scaleBitmap = BitmapUtil.decodeScaled(avatarPath, outSize);
			Bitmap bitmap = BitmapUtil.toAvatarBitmap(scaleBitmap, null, true,
					Color.parseColor("#ffffff"));
			mAvatar.setImageBitmap(bitmap);
			break;
		case 1002:
			// The result extras are reused as fun arguments: they replace funId and funName, and
			// the edit info is re-read from getArguments().
			loadArguments(data.getExtras());
			break;
		case 1003:
			// A missing "show_location" extra counts as showing. Hiding clears all three location
			// fields, so creation is blocked until a location is chosen again.
			boolean isShow = data.getBooleanExtra("show_location", true);

			if (isShow) {
				Bundle bundle = data.getExtras();
				latitude = BundleUtils.getDouble(bundle, "latitude", (Double) null);
				longitude = BundleUtils.getDouble(bundle, "longitude", (Double) null);
				address = BundleUtils.getString(bundle, "address", (String) null);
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
		// A non-zero error code leaves the previous location untouched. The address is the
		// province, city, district and road joined with no separators.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			latitude = aMapLocation.getLatitude();
			longitude = aMapLocation.getLongitude();
			address = aMapLocation.getProvince() + aMapLocation.getCity()
					+ aMapLocation.getDistrict() + aMapLocation.getRoad();
			locationText.setText(address);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("ConsummateGetbangFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("ConsummateGetbangFragment");
	}
}
