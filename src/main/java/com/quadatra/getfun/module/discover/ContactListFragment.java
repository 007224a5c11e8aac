/*
 * Lists the users that match phone numbers read by a contacts load task, and lets the viewer
 * follow them, unfollow them or open their profiles. createContentView binds the views and calls
 * initView, which sets an empty adapter and starts the task. The task answers through
 * onContactsLoaded, which sends the numbers to the server; the reply reaches onResponse under
 * request id 0 and fills the adapter. updateEmptyState then switches between the tip and the empty
 * view from the adapter's row count. In each row, the follow text sends a follow or cancel
 * request, and on success it updates the user's followed flag and redraws the list.
 */
package com.quadatra.getfun.module.discover;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.umeng.analytics.MobclickAgent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContactList;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactListFragment extends BaseFragment
        implements ApiCallback2.ResultListener, ContactsLoadTask.ContactsCallback{

    /**
     * Set in initView; onResponse makes a new one only if it is still null.
     */
    private ContactListAdapter adapter;

    @BindView(R.id.list) ListView mListView;
    @BindView(R.id.tv_tip) TextView tip;
    @BindView(R.id.contentNullView) ContentNullView contentNullView;
    @BindView(R.id.loadingProgress) LinearLayout loadingProgress;

    /**
     * Returned by ButterKnife.bind in createContentView and released in onDestroyView, after which
     * the bound view fields are null.
     */
    private Unbinder unbinder;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact_list, null);
        // Binding has to happen before initView, which uses mListView.
        unbinder = ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why onContactsLoaded and updateEmptyState check
        // them for null before use.
        unbinder.unbind();
    }


    private void initView() {
        setTitle("通讯录好友");
        titleBar.setBackResource(R.mipmap.app_back);
        adapter = new ContactListAdapter();
        mListView.setAdapter(adapter);
        // The task reports back through onContactsLoaded, and the list stays empty until then.
        ContactsLoadTask loadTask = new ContactsLoadTask(getActivity(), this);
        loadTask.execute();
    }

    @Override
    public void onResponse(int id, JSONBase response, Bundle args) {
        // A reply can arrive after the fragment is detached; it is dropped then, so no view or
        // activity is touched.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // Only id 0, the id passed with the request in onContactsLoaded, is handled; other ids are
        // ignored.
        switch (id) {
            case 0:
                loadingProgress.setVisibility(View.GONE);
                // On a failed reply the toast shows the server's error text, and the rows already
                // in the adapter are left as they are.
                if (!response.isSuccess()) {
                    ToastUtil.showShort(response.getErrString());
                    updateEmptyState();
                    return;
                }

                // The cast relies on the id 0 request yielding a JSONContactList.
                JSONContactList contactsResponse = (JSONContactList) response;
                // Missing data, a missing list and an empty list all count as no results, and the
                // adapter keeps its current rows.
                if (contactsResponse.getData() == null ||
                        contactsResponse.getData().getUserList() == null ||
                        contactsResponse.getData().getUserList().size() == 0) {
                    updateEmptyState();
                    return;
                }

                if (adapter == null) {
                    adapter = new ContactListAdapter();
                    mListView.setAdapter(adapter);
                }
                // Replacing the rows instead of appending means a repeated reply does not
                // duplicate them.
                adapter.replaceItems(contactsResponse.getData().getUserList());
                updateEmptyState();
                break;
        }
    }

    /**
     * With rows, the tip shows and the empty view hides; with none, the reverse. Does nothing
     * while the adapter is null or the views are unbound.
     */
    private void updateEmptyState() {
        if (adapter != null && contentNullView != null && tip != null) {
            if (adapter.getCount() > 0) {
                contentNullView.setVisibility(View.GONE);
                tip.setVisibility(View.VISIBLE);
            } else {
                contentNullView.setVisibility(View.VISIBLE);
                tip.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onContactsLoaded(String phones) {
        // Null-checked because the task can finish after onDestroyView has unbound the views.
        if (loadingProgress != null){
            loadingProgress.setVisibility(View.GONE);
        }
        // A null or empty string means no numbers came back, so nothing is sent and the empty
        // state is shown.
        if (TextUtils.isEmpty(phones)) {
            ToastUtil.showShort("还没有联系人或者联系人读取权限已被禁止");
            updateEmptyState();
        }else if (TextUtils.equals(phones, "授权失败")){
            ToastUtil.showShort("您还没有开启通讯录权限，开启之后即可查看通讯录好友");
            updateEmptyState();
        }else {
            String token = AppHelper.getAccessToken();
            DiscoverApi api = ApiClient.create(DiscoverApi.class);
            // The reply comes back to onResponse with id 0.
            api.getUsersByMobile(token, phones)
                    .enqueue(new ApiCallback2(this, 0, null));
        }

    }

    /**
     * Holds the matched users and builds one row per user, reusing recycled row views through the
     * holder stored in each view's tag.
     */
    public class ContactListAdapter extends BaseAdapter {
        /**
         * Read once when the adapter is constructed; rows, dialogs, toasts and login intents all
         * use this activity.
         */
        final Context context = getActivity();

        /**
         * Caches a row's child views, so a recycled row skips the id lookups.
         */
        class ViewHolder {
            @BindView(R.id.sdv_avatar) SimpleDraweeView avatar;
            @BindView(R.id.tv_nickname) TextView nickName;
            @BindView(R.id.tv_realName) TextView realName;
            @BindView(R.id.tv_fun) TextView fun;
            @BindView(R.id.sdv_daren_tag) SimpleDraweeView darenTag;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Starts empty and is never reassigned; replaceItems copies into it instead of keeping the
         * caller's list.
         */
        List<JSONContactList.ContactUserEntity> items = new ArrayList<>();

        /**
         * The argument must not be null, because addAll would throw; onResponse checks for null
         * before calling.
         */
        public void replaceItems(List<JSONContactList.ContactUserEntity> items) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not follow a user across replaceItems.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A null view means there is nothing to recycle, so a row is inflated and its holder
            // is stored as the tag; otherwise the stored holder is reused.
            if (view == null){
                view = LinearLayout.inflate(context, R.layout.adapter_contact_list, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            final JSONContactList.ContactUserEntity user = items.get(position);

            ImageLoader.display(viewHolder.avatar, user.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
            // The badge shows only when the first title exists and has a non-empty icon; otherwise
            // it is hidden, so a recycled row never keeps the previous user's badge.
            if (user.getTitles() != null && user.getTitles().size() != 0 && !TextUtils.isEmpty(((JSONContentList.TitleEntity) user.getTitles().get(0)).getIcon())){
                viewHolder.darenTag.setVisibility(View.VISIBLE);
                ImageLoader.display(viewHolder.darenTag, ((JSONContentList.TitleEntity) user.getTitles().get(0)).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            }else {
                viewHolder.darenTag.setVisibility(View.GONE);
            }
            viewHolder.nickName.setText(user.getNickName());
            viewHolder.realName.setText(context.getString(R.string.contact_list_real_name, user.getRealName()));

            // Hides the follow text on the viewer's own row. The ids are compared as strings, so a
            // session id "42" matches a user id 42.
            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(String.valueOf(user.getId()))){
                viewHolder.fun.setVisibility(View.GONE);
            }else {
                viewHolder.fun.setVisibility(View.VISIBLE);
                bindFollowButton(user, viewHolder.fun);
            }



            // A new listener is made on each bind and captures this row's user, so a recycled row
            // opens the right profile.
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String userId = String.valueOf(user.getId());
                    // The viewer's own row opens the viewer's profile screen; any other row opens
                    // that user's profile by id.
                    if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)) {
                        FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, userId);
                    }
                }
            });

            return view;
        }

        /**
         * color must be a string that Color.parseColor accepts, such as "#07aa81"; background is a
         * drawable resource id.
         */
        public void setTextAndStyle(TextView textView, String text, String color,int background) {
            textView.setText(text);
            textView.setTextColor(Color.parseColor(color));
            textView.setBackgroundResource(background);
        }

        /**
         * Styles the follow text from the user's followed flag and sets what a tap does. A
         * logged-out viewer always sees the follow style, even for a user whose flag is set.
         */
        private void bindFollowButton(final JSONContactList.ContactUserEntity user, final TextView follow) {

            if (AppHelper.isLoggedIn() && user.isFollowed()) {
                setTextAndStyle(follow,
                        context.getResources().getString(R.string.has_collected) ,
                        "#aaaaaa",
                        R.drawable.shape_my_funed);
            } else {
                setTextAndStyle(follow,context.getResources().getString(R.string.collect),
                        "#07aa81",
                        R.drawable.shape_my_fun_bg);
            }

            // Enabled on every bind, so a reused view that was disabled during an earlier request
            // becomes tappable again.
            follow.setEnabled(true);
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A logged-out tap logs an analytics event, shows a toast and opens the login
                    // screen instead of sending a request.
                    if (AppHelper.isLoggedIn() == false) {
                        MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");

                        ToastUtil.showShort(R.string.login_first);
                        // 去登陆
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("need_new_activity", false);
                        context.startActivity(intent);
                        return;
                    }

                    // Unfollowing asks for confirmation in a dialog first, while following is sent
                    // at once.
                    if (user.isFollowed()) {
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitleText(context.getString(R.string.cancel_collect));
                        dialog.setMessageText(context.getString(R.string.is_cancel_follow, user.getNickName()));
                        dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The text stays disabled while the request is in flight, which
                                // blocks repeat taps; both callbacks enable it again.
                                v.setEnabled(false);
                                ApiClient.create(ProfileApi.class).cancelFollow(String.valueOf(user.getId())).enqueue(new ApiCallback<JSONBase>(false) {
                                    @Override protected void onSuccess(JSONBase response) {
                                        v.setEnabled(true);
                                        // Changing the flag and calling notifyDataSetChanged
                                        // reruns getView, which restyles this text through
                                        // bindFollowButton.
                                        user.setFollowed(false);
                                        ContactListAdapter.this.notifyDataSetChanged();
                                    }

                                    @Override protected void onFail(JSONBase response) {
                                        super.onFail(response);
                                        // Only ret code 9001 sets the user back to followed; any
                                        // other failure leaves the flag unchanged.
                                        if (response != null && response.getRetCode() == 9001) {
                                            user.setFollowed(true);
                                            ContactListAdapter.this.notifyDataSetChanged();
                                        }

                                        v.setEnabled(true);
                                    }
                                });
                            }
                        });
                        dialog.setLeftButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.show();
                    } else {
                        MobclickAgent.onEvent(getActivity(), "gfn_tj_02_01_01_1");

                        // Disabled until the follow request returns, for the same reason as in the
                        // cancel path.
                        v.setEnabled(false);
                        ApiClient.create(ProfileApi.class).followUser(String.valueOf(user.getId())).enqueue(new ApiCallback<JSONBase>(false) {
                            @Override protected void onSuccess(JSONBase response) {
                                v.setEnabled(true);
                                user.setFollowed(true);
                                ContactListAdapter.this.notifyDataSetChanged();
                            }

                            @Override protected void onFail(JSONBase response) {
                                super.onFail(response);
                                // A failure with ret code 9000 still marks the user as followed,
                                // so the text switches to the followed style.
                                if (response != null && response.getRetCode() == 9000) {
                                    user.setFollowed(true);
                                    ContactListAdapter.this.notifyDataSetChanged();
                                }

                                v.setEnabled(true);
                            }
                        });
                    }
                }
            });
        }
    }

}
