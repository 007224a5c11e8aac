/*
 * Screen for publishing a link post: the user types or pastes a URL, adds an optional comment, and
 * can attach a group (bangData) and a location. The location is filled in three ways: from a
 * one-shot location request, from saved preferences when that request fails, or from the location
 * picker's result. All three write the same address, latitude and longitude fields. The confirm
 * action bar item checks the URL and builds a PublishData. It registers a placeholder list item
 * with the main list, and with the group manager when a group is set. It then starts
 * PublishService and closes the screen.
 */
package com.quadatra.getfun.publish;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.umeng.analytics.MobclickAgent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.fragment.ActionBarView;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.getbang.GetBangManager;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.ActionStatusEntity;
import com.quadatra.getfun.jsonbean.ContentEntity;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.main.MainListManager;
import com.quadatra.getfun.module.publish.PublishData;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.DisplayUtils;

/**
 * 发布链接页面。
 * 
 * @see BaseFragment
 */
public class PublishLinkFragment extends BaseFragment implements AMapLocationListener {
	/**
	 * Set in onCreateContentView and released in onDestroyView, so the bound views are valid only
	 * between those two calls.
	 */
	private Unbinder unbinder;

	@BindView(R.id.caozuo)
	TextView addAddress;
	/**
	 * Selected group. It comes from the launch arguments or from the chooser result (request
	 * 1025). Null means the post goes out with a null groupId.
	 */
	private JSONGetBangList.GetBangListData bangData;

	/**
	 * These three stay null until a location fix, the saved fallback or the picker sets them, and
	 * they are copied into PublishData unchanged.
	 */
	private String address;
	private Double latitude;
	private Double longitude;
	/**
	 * Created only when the show_location preference is on, which is why onDestroy checks it for
	 * null.
	 */
	private AMapLocationClient locationClient;

	@BindView(R.id.txt_counts)
	TextView textCount;
	@BindView(R.id.paste)
	TextView paste;
	@BindView(R.id.link)
	EditText link;
	@BindView(R.id.linklayout)
	RelativeLayout linkLayout;
	@BindView(R.id.say_something)
	EditText saySomething;
	@BindView(R.id.pubToBangView)
	LinearLayout pubToBangView;
	@BindView(R.id.pubToBang)
	View getBangContainer;

	/**
	 * Needs the views bound and actionBar present, so it runs only after ButterKnife.bind. Item id
	 * 1001 is the id that onActionClick handles as confirm.
	 */
	private void initViews() {
		addAddress.setVisibility(View.VISIBLE);
		actionBar.setBackResource(R.drawable.publish_link_back);
		ImageView rightView = (ImageView) LayoutInflater.from(getActivity())
				.inflate(R.layout.publish_link_confirm_item, null);
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rightView.setLayoutParams(params);
		rightView.setImageResource(R.drawable.publish_link_confirm);
		rightView.setPadding(DisplayUtils.dpToPx(getActivity(), 16.0F), 0, DisplayUtils.dpToPx(getActivity(), 16.0F), 0);
		actionBar.addItemView(1001, rightView);
		setTitle(R.string.publish_link);
		saySomething.addTextChangedListener(new SayTextWatcher(this));
		saySomething.setOnFocusChangeListener(new SayFocusListener(this));
	}

	private boolean isHttpUrl(String url) {
		return url.startsWith("http://") || url.startsWith("https://");
	}

	/**
	 * Needs a non-null bangData. It adds an 18dp square icon with a 5dp left margin. Callers clear
	 * pubToBangView first, so at most one icon is shown.
	 */
	private void addBangIcon() {
		final SimpleDraweeView bangIcon = (SimpleDraweeView) LayoutInflater.from(getActivity())
				.inflate(R.layout.publish_link_bang_icon, null);
		final int size = DisplayUtils.dpToPx(getActivity(), 18.0F);
		int m5 = DisplayUtils.dpToPx(getActivity(), 5.0F);
		ImageLoader.displayResized(bangIcon, bangData.getInterestGroup().getCompleteImgUrl(), size, size);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(m5, 0, 0, 0);
		pubToBangView.addView(bangIcon);
		bangIcon.setLayoutParams(params);
	}

