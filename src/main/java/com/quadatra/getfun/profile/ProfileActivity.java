/*
 * Shows a user's profile screen: a header with profile data and four tabs above a list whose
 * adapter switches with the tab. reloadProfile resets the per-user state, builds a
 * ProfileDataManager and one adapter per tab, then starts every load. The manager answers through
 * the on...Loaded callbacks, which refresh an adapter and record in hasMore whether that tab can
 * page further. Those callbacks update the load-more footer only for the visible tab. Reaching the
 * list's end asks the manager for the next page of the visible tab, and header taps open other
 * screens whose results return through onActivityResult by request code.
 */
package com.quadatra.getfun.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.getbang.GetBangContentFragment;
import com.quadatra.getfun.getbang.MyGetBangListFragment;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONProfile;
import com.quadatra.getfun.jsonbean.JSONUploadAvatar;
import com.quadatra.getfun.jsonbean.JSONUserCommentContent;
import com.quadatra.getfun.jsonbean.JSONUserContent;
import com.quadatra.getfun.jsonbean.JSONUserFunContent;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.login.UploadAvatarActivity;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.view.LoadingDialog;
import com.quadatra.getfun.view.ProfileHeaderClickListener;
import com.quadatra.getfun.view.ProfileHeaderLayout;
import com.quadatra.getfun.view.TabChangeListener;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;

import java.util.ArrayList;

