/*
 * Shows users near the device's position in a pull-to-refresh list, with a follow toggle on each
 * row. On view creation it binds the views and starts a single high-accuracy location request. The
 * location callback stores the fix in preferences, or falls back to the last saved fix or -1, and
 * then requests the nearby-users endpoint. That response arrives in onResponse with request code
 * 0, fills the adapter, and switches between the list and the empty view. Each row opens the
 * user's profile when tapped, and its button follows or unfollows the user through ProfileApi. The
 * button is disabled while the request is in flight and updated from the result.
 */
package com.quadatra.getfun.module.discover;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONNearbyUsers;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener, location listener and API result listener, so all three events
 * funnel into the state below.
 */
public class NearbyUsersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AMapLocationListener, ApiCallback2.ResultListener {
    /**
     * Held from onCreateContentView until onDestroyView, where it nulls the bound view fields.
     */
    private Unbinder unbinder;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.contentNullView)
    ContentNullView contentNullView;
    @BindView(R.id.loadingProgress)
    LinearLayout loadingProgress;

    private NearbyUsersAdapter adapter;
    private AMapLocationClient mlocationClient;
    /**
     * Boxed and null until the first location callback, and a request made before then would send
     * no coordinates.
     */
    private Double latitude;
    private Double longitude;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters come from whatever container
        // BaseFragment adds it to.
        View view = inflater.inflate(R.layout.fragment_nearby_users, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. Callbacks that arrive later pass the isAdded
        // check only while the fragment is still attached, so they must not run on a destroyed
        // view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener before stopping and destroying the client, so no fix is
        // delivered to a fragment that is being torn down.
        if (null != mlocationClient) {
            mlocationClient.unRegisterLocationListener(this);
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    private void setupViews() {
        // The location request is started before the list is set up, and the nearby-users call
        // waits for its callback rather than running here.
        startLocation();
        setTitle("\u9644\u8fd1\u7684\u4eba");
        titleBar.setBackResource(R.mipmap.app_back);
        adapter = new NearbyUsersAdapter();
        mListView.setAdapter(adapter);
        mSwipeLayout.setColorSchemeResources(R.color.color_4_green);
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner starts on because the first data comes only after a location fix and a
        // network round trip. onResponse turns it off.
        mSwipeLayout.setRefreshing(true);
    }

    private void startLocation() {
        mlocationClient = new AMapLocationClient(getActivity());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        // A single fix is requested, so a pull-to-refresh reuses the stored coordinates instead of
        // locating again.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    private void requestNearbyUsers() {
        String accessToken = AppHelper.getAccessToken();
        // Request code 0 is the one case handled in onResponse. No extra bundle is passed.
        ApiClient.create(DiscoverApi.class).getNearbyUsers(accessToken, longitude, latitude).enqueue(new ApiCallback2(this, 0, null));
    }

    @Override
    public void onRefresh() {
        // Shows the spinner for swipe refreshes too, then re-queries with the latitude and
        // longitude last stored by onLocationChanged.
        mSwipeLayout.setRefreshing(true);
        requestNearbyUsers();
    }

    @Override
    public void onResponse(int requestCode, JSONBase result, Bundle extra) {
        // The response can arrive after the fragment has left its activity, when touching the
        // views or toasting would be unsafe. Such results are dropped.
        if (!(isAdded() && getActivity() != null)) {
            return;
        }
        switch (requestCode) {
            case 0:
                loadingProgress.setVisibility(View.GONE);
                mSwipeLayout.setRefreshing(false);
                // On a failed request the server's error text is toasted and the list keeps
                // whatever it showed before.
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    updateEmptyView();
                    break;
                }
                JSONNearbyUsers jsonNearbyUsers = (JSONNearbyUsers) result;
                // A null or empty user list does not clear the adapter, so users from an earlier
                // load stay visible and updateEmptyView decides from that older count.
                if (jsonNearbyUsers.getData() == null || jsonNearbyUsers.getData().getUserList() == null || jsonNearbyUsers.getData().getUserList().size() == 0) {
                    updateEmptyView();
                    break;
                }
                if (adapter == null) {
                    adapter = new NearbyUsersAdapter();
                    mListView.setAdapter(adapter);
                }
                // setUsers replaces the adapter's whole list rather than appending, so each
                // refresh is a full reload.
                adapter.setUsers(jsonNearbyUsers.getData().getUserList());
                updateEmptyView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (!(isAdded() && getActivity() != null)) {
            return;
        }
        // Error code 0 marks a usable fix. That fix is used at once and also saved as text for
        // later fallback.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            // Saved as strings, which is the only form the fallback branch below reads back.
            PrefUtil.putString("latitude",String.valueOf(aMapLocation.getLatitude()));
            PrefUtil.putString("longitude",String.valueOf(aMapLocation.getLongitude()));
        } else {
            // No fix: use the last saved location, or -1 when none is saved
            String latitudeStr = PrefUtil.getString("latitude", "");
            String longitudeStr = PrefUtil.getString("longitude","");
            if (TextUtils.isEmpty(latitudeStr) || TextUtils.isEmpty(longitudeStr)) {
                // Used when no fix has ever been saved; both coordinates become -1 and are still
                // sent to the server.
                latitude = Double.parseDouble("-1");
                longitude = Double.parseDouble("-1");
            } else {
                latitude = TextUtils.isEmpty(latitudeStr) ? 0 : Double.parseDouble(latitudeStr);
                longitude = TextUtils.isEmpty(longitudeStr) ? 0 : Double.parseDouble(longitudeStr);
            }
        }
        // Runs for a fresh fix, a saved fix and the -1 fallback alike, so the list always gets one
        // load per location callback.
        requestNearbyUsers();
    }

    /**
     * Does nothing while the adapter is null. Otherwise the empty view is shown exactly when the
     * adapter has no rows.
     */
    private void updateEmptyView() {
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                contentNullView.setVisibility(View.GONE);
            } else {
                contentNullView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inner class so it can reach getActivity and the fragment's listeners. It keeps its own copy
     * of the user list, which only setUsers replaces and the follow callbacks mark.
     */
    public class NearbyUsersAdapter extends BaseAdapter {
        final Context context;
        /**
         * Starts empty and is never reassigned, so getCount is 0 until the first successful load.
         */
        List<JSONNearbyUsers.NearbyUserEntity> users = new ArrayList<>();

        public NearbyUsersAdapter() {
            // The activity is captured once at construction. Rows, dialogs and navigation all use
            // this context afterwards.
            this.context = getActivity();
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list do
         * not show. A null argument would fail in addAll, which is why onResponse checks for null
         * first.
         */
        public void setUsers(final List<JSONNearbyUsers.NearbyUserEntity> users) {
            this.users.clear();
            this.users.addAll(users);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users == null ? 0 : users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows already carry a ViewHolder in their tag. Only new rows are inflated
            // and bound.
            if (convertView == null) {
                convertView = LinearLayout.inflate(context, R.layout.adapter_contact_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final JSONContentList.AuthorEntity author = users.get(position).getUser();
            ImageLoader.display(holder.avatar, author.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
            // Only the first title's icon is shown, and only when it is non-empty. Otherwise the
            // tag view is hidden, so a recycled row does not keep an old icon.
            if (author.getTitles() != null && author.getTitles().size() != 0 && !TextUtils.isEmpty(author.getTitles().get(0).getIcon())) {
                holder.darenTag.setVisibility(View.VISIBLE);
                ImageLoader.display(holder.darenTag, author.getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            } else {
                holder.darenTag.setVisibility(View.GONE);
            }
            holder.nickName.setText(author.getNickName());
            // Values under 1000 are rounded to two decimals: 123.456 becomes round(12345.6) =
            // 12346, then 12346 / 100.0 = 123.46, shown as "123.46". Larger values take the
            // kilometre format below.
            if (users.get(position).getDistanceFromLoginUser() < 1000) {
                String distance = String.valueOf(Double.valueOf(Math.round(users.get(position).getDistanceFromLoginUser() * 100.0) / 100.0));
                holder.distance.setText(context.getString(R.string.nearby_user_distance, distance));
            } else {
                int distanceInt = (int) users.get(position).getDistanceFromLoginUser();
                // The tens of metres past the whole kilometres, for example 12345 gives km 12 and
                // extra "34", and 1067 gives km 1 and extra "06".
                String distanceExtra = String.format("%02d", distanceInt % 1000 / 10);
                // For 12345 this fills the format with 12 and "34", truncating rather than
                // rounding the remainder.
                holder.distance.setText(context.getString(R.string.nearby_user_distance_km, distanceInt / 1000, distanceExtra));
            }
            // The logged-in user's own row hides the follow button. Every other row rebinds it
            // from the author's followed flag.
            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(author.getId())) {
                holder.fun.setVisibility(View.GONE);
            } else {
                holder.fun.setVisibility(View.VISIBLE);
                bindFollowButton(author, holder.fun);
            }

            // A new listener is set on every bind, so a recycled row always opens the profile of
            // the user it shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = String.valueOf(author.getId());
                    // Compares the string form of the author id, so the own-profile screen opens
                    // for the logged-in user and the others-profile screen for anyone else.
                    if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)) {
                        FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, userId);
                    }
                }
            });
            return convertView;
        }

        public void bindButton(TextView fun, String text, String color, int background) {
            fun.setText(text);
            // Color.parseColor throws IllegalArgumentException on a malformed color string, so
            // callers pass literal hex values.
            fun.setTextColor(Color.parseColor(color));
            fun.setBackgroundResource(background);
        }

        private void bindFollowButton(final JSONContentList.AuthorEntity author, TextView fun) {
            // A logged-out viewer always sees the follow label, whatever the author's followed
            // flag says.
            if (!AppHelper.isLoggedIn() || author.isFollowed() == false) {
                bindButton(fun, context.getResources().getString(R.string.collect), "#07aa81", R.drawable.shape_my_fun_bg);
            } else {
                bindButton(fun, context.getResources().getString(R.string.has_collected), "#aaaaaa", R.drawable.shape_my_funed);
            }
            // Re-enabled on every bind, because a recycled row can carry a button that an
            // unfinished request left disabled.
            fun.setEnabled(true);
            fun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Logged-out taps log an analytics event, toast a prompt and open the login
                    // screen with need_new_activity set to false, without calling the API.
                    if (!AppHelper.isLoggedIn()) {
                        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
                        ToastUtil.showShort(R.string.login_first);
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("need_new_activity", false);
                        context.startActivity(intent);
                        return;
                    }
                    // Unfollowing goes through a confirmation dialog, while following (the else
                    // branch) is sent straight away.
                    if (author.isFollowed()) {
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitleText(context.getString(R.string.cancel_collect));
                        dialog.setMessageText(context.getString(R.string.is_cancel_follow, author.getNickName()));
                        dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The button stays disabled until the request finishes, so
                                // repeated taps cannot send duplicate unfollow calls.
                                view.setEnabled(false);
                                ApiClient.create(ProfileApi.class).cancelFollow(String.valueOf(author.getId()))
                                        .enqueue(new ApiCallback<JSONBase>(false) {
                                            @Override
                                            protected void onSuccess(JSONBase data) {
                                                view.setEnabled(true);
                                                // The local flag changes only after the server
                                                // confirms, and notifyDataSetChanged then redraws
                                                // the button through bindFollowButton.
                                                author.setFollowed(false);
                                                notifyDataSetChanged();
                                            }

                                            @Override
                                            protected void onFail(JSONBase data) {
                                                super.onFail(data);
                                                // For ret code 9001 the author is marked as followed
                                                // and the rows redraw. Other failures leave the flag
                                                // as it was, and the button is re-enabled in both
                                                // cases.
                                                if (data != null && data.getRetCode() == 9001) {
                                                    author.setFollowed(true);
                                                    notifyDataSetChanged();
                                                }
                                                view.setEnabled(true);
                                            }
                                        });

                            }
                        });
                        // The negative button runs no action of its own.
                        dialog.setLeftButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.show();
                    } else {
                        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_tj_03_01_01_1");
                        // Disabled for the duration of the follow request, so a second tap cannot
                        // send it twice.
                        view.setEnabled(false);
                        ApiClient.create(ProfileApi.class).followUser(String.valueOf(author.getId()))
                                .enqueue(new ApiCallback<JSONBase>(false) {
                                    @Override
                                    protected void onSuccess(JSONBase data) {
                                        view.setEnabled(true);
                                        author.setFollowed(true);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onFail(JSONBase data) {
                                        super.onFail(data);
                                        // For ret code 9000 the author is marked as followed, just
                                        // as on success. Other failures only re-enable the button.
                                        if (data != null && data.getRetCode() == 9000) {
                                            author.setFollowed(true);
                                            notifyDataSetChanged();
                                        }
                                        view.setEnabled(true);
                                    }
                                });
                    }

                }
            });
        }

        /**
         * Stored in the row view's tag by getView, so each recycled row binds its views only once.
         */
        class ViewHolder {
            @BindView(R.id.sdv_avatar)
            SimpleDraweeView avatar;
            @BindView(R.id.tv_nickname)
            TextView nickName;
            @BindView(R.id.tv_realName)
            TextView distance;
            @BindView(R.id.tv_fun)
            TextView fun;
            @BindView(R.id.sdv_daren_tag)
            SimpleDraweeView darenTag;

            public ViewHolder(View view) {
                // The unbinder returned here is not kept, so these fields stay set for as long as
                // the holder lives.
                ButterKnife.bind(this, view);
            }
        }
    }
}
