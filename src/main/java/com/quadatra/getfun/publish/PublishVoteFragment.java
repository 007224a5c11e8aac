/*
 * Collects a two-option vote (a topic, two option labels and an optional pair of images), plus an
 * optional location and target group, and hands it off for publishing. Pickers for each image, the
 * address and the group are opened from onClick with request codes that onActivityResult matches
 * to fill the matching state. Location also arrives on its own from a single AMap fix started on
 * creation, with a fallback to values cached in preferences by an earlier fix. On submit the
 * inputs are validated, turned into a PublishData, and shown at once as a placeholder feed item
 * before PublishService is started and the screen closes.
 */
package com.quadatra.getfun.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.fragment.ActionBarView;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.getbang.GetBangManager;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.ActionStatusEntity;
import com.quadatra.getfun.jsonbean.ActionStatusEntity.ActionEntity;
import com.quadatra.getfun.jsonbean.ContentEntity;
import com.quadatra.getfun.jsonbean.JSONGetBangList.GetBangListData;
import com.quadatra.getfun.jsonbean.JSONMainList.ContentSummaryEntity;
import com.quadatra.getfun.jsonbean.JSONMainList.MainlistData;
import com.quadatra.getfun.jsonbean.JSONMainList.VoteItem;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.login.UploadAvatarActivity;
import com.quadatra.getfun.main.MainListManager;
import com.quadatra.getfun.module.publish.PublishData;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PublishVoteFragment extends BaseFragment implements AMapLocationListener {

    /**
     * Assigned in both createContentView and onCreateView; onDestroyView releases whichever
     * binding was stored last.
     */
    private Unbinder unbinder;

    @BindView(R.id.vote_describe)
    EditText voteDescribe;
    @BindView(R.id.words_count)
    TextView wordsCount;
    @BindView(R.id.image_left)
    SimpleDraweeView imageLeft;
    @BindView(R.id.image_right)
    SimpleDraweeView imageRight;
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.left)
    EditText left;
    @BindView(R.id.right)
    EditText right;
    @BindView(R.id.getbang_icon)
    LinearLayout pubToBangView;
    @BindView(R.id.add_bang)
    View getBangContainer;

    /**
     * Null until the matching picker returns; submit requires both set or both null.
     */
    private String leftImagePath;
    private String rightImagePath;
    /**
     * Boxed so that null means no location, which passes through to PublishData as a null string
     * rather than "null".
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private AMapLocationClient locationClient;

    private GetBangListData chosenBang; //发布到哪个邦

    /**
     * The submit button is added at index 0, which is the index onActionSelected treats as submit
     * and the one it disables after a valid submit.
     */
    private void setActionBar() {
        setTitle(R.string.publish_vote);
        actionBar.setBackResource(R.drawable.topbar_back);

        ImageView submitButton = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.view_action_item, null);
        submitButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        submitButton.setImageResource(R.drawable.fb_topbar_confirm);
        submitButton.setPadding(DisplayUtils.dpToPx(getActivity(), 16f), 0, DisplayUtils.dpToPx(getActivity(), 16f), 0);
        actionBar.addItemView(0, submitButton);
        addAddress.setVisibility(View.VISIBLE);

        // One listener instance serves all three text fields because it works only on the view
        // passed to it.
        FocusChangeListener focusChangeListener = new FocusChangeListener(this);
        voteDescribe.setOnFocusChangeListener(focusChangeListener);
        left.setOnFocusChangeListener(focusChangeListener);
        right.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Requests a single high-accuracy fix; the result arrives later in onLocationChanged, and the
     * client is kept so onDestroy can stop it.
     */
    private void getLocation() {
        locationClient = new AMapLocationClient(getActivity());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();

        locationClient.setLocationListener(this);
        locationOption.setOnceLocation(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_publish_new_vote, null);
        unbinder = ButterKnife.bind(this, v);
        Bundle bundle = getArguments();
        // A group passed in by the caller is fixed for this screen, so the group picker is hidden.
        if (bundle != null && bundle.getSerializable("choosed_data") != null) {
            chosenBang = (GetBangListData) bundle.getSerializable("choosed_data");
            getBangContainer.setVisibility(View.GONE);
        }
        setActionBar();

        // Location is fetched when the preference was never written, because the default is true.
        if (PrefUtil.getBoolean("show_location", true)) {
            getLocation();
        }

        return v;
    }

    /**
     * Validation runs in order left label, right label, topic length, image pairing, and the first
     * failure shows a toast and returns before anything is published.
     */
    @Override
    public void onActionSelected(int p) {
        voteDescribe.clearFocus();
        left.clearFocus();
        right.clearFocus();

        switch (p) {
            case 0: //提交
                MobclickAgent.onEvent(getActivity(), "gf_fb_03_01_07_1");
                String lef = left.getText().toString();
                String rig = right.getText().toString();

                // Shows the keyboard and moves focus to the empty field so the user can type
                // straight away.
                if (TextUtils.isEmpty(lef)) {
                    ToastUtil.showShort(R.string.vote_should_be_filled);
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    left.setFocusable(true);
                    left.setFocusableInTouchMode(true);
                    left.requestFocus();
                    left.findFocus();
                    return;
                }

                if (TextUtils.isEmpty(rig)) {
                    ToastUtil.showShort(R.string.vote_should_be_filled);
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    right.setFocusable(true);
                    right.setFocusableInTouchMode(true);
                    right.requestFocus();
                    right.findFocus();
                    return;
                }

                String desc = voteDescribe.getText().toString();

                // Counts characters after trimming on blur: "abcd" (4) is rejected, while "abcde"
                // (5) passes.
                if (TextUtils.isEmpty(desc) || desc.length() < 5) {
                    ToastUtil.showShort(R.string.vote_too_short_topic);
                    return;
                }

                // Rejects exactly one image; two images or none are both accepted.
                if ((TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(rightImagePath))
                        || (!TextUtils.isEmpty(leftImagePath) && TextUtils.isEmpty(rightImagePath))) {
                    ToastUtil.showShort(R.string.add_two_images);
                    return;
                }

                ((ActionBarView) actionBar).setItemEnabled(0, false);

                // Built only after every check passed and the submit item at index 0 was disabled,
                // so a second tap cannot start a second publish.
                PublishData data = new PublishData();
                data.type = "VOTE";
                data.title = desc;

                // Long addresses are cut: a 150-character address keeps its first 99 characters.
                if (!TextUtils.isEmpty(address) && address.length() > 100) {
                    address = address.substring(0, 99);
                }

                data.address = address;
                data.latitude = latitude == null ? null : String.valueOf(latitude);
                data.longitude = longitude == null ? null : String.valueOf(longitude);

                data.leftTitle = lef;
                data.rightTitle = rig;

                data.leftImage = leftImagePath;
                data.rightImage = rightImagePath;

                // The timestamp id is copied into the placeholder item's content id below, tying
                // the feed entry to this PublishData.
                data.id = String.valueOf(System.currentTimeMillis());

                // chosenBang comes from the screen's arguments or from picker result 1025; without
                // one, groupId stays unset.
                if (chosenBang != null) {
                    data.groupId = chosenBang.getInterestGroup().getId();
                }

                AccountManager manager = AccountManager.getInstance();

                // Placeholder feed entry built from local data so the vote can appear before the
                // upload finishes, with the current account as author and zeroed action counts.
                final MainlistData item = new MainlistData();
                item.setProgress(0);
                item.setPublishResult(1);
                item.setContent(new ContentEntity());
                item.setUser(new UserEntity());
                item.setContentSummary(new ContentSummaryEntity());
                item.getContent().setId(data.id);
                item.getContent().setType(data.type);
                item.getUser().setAvatar(manager.getAvatar());
                item.getUser().setId(manager.getUserId());
                item.getUser().setNickName(manager.getNickName());
                item.getContentSummary().setTitle(data.title);
                ArrayList<VoteItem> itemList = new ArrayList<>();
                VoteItem item2 = new VoteItem();
                item2.setImageUrl("file://" + data.leftImage);
                item2.setTitle(data.leftTitle);
                itemList.add(item2);
                item2 = new VoteItem();
                item2.setImageUrl("file://" + data.rightImage);
                item2.setTitle(data.rightTitle);
                itemList.add(item2);
                item.getContentSummary().setVoteItems(itemList);
                ActionStatusEntity statuses = new ActionStatusEntity();
                ActionEntity entity = new ActionEntity();
                entity.setCount(0);
                entity.setRelatedId("0");
                statuses.setSPECIAL(entity);
                item.setActionStatuses(statuses);
                // The feed and the group are told about the item before the service starts, and
                // the fragment closes only after the handoff.
                MainListManager.getInstance().addPublishing(item, data);
                if (chosenBang != null) {
                    GetBangManager.getInstance().onPublish(chosenBang, item, data);
                }
                PublishService.start(getActivity(), data);
                finishPublish();
                break;
        }
    }

    @Override
    public void finishPublish() {
        MobclickAgent.onEvent(getActivity(), "gf_fb_03_01_06_1");
        super.finishPublish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving earlier picks in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    leftImagePath = data.getStringExtra("profile_avatar");
                    // The preview is decoded at 180dp so a large photo is not loaded at full size.
                    int size = DisplayUtils.dpToPx(getActivity(), 180f);
                    Bitmap leftPreview = BitmapUtil.loadBitmap(leftImagePath, size);
                    imageLeft.setImageBitmap(leftPreview);
                    break;
                case 1002:
                    rightImagePath = data.getStringExtra("profile_avatar");
                    int size1 = DisplayUtils.dpToPx(getActivity(), 180f);
                    Bitmap rightPreview = BitmapUtil.loadBitmap(rightImagePath, size1);
                    imageRight.setImageBitmap(rightPreview);
                    break;
                case 1003:
                    // The location picker may return a flag that turns sharing off; without the
                    // flag its coordinates and address are used.
                    if (data.getBooleanExtra("show_location", true)) {
                        Bundle b = data.getExtras();
                        latitude = BundleUtil.getDoubleOrDefault(b, "latitude", null);
                        longitude = BundleUtil.getDoubleOrDefault(b, "longitude", null);
                        address = BundleUtil.getStringOrDefault(b, "address", null);
                        addAddress.setText(address);
                        addAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fb_map_n, 0, 0, 0);
                    } else {
                        latitude = null;
                        longitude = null;
                        address = null;
                        addAddress.setText(R.string.do_not_share_location);
                        addAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fb_map_forbidden, 0, 0, 0);
                    }
                    break;
                case 1025:
                    // The old icon is removed first, so choosing again replaces it; a null result
                    // clears the choice and leaves no icon.
                    pubToBangView.removeAllViews();
                    chosenBang = (GetBangListData) data.getSerializableExtra("choosed_data");
                    if (chosenBang != null) {
                        addBangIcon();
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.image_left, R.id.image_right, R.id.add_address, R.id.add_bang})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                MobclickAgent.onEvent(getActivity(), "gf_fb_03_01_04_1");
                startActivityForResult(new Intent(getActivity(), UploadAvatarActivity.class), 1001);
                break;
            case R.id.image_right:
                MobclickAgent.onEvent(getActivity(), "gf_fb_03_01_05_1");
                startActivityForResult(new Intent(getActivity(), UploadAvatarActivity.class), 1002);
                break;
            case R.id.add_address:
                FragmentCacheActivity.startFragmentForResult(this, LocationFragment.class.getName(), null, 1003);
                break;
            case R.id.add_bang:
                Bundle bundle = new Bundle();
                // Passes the current choice, which may be null, so the picker opens with it.
                bundle.putSerializable("choosed_data", chosenBang);
                FragmentCacheActivity.startFragmentForResult(this, ChooseBangFragment.class.getName(), bundle, 1025);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the unbinder throws if it is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // The callback can arrive after the fragment is detached, when its views and activity are
        // unusable.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (loc != null && loc.getErrorCode() == 0) {
            // 定位成功回调信息，设置相关消息
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
            PrefUtil.putString("latitude", String.valueOf(loc.getLatitude()));
            PrefUtil.putString("longitude", String.valueOf(loc.getLongitude()));

            // Joined with no separators; the same string is cached for the failure path.
            address = loc.getProvince() + loc.getCity() + loc.getDistrict() + loc.getRoad();
            PrefUtil.putString("address", address);
            addAddress.setText(address);
            addAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fb_map_n, 0, 0, 0);
        } else { //定位失败
            // Falls back to the last successful fix stored in preferences; with no cache both
            // coordinates become 0.0, which is then sent as "0.0" rather than null.
            String t = PrefUtil.getString("latitude", "");
            latitude = TextUtils.isEmpty(t) ? 0d : Double.parseDouble(t);
            t = PrefUtil.getString("longitude", "");
            longitude = TextUtils.isEmpty(t) ? 0d : Double.parseDouble(t);
            address = PrefUtil.getString("address", "");

            // The label is left as it was when no address was ever cached.
            if (!TextUtils.isEmpty(address)) {
                addAddress.setText(address);
                addAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fb_map_n, 0, 0, 0);
            }

        }
    }

    /**
     * Builds an 18dp square group icon with a 5dp left margin and appends it to the container.
     */
    private void addBangIcon() {
        SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(getActivity()).inflate(R.layout.view_bang_icon, null);
        int px = DisplayUtils.dpToPx(getActivity(), 18f);
        int rightMargin = DisplayUtils.dpToPx((getActivity()), 5f);
        ImageLoader.displayResized(view, chosenBang.getInterestGroup().getCompleteImgUrl(), px, px);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(px, px);
        lp.setMargins(rightMargin, 0, 0, 0);
        pubToBangView.addView(view);
        view.setLayoutParams(lp);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is tracked as one page view.
        MobclickAgent.onPageEnd("PublishVoteFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PublishVoteFragment");
    }

    /**
     * A field that loses focus is trimmed, so the checks on submit (which clears every field's
     * focus first) see the text without surrounding spaces.
     */
    static class FocusChangeListener implements View.OnFocusChangeListener {

        FocusChangeListener(PublishVoteFragment fragment) {
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Trimming only on blur means typed spaces stay while the user is editing.
            if (!hasFocus) {
                EditText field = (EditText) v;
                field.setText(field.getText().toString().trim());
            }
        }
    }
}