public class ProfileActivity extends FragmentActivity implements
        ProfileDataListener, ProfileAdapterListener,
        ProfileContentListener, AvatarUploadTask.UploadListener, ProfileHeaderClickListener,
        TabChangeListener, LoadMoreHandler {
    /**
     * Extra list header; updateHeaderVisibility adds it when the adapter reports exactly two rows
     * and removes it otherwise.
     */
    private View loadingView;

    @BindView(R.id.profile_list)
    ListView mList;
    @BindView(R.id.ptr_container)
    LoadMoreListViewContainer mLoadMoreContainer;
    @BindView(R.id.profile_title)
    TextView mTitle;
    @BindView(R.id.profile_back)
    ImageView mBack;
    @BindView(R.id.profile_settings)
    ImageView mSetting;
    @BindView(R.id.profile_actionbar)
    RelativeLayout mActionbar;
    @BindView(R.id.profile_progressbar)
    ProgressBar mProgressBar;

    /**
     * Profile header, added as a list header in initViews; LoadMoreScrollListener reads its height
     * and top to follow the scroll.
     */
    ProfileHeaderLayout headerLayout;
    /**
     * Pixels the header has scrolled up, written by LoadMoreScrollListener; it is pinned to the
     * full header height once the header row leaves the screen.
     */
    int scrollOffset;

    private String userId;
    private JSONProfile profile;
    private ProfileDataManager profileDataManager;
    private ProfileUserContentAdapter contentAdapter;
    private ProfileUserContentAdapter mediaContentAdapter;
    private ProfileUserCommentAdapter commentAdapter;
    private ProfileFunContentAdapter funAdapter;
    private LoadingDialog uploadDialog;

    /**
     * Visible tab, 0 to 3; it picks the adapter, the hasMore slot and what onLoadMore fetches.
     */
    private int currentTab = 0;
    /**
     * One flag per tab, indexed like currentTab; a flag turns false when a load returns no data,
     * and it is passed to the footer as the has-more value.
     */
    private boolean[] hasMore = new boolean[]{true,true,true,true};
    /**
     * True when the shown id equals the logged-in user's id; it decides whether settings appears,
     * whether user info is editable, and whether loaded user data is copied to AccountManager.
     */
    private boolean isSelfProfile = false;
    private String avatarUrl = "";

    /**
     * The id travels under the "user_id" extra, which onCreate and onNewIntent read back.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        // A missing extra yields an empty id, not null.
        userId = BundleUtil.getStringOrDefault(getIntent().getExtras(), "user_id", "");
        // initViews adds the header views and creates loadingView before reloadProfile sets the
        // first adapter and calls updateHeaderVisibility.
        initViews();
        reloadProfile();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the whole screen on this instance for the new user id.
        userId = BundleUtil.getStringOrDefault(intent.getExtras(), "user_id", "");
        reloadProfile();
    }

    private void reloadProfile() {
        // Returns to the first tab with every tab pageable again; profile stays null until
        // onProfileLoaded sets it.
        currentTab = 0;
        hasMore = new boolean[]{true,true,true,true};
        profile = null;
        // List hidden and progress bar shown until onProfileLoaded swaps them.
        mList.setVisibility(View.GONE);
        isSelfProfile = TextUtils.equals(userId, AccountManager.getInstance().getUserId());
        if (isSelfProfile) {
            // Settings is made visible only for the own profile.
            mSetting.setVisibility(View.VISIBLE);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        profileDataManager = new ProfileDataManager(userId, this);
        // The last argument is an adapter mode: 0 for the own contents, 3 for another user's, and
        // 1 for the media tab below.
        contentAdapter = new ProfileUserContentAdapter(this, profileDataManager.getContents(), isSelfProfile ? 0 : 3);
        contentAdapter.setItemListener(this);
        contentAdapter.setActionListener(this);
        mediaContentAdapter = new ProfileUserContentAdapter(this, profileDataManager.getMediaContents(), 1);
        commentAdapter = new ProfileUserCommentAdapter(this, profileDataManager.getComments());
        funAdapter = new ProfileFunContentAdapter(this, profileDataManager.getFunContents());
        mList.setAdapter(contentAdapter);
        // Resets the footer to not-empty and has-more for the freshly set content adapter.
        mLoadMoreContainer.loadMoreFinish(false, true);
        // The first page of every tab is requested up front, not just the visible tab's.
        profileDataManager.loadProfile();
        profileDataManager.loadGetBangs();
        profileDataManager.loadContents();
        profileDataManager.loadMediaContents();
        profileDataManager.loadComments();
        profileDataManager.loadFunContents();
        updateHeaderVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initViews() {
        // Inflated with no parent; updateHeaderVisibility attaches it to the list as needed.
        loadingView = LinearLayout.inflate(this, R.layout.list_refresh_header, null);
        uploadDialog = new LoadingDialog(this);
        uploadDialog.setMessage("正在上传图片");

        // One footer view serves as both the load-more view and its UI handler, and it starts
        // hidden.
        LoadMoreFooterView view = new LoadMoreFooterView(this);
        mLoadMoreContainer.setLoadMoreUIHandler(view);
        mLoadMoreContainer.setLoadMoreView(view);
        // The container calls this activity's onLoadMore when it wants the next page.
        mLoadMoreContainer.setLoadMoreHandler(this);
        view.setVisibility(View.GONE);

        headerLayout = new ProfileHeaderLayout(this);
        // AbsListView.LayoutParams are used because the header becomes a ListView row.
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerLayout.setOnTabChangeListener(this);
        headerLayout.setOnProfileHeaderClickListener(this);
        mList.addHeaderView(headerLayout);
        mLoadMoreContainer.setOnScrollListener(new LoadMoreScrollListener(this));
        mActionbar.setOnClickListener(new ActionbarClickListener(this));
    }

    // Adds the extra header view when the list holds only two rows, otherwise removes it
    private void updateHeaderVisibility() {
        // Once headers exist, getAdapter returns the list's wrapping adapter, whose count includes
        // header and footer rows as well as data rows.
        if (mList.getAdapter().getCount() == 2) {
            mList.addHeaderView(loadingView);
        } else if (mList.getHeaderViewsCount() > 0) {
            mList.removeHeaderView(loadingView);
        }
    }

    /**
     * Back and settings both land here, and the switch picks the action by view id.
     */
    @OnClick({R.id.profile_back, R.id.profile_settings})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.profile_settings:
                MobclickAgent.onEvent(this, "gf_gr_01_07_01_1");//自己个人主页右上角设置按钮点击统计
                // Request code 1; onActivityResult finishes this screen when settings returns
                // RESULT_OK.
                FragmentCacheActivity.startFragment(this, SettingFragment.class.getName(), null, 1);
                break;
            case R.id.profile_back:
                MobclickAgent.onEvent(this, "gf_gr_01_08_01_1");//个人主页左上角返回按钮点击统计
                finish();
                break;
        }
    }

    @Override
    public void OnProfileClick(View view) {
        // Read once up front; each case checks it for null and length before indexing.
        ArrayList<JSONGetBangList.GetBangListData> getbangList = profileDataManager.getGetBangList();
        switch (view.getId()) {
            // Changing the avatar is offered only on the own profile; the picked image returns
            // under request code 1001.
            case R.id.profile_avatar_layout:
                if (TextUtils.equals(userId, AccountManager.getInstance().getUserId())) {
                    Intent intent = new Intent(this, UploadAvatarActivity.class);
                    startActivityForResult(intent, 1001);
                }
                break;
            // The slots map to the list in reverse: left shows index 2, middle index 1, right
            // index 0. For example, with a two-item list a tap on the left slot does nothing.
            case R.id.profile_getbang_left:
                MobclickAgent.onEvent(this, "gf_gr_01_05_01_1");//个人GetBang列表左区域点击
                if (getbangList != null && getbangList.size() > 2) {
                    GetBangContentFragment.start(this, getbangList.get(2));
                }
                break;
            case R.id.profile_getbang_middle:
                MobclickAgent.onEvent(this, "gf_gr_01_05_01_1");
                if (getbangList != null && getbangList.size() > 1) {
                    GetBangContentFragment.start(this, getbangList.get(1));
                }
                break;
            case R.id.profile_getbang_right:
                MobclickAgent.onEvent(this, "gf_gr_01_05_01_1");
                if (getbangList != null && getbangList.size() > 0) {
                    GetBangContentFragment.start(this, getbangList.get(0));
                } else {
                    // With no GetBang items, the right slot opens the own GetBang list, and only
                    // on the own profile.
                    AccountManager accountManager = AccountManager.getInstance();
                    if (TextUtils.equals(userId, accountManager.getUserId())) {
                        FragmentCacheActivity.startFragment(this, MyGetBangListFragment.class.getName(), null);
                    }
                }
                break;
            case R.id.profile_getbang_button:
                MobclickAgent.onEvent(this, "gf_gr_01_05_02_1");//个人GetBang列表右侧箭头点击
                AccountManager accountManager = AccountManager.getInstance();
                if (TextUtils.equals(userId, accountManager.getUserId())) {
                    FragmentCacheActivity.startFragment(this, MyGetBangListFragment.class.getName(), null);
                } else {
                    // Another user's list gets that user's id under "user_id".
                    Bundle args = new Bundle();
                    args.putString("user_id", userId);
                    FragmentCacheActivity.startFragment(this, OthersGetBangListFragment.class.getName(), args);
                }
                break;
            case R.id.profile_info_layout:
                MobclickAgent.onEvent(this, "gf_gr_01_06_01_1");//用户详细资料列表点击
                if (profile != null && profile.getUser() != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("user_info", profile.getUser());
                    // Editable only on the own profile.
                    args.putBoolean("user_info_editable", isSelfProfile);
                    // Request code 1002; the edited user comes back under "user_info".
                    FragmentCacheActivity.startFragment(this, UserInfoFragment.class.getName(), args, 1002);
                } else {
                    // profile is null until onProfileLoaded, so a tap before then shows this
                    // toast.
                    ToastUtil.showShort("获取用户信息失败");
                }
                break;
        }
    }

    @Override
    public void onTabSelected(int tab) {
        // The extra header is dropped before the adapter changes, and updateHeaderVisibility adds
        // it back if the new adapter still reports two rows.
        if (mList.getHeaderViewsCount() > 0) {
            mList.removeHeaderView(loadingView);
        }
        switch (tab) {
            case 0:
                MobclickAgent.onEvent(this, "gf_gr_01_01_01_1");//个人主页个人作品入口点击
                currentTab = 0;
                mList.setAdapter(contentAdapter);
                // The footer takes the selected tab's own hasMore flag, which may have been set
                // while the tab was hidden.
                mLoadMoreContainer.loadMoreFinish(false, hasMore[0]);
                break;
            case 1:
                MobclickAgent.onEvent(this, "gf_gr_01_02_01_1");//个人主页照片视频入口点击
                currentTab = 1;
                // Tabs 1 to 3 trigger a load here only if the manager reports no loaded data; tab
                // 0 relies on reloadProfile.
                if (!profileDataManager.isMediaLoaded()) {
                    profileDataManager.loadMediaContents();
                }
                mList.setAdapter(mediaContentAdapter);
                mLoadMoreContainer.loadMoreFinish(false, hasMore[1]);
                break;
            case 2:
                MobclickAgent.onEvent(this, "gf_gr_01_03_01_1");//个人主页发起的聚会入口点击
                currentTab = 2;
                if (!profileDataManager.isFunLoaded()) {
                    profileDataManager.loadFunContents();
                }
                mList.setAdapter(funAdapter);
                mLoadMoreContainer.loadMoreFinish(false, hasMore[2]);
                break;
            case 3:
                MobclickAgent.onEvent(this, "gf_gr_01_04_01_1");//个人主页评论入口点击
                currentTab = 3;
                if (!profileDataManager.isCommentsLoaded()) {
                    profileDataManager.loadComments();
                }
                mList.setAdapter(commentAdapter);
                mLoadMoreContainer.loadMoreFinish(false, hasMore[3]);
                break;
        }
        updateHeaderVisibility();
    }

    @Override
    public void onComplete(JSONBase response) {
        // Runs when AvatarUploadTask finishes; the dialog opened in onActivityResult closes
        // whatever the result.
        uploadDialog.dismiss();
        if (response != null && response.isSuccess()) {
            // A successful response is cast to JSONUploadAvatar, and its URL updates the profile,
            // the header and the account in turn.
            String url = ((JSONUploadAvatar) response).getAvatar();
            profile.getUser().setAvatar(url);
            headerLayout.loadAvatar(url, profile.getUser().getColor());
            AccountManager.getInstance().updateAvatar(url);
        } else {
            ToastUtil.showShort(R.string.profile_avatar_upload_error);
        }
    }

    @Override
    public void onGetBangListLoaded(JSONGetBangList response) {
        // The header gets the user id together with the list.
        headerLayout.bindGetBangList(userId, response);
    }

    @Override
    public void onProfileLoaded(JSONProfile response) {
        // The response is stored even when null; user data is copied to the account only on the
        // own profile, and the list is shown either way.
        profile = response;
        if (isSelfProfile && profile != null && profile.getUser() != null) {
            AccountManager.getInstance().updateUser(profile.getUser());
        }
        headerLayout.bindProfile(response);
        mList.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCommentsLoaded(JSONUserCommentContent response) {
        // A page counts as data only if it is non-empty and its query time is not "-1"; for
        // example, an empty page sets hasMore[3] to false, and the footer reports no more if tab 3
        // is visible.
        if (response.getDataList() != null && response.getDataList().size() != 0 && !TextUtils.equals("-1", response.getQueryTime())) {
            commentAdapter.notifyDataSetChanged();
        } else {
            hasMore[3] = false;
        }
        if (currentTab == 3) {
            mLoadMoreContainer.loadMoreFinish(false, hasMore[3]);
        }
        updateHeaderVisibility();
    }

    @Override
    public void onContentLoaded(JSONUserContent response) {
        // Unlike comments and fun contents, no query time is checked; a missing or empty list ends
        // paging for tab 0.
        if (response.getData().getContents() == null || response.getData().getContents().size() == 0) {
            hasMore[0] = false;
        } else {
            contentAdapter.notifyDataSetChanged();
        }
        if (currentTab == 0) {
            mLoadMoreContainer.loadMoreFinish(false, hasMore[0]);
        }
        updateHeaderVisibility();
    }

    @Override
    public void onFunContentLoaded(JSONUserFunContent response) {
        if (response.getDataList() == null || response.getDataList().size() == 0 || TextUtils.equals("-1", response.getQueryTime())) {
            hasMore[2] = false;
        } else {
            // Each non-empty response hands its user entity to the fun adapter before the refresh.
            UserEntity user = response.getUser();
            funAdapter.setUser(user);
            funAdapter.notifyDataSetChanged();
        }
        // Only the visible tab updates the footer; a hidden tab keeps its flag for onTabSelected.
        if (currentTab == 2) {
            mLoadMoreContainer.loadMoreFinish(false, hasMore[2]);
        }
        updateHeaderVisibility();
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // Fetches the next page of the visible tab only, and the result returns through the
        // matching loaded callback.
        switch (currentTab) {
            case 0:
                profileDataManager.loadContents();
                break;
            case 1:
                profileDataManager.loadMediaContents();
                break;
            case 2:
                profileDataManager.loadFunContents();
                break;
            case 3:
                profileDataManager.loadComments();
                break;
        }
    }

    @Override
    public void onMediaContentLoaded(JSONUserContent response) {
        if (response.getData().getContents() == null || response.getData().getContents().size() == 0) {
            hasMore[1] = false;
        } else {
            mediaContentAdapter.notifyDataSetChanged();
        }
        if (currentTab == 1) {
            mLoadMoreContainer.loadMoreFinish(false, hasMore[1]);
        }
        updateHeaderVisibility();
    }

    @Override
    public void openContentDetail(String contentId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_id", contentId);
        // Request code 1003; on RESULT_OK the returned content id is removed from the manager's
        // data.
        FragmentCacheActivity.startForResult(this, DetailFragment.class.getName(), bundle, 1003);
    }

    @Override
    public void onContentDeleted(String id) {
        // Lowers the stored count by one and resends all four counts to the header, in the order
        // participation, fun, comment, content.
        profile.setContentCount(profile.getContentCount() - 1);
        headerLayout.setTabCounts(profile.getParticipationCount(), profile.getFunCount(), profile.getCommentCount(), profile.getContentCount());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Settings returning RESULT_OK under code 1 closes this profile screen too.
                    finish();
                }
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    uploadDialog.show();
                    // The picked value arrives under "profile_avatar" and is handed to
                    // AvatarUploadTask, whose result comes back through onComplete.
                    avatarUrl = data.getStringExtra("profile_avatar");
                    new AvatarUploadTask(avatarUrl, this).execute();
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    UserEntity userInfo = (UserEntity) data.getSerializableExtra("user_info");
                    // The edited user replaces the profile's user, and the header is rebound from
                    // the whole profile.
                    profile.setUser(userInfo);
                    if (isSelfProfile) {
                        AccountManager.getInstance().updateUser(userInfo);
                    }
                    headerLayout.bindProfile(profile);
                }
                break;
            case 1003:
                if (resultCode == RESULT_OK) {
                    String id = data.getStringExtra("content_id");
                    // The id is removed from the manager's data first, so the content adapter
                    // refreshes against the shortened list.
                    profileDataManager.removeContent(id);
                    contentAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the analytics call in onResume.
        MobclickAgent.onPause(this);
    }

    /**
     * Keeps scrollOffset, how far the header has scrolled up, and shows the user's name in the
     * action bar once the header has scrolled under it.
     */
    static class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        private final ProfileActivity activity;

        LoadMoreScrollListener(ProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: for a 600 px header and a 120 px action bar, a header top of -500 gives an
            // offset of 500, which is at least 480, so the nickname shows; a top of -100 gives 100
            // and clears the title.
            int headerHeight = activity.headerLayout.getHeight();
            // Once the first visible row is past the header, getTop no longer describes the
            // header, so the offset is pinned to its full height.
            activity.scrollOffset = firstVisibleItem > 0 ? headerHeight : -activity.headerLayout.getTop();
            boolean headerHidden = activity.scrollOffset >= headerHeight - activity.mActionbar.getHeight();
            activity.mTitle.setText(headerHidden && activity.profile != null && activity.profile.getUser() != null
                    ? activity.profile.getUser().getNickName() : "");
        }
    }

    /** A tap on the action bar scrolls the list back to the top. */
    static class ActionbarClickListener implements View.OnClickListener {
        private final ProfileActivity activity;

        ActionbarClickListener(ProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Position 0 is the profile header row, so this jumps to the very top.
            activity.mList.setSelection(0);
        }
    }
}