	/**
	 * The one-shot option means a single callback reaches onLocationChanged, which either succeeds
	 * or falls back to saved values.
	 */
	private void startLocation() {
		locationClient = new AMapLocationClient(getActivity());
		final AMapLocationClientOption locationOption = new AMapLocationClientOption();
		// 设置定位监听
		locationClient.setLocationListener(this);
		locationOption.setOnceLocation(true);
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.publish_link_fragment, null);
		unbinder = ButterKnife.bind(this, v);
		final Bundle b = getArguments();
		if (null != b) {
			// When a group is preselected by the caller, the chooser entry is hidden so the group
			// cannot be changed. No icon is added on this path.
			if (null != b.getSerializable("choosed_data")) {
				bangData = (JSONGetBangList.GetBangListData) b.getSerializable("choosed_data");
				getBangContainer.setVisibility(View.GONE);
			}
		}
		initViews();
		// The location request runs by default and is skipped only when the preference was
		// explicitly set to false.
		if (PrefUtil.getBoolean("show_location", true)) {
			startLocation();
		}
		return v;
	}

	@Override
	public void onActionClick(int itemId) {
		switch (itemId) {
			case 1001:
				MobclickAgent.onEvent(getActivity(), "gf_fb_01_01_06_1");
				// This local shadows the field, which is why the EditText is reached through
				// this.link.
				String link = this.link.getText().toString();
				final String say = saySomething.getText().toString();
				String bangId = null;
				if (TextUtils.isEmpty(link)) {
					ToastUtil.showShort(R.string.link_empty);
				} else if (!isHttpUrl(link)) {
					ToastUtil.showShort("链接格式无效，请核对后重新填写");
				} else {
					((ActionBarView) actionBar).setItemEnabled(1001, false);
					if (null != bangData) {
						bangId = bangData.getInterestGroup().getId();
					}

					PublishData pd = new PublishData();
					pd.type = "LINK";
					pd.title = say;
					// Example: an address of 150 characters is cut to its first 99. A
					// 100-character address stays whole, and an empty or null one is skipped.
					if (!TextUtils.isEmpty(address) && address.length() > 100) {
						address = address.substring(0, 99);
					}
					pd.address = address;
					// Null is kept as null rather than turned into the text "null".
					pd.latitude = (null == latitude) ? null : String.valueOf(latitude);
					pd.longitude = (null == longitude) ? null : String.valueOf(longitude);
					pd.linkUrl = link;
					pd.groupId = bangId;
					// The millisecond timestamp is the local id that ties the placeholder below to
					// the publish job.
					pd.id = String.valueOf(System.currentTimeMillis());

					AccountManager am = AccountManager.getInstance();
					// Placeholder feed entry built from the same id, type, title and URL as pd, so
					// the list can show the post before the service finishes.
					JSONMainList.MainlistData md = new JSONMainList.MainlistData();
					md.setProgress(0);
					md.setPublishResult(1);
					md.setContent(new ContentEntity());
					md.setUser(new UserEntity());
					md.setContentSummary(new JSONMainList.ContentSummaryEntity());
					md.getContent().setId(pd.id);
					md.getContent().setType(pd.type);
					md.getUser().setAvatar(am.getAvatar());
					md.getUser().setId(am.getUserId());
					md.getUser().setNickName(am.getNickName());
					md.getContentSummary().setTitle(pd.title);
					md.getContentSummary().setUrl(pd.linkUrl);
					md.setActionStatuses(new ActionStatusEntity());
					// The placeholder is registered before the service starts, so it is already in
					// the list when the job begins.
					MainListManager.getInstance().addPublishing(md, pd);

					if (null != bangData) {
						GetBangManager.getInstance().onPublish(bangData, md, pd);
					}
					PublishService.start(getActivity(), pd);

					finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void finish() {
		// Logging here covers both leaving after a publish and any other call to finish().
		MobclickAgent.onEvent(getActivity(), "gf_fb_01_01_05_1");
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Result of the group chooser started from onClick. resultCode is not checked, so the
			// old icon is always removed and a null extra clears the selection.
			case 1025:
				pubToBangView.removeAllViews();
				bangData = (JSONGetBangList.GetBangListData) data.getSerializableExtra("choosed_data");
				if (null != bangData) {
					addBangIcon();
				}
				break;
			case 1:
				// -1 is Activity.RESULT_OK, so a cancelled picker leaves the current location
				// untouched. Turning off location sharing in the picker nulls all three fields, so
				// nothing is published.
				if (resultCode == -1) {
					if (data.getBooleanExtra("show_location", true)) {
						final Bundle b = data.getExtras();
						latitude = BundleUtil.getDoubleOrDefault(b, "latitude", null);
						longitude = BundleUtil.getDoubleOrDefault(b, "longitude", null);
						address = BundleUtil.getStringOrDefault(b, "address", null);
						addAddress.setText(address);
						addAddress.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.location_on_icon, 0, 0, 0);
					} else {
						latitude = null;
						longitude = null;
						address = null;
						addAddress.setText(R.string.do_not_share_location);
						addAddress.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.location_off_icon, 0, 0, 0);
					}
				}
				break;
			default:
				break;
		}
	}

	@OnClick({ R.id.caozuo, R.id.paste, R.id.pubToBang })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pubToBang:
				MobclickAgent.onEvent(getActivity(), "gf_fb_01_01_03_1");
				Bundle b = new Bundle();
				// The current selection, which may be null, is sent under the same key that
				// onActivityResult reads back.
				b.putSerializable("choosed_data", bangData);
				FragmentCacheActivity.start(this, ChooseBangFragment.class.getName(), b, 1025);
				break;
			case R.id.caozuo:
				MobclickAgent.onEvent(getActivity(), "gf_fb_01_01_04_1");
				FragmentCacheActivity.start(this, LocationFragment.class.getName(), null, 1);
				break;
			case R.id.paste:
				MobclickAgent.onEvent(getActivity(), "gf_fb_01_01_01_1");
				ClipboardManager clip =
						(ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				// Only the first clip item is used. An empty or missing clipboard leaves the link
				// field unchanged.
				ClipData data = clip.getPrimaryClip();
				ClipData.Item item = null;
				if (null != data && data.getItemCount() > 0) {
					item = data.getItemAt(0);
				}
				if (null != item) {
					link.setText(item.getText());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stopLocation runs before onDestroy, and the field is nulled so the client cannot be used
		// after release.
		if (null != locationClient) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This runs once for each created view; a second unbind would throw.
		unbinder.unbind();
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// The callback can arrive after the fragment is detached, when getActivity() and the bound
		// views are no longer usable.
		if (!isAdded() || getActivity() == null) {
			return;
		}
		// An error code of 0 marks a successful fix. It is also saved to preferences for the
		// fallback branch to use later.
		if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
			latitude = aMapLocation.getLatitude();
			longitude = aMapLocation.getLongitude();
			PrefUtil.putString("latitude", String.valueOf(aMapLocation.getLatitude()));
			PrefUtil.putString("longitude", String.valueOf(aMapLocation.getLongitude()));
			// 获取地址详细信息
			address = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict()
					+ aMapLocation.getRoad();
			PrefUtil.putString("address", address);
			addAddress.setText(address);

			addAddress.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.location_on_icon, 0, 0, 0);
		} else {
			// 定位失败时使用上次保存的位置
			String lat = PrefUtil.getString("latitude", "");
			// With nothing saved, latitude and longitude become 0.0, not null, so a publish would
			// send "0.0" for each.
			latitude = TextUtils.isEmpty(lat) ? 0.0 : Double.parseDouble(lat);
			String lng = PrefUtil.getString("longitude", "");
			longitude = TextUtils.isEmpty(lng) ? 0.0 : Double.parseDouble(lng);
			address = PrefUtil.getString("address", "");
			// With no saved address, address stays "" and the label keeps its previous text.
			if (!TextUtils.isEmpty(address)) {
				addAddress.setText(address);
				addAddress.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.location_on_icon, 0, 0, 0);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so each visible period is tracked as one page view.
		MobclickAgent.onPageEnd("PublishLinkFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PublishLinkFragment");
	}

	/** Shows how many characters the comment on the link has. */
	static class SayTextWatcher implements TextWatcher {
		private final PublishLinkFragment fragment;

		SayTextWatcher(PublishLinkFragment fragment) {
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
			// Counts every character, including spaces: typing "hi " shows 3.
			fragment.textCount.setText(String.valueOf(s.length()));
		}
	}

	/** The count is shown only while the comment is being typed. */
	static class SayFocusListener implements View.OnFocusChangeListener {
		private final PublishLinkFragment fragment;

		SayFocusListener(PublishLinkFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// INVISIBLE keeps the counter's layout space, so the layout does not shift when focus
			// moves.
			fragment.textCount.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
