/*
 * Shows the session user's profile as a list header above a paged, sticky-header list of that
 * user's published contents. It adds pull-to-refresh, load-more paging, an inline comment box and
 * a popup for editing the description. Profile and page requests go through ApiCallback2 and
 * return to onResponse, which tells them apart by the TASK_ keys. The profile response rebuilds
 * the list, each page response appends to it, and both store publishedPosition as the cursor for
 * the next page. Results from screens opened for a result, keyed by request code, come back to
 * onActivityResult and patch the header, the session or the list in place, while a local login
 * broadcast triggers a reload.
 */
package com.quadatra.getfun.module.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ListScrollUtil;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentList.CommentEntity;
import com.quadatra.getfun.jsonbean.JSONContentList.ContentEntity;
import com.quadatra.getfun.jsonbean.JSONMyProfile;
import com.quadatra.getfun.jsonbean.JSONMyProfile.ProfileData;
import com.quadatra.getfun.jsonbean.JSONPublished;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.detail.CommentDetailFragment;
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyProfileFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
                                                        , ApiCallback2.ResultListener
                                                        , CommentAdapter.CommentActionListener
                                                        , AbstractPublishAdapter.PublishListener
                                                        , AbstractPublishAdapter.CommentReplyListener
                                                        , AbstractPublishAdapter.ContentDeleteListener
                                                        , LoadMoreListener {


    /**
     * Request codes that onActivityResult switches on. They must stay distinct from each other and
     * from the literal 1111 handled there.
     */
    private static final int REQUEST_CODE_SETTING = 1001;
    private static final int REQUEST_CODE_AVATAR = 1003;
    private static final int REQUEST_CODE_AT_USER = 1005;
    private static final int REQUEST_CODE_DELETE = 1002;
    /**
     * Keys handed to ApiCallback2 and passed back as the key argument of onResponse, where they
     * choose the profile branch or the next-page branch.
     */
    private static final int TASK_GET_PROFILE = 1;
    private static final int TASK_GET_PUBLISH = 2;

    /**
     * Set by the view binder in onCreateView and set back to null in onDestroyView. That is why
     * the delayed runnables below check these fields for null before using them.
     */
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.listView)
    StickyListHeadersListView mListView;
    /**
     * Header views found by hand in setupViews rather than bound, so onDestroyView does not clear
     * them.
     */
    private SimpleDraweeView avatar;
    private TextView publishCount;
    private TextView funCount;
    private TextView followCount;
    @BindView(R.id.tv_title)
    TextView title;
    private TextView location;
    private TextView description;
    private TextView school;
    private ImageView descriptionTag;

    @BindView(R.id.iv_setting)
    ImageView setting;

    private LinearLayout publishLayout;
    private LinearLayout followLayout;
    private LinearLayout funLayout;

    private SimpleDraweeView darenTag;
    private RelativeLayout profileLayout;

    /**
     * Created in setupViews; onResponse and bindProfile create a new one only if this is still
     * null.
     */
    private PublishedContentAdapter adapter;
    /**
     * Latest profile user, null until a profile response carries one. The settings, avatar, follow
     * and fan click handlers do nothing while it is null.
     */
    private UserEntity user;
    private ListLoadMoreHelper loader;
    private LoginSuccessReceiver loginReceiver;

    /**
     * Every content in the list. Each profile load clears and refills it, each further page
     * extends it, and onActivityResult searches it to replace a content's comments.
     */
    private List<ContentEntity> contents = new ArrayList<>();
    private ContentNullView emptyView;
    /**
     * Paging cursor taken from the last profile or page response; onLoadMore sends it to fetch the
     * next page.
     */
    private String publishedPosition;
    private Unbinder unbinder;

    /**
     * Caret position saved when the mention icon is tapped, then used to splice the chosen
     * nickname in when the picker returns.
     */
    private int mentionCursor;

    @BindView(R.id.et_input_text)
    EditText etInputText;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ic_at)
    ImageView icAt;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.iv_back)
    ImageView back;

    @BindView(R.id.rl_actionBar)
    RelativeLayout actionBar;

    /**
     * Binding must come first, because setupViews reads the bound fields to build the list and
     * start the first profile load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, null);

        unbinder = ButterKnife.bind(this, view);

        setupViews();

        loginReceiver = new LoginSuccessReceiver();
        IntentFilter filter = new IntentFilter("login_success_intent_action");
        LocalBroadcastManager.getInstance(APP.getContext()).registerReceiver(loginReceiver,filter);

        return view;
    }

    /**
     * Unbinding sets the bound fields to null. A second unbind throws, so this must run exactly
     * once per bind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the receiver that onCreateView registered with the same application-context
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(APP.getContext()).unregisterReceiver(loginReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * When hidden, stops all videos. When shown, captures the current first visible position and
     * reruns scroll handling from it after 500 ms, rechecking the list because the view may be
     * destroyed in that interval.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            JCVideoPlayer.releaseAllVideos();
        } else {
            if (mListView != null) {
                final int firstVisible = mListView.getFirstVisiblePosition();
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView != null) {
                            ListScrollUtil.handleScroll(getActivity(), mListView, adapter, firstVisible);
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * The back arrow is hidden when the host is MainActivity and shown in any other activity.
     */
    private void setupViews() {

        if (getActivity() instanceof MainActivity) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }

        // The header holds the profile block, the counters and the empty-state view. It sits
        // before the adapter rows, so adapter positions must be offset by the header count, as
        // showCommentInput does.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_my_profile, null);
        avatar = (SimpleDraweeView) header.findViewById(R.id.avatar);
        publishCount = (TextView) header.findViewById(R.id.publish);
        funCount = (TextView) header.findViewById(R.id.fun);
        followCount = (TextView) header.findViewById(R.id.follow);
        location = (TextView) header.findViewById(R.id.tv_location);
        descriptionTag = (ImageView) header.findViewById(R.id.iv_description_tag);
        description = (TextView) header.findViewById(R.id.tv_description);
        darenTag = (SimpleDraweeView) header.findViewById(R.id.sdv_daren_tag);
        publishLayout = (LinearLayout) header.findViewById(R.id.ll_publish);
        followLayout = (LinearLayout) header.findViewById(R.id.ll_follow);
        funLayout = (LinearLayout) header.findViewById(R.id.ll_fun);
        profileLayout = (RelativeLayout) header.findViewById(R.id.rl_profile);
        emptyView = (ContentNullView) header.findViewById(R.id.contentNullView1);
        school = (TextView) header.findViewById(R.id.tv_school);

        mListView.addHeaderView(header);

        // Runs after the header lookups, because it attaches listeners to those header views.
        bindClickListeners();

        adapter = new PublishedContentAdapter(getActivity(), this, this);
        adapter.setContentDeleteListener(this);
        adapter.setPublishListener(this);
        adapter.setCommentReplyListener(this);
        adapter.setOwnerClickable(true);
        mListView.setAdapter(adapter);

        // Only enqueues the request. Its response reaches onResponse later, by which time the
        // loader below has been created.
        loadProfile();

        mSwipeLayout.setColorSchemeResources(R.color.color_4_green);
        mSwipeLayout.setOnRefreshListener(this);
        // Shows the spinner for the initial load; the profile branch of onResponse turns it off.
        mSwipeLayout.setRefreshing(true);

        // The footer serves both as the loader's footer view and as its load-more callback, and
        // this fragment is registered as the load-complete callback.
        LoadMoreFooterView footer = new LoadMoreFooterView(getActivity());
        loader = new ListLoadMoreHelper(mListView);
        loader.setLoadMoreCallback(footer);
        loader.setFooterView(footer);
        loader.setLoadCompleteCallback(this);

        // Any touch on the list hides the keyboard and the comment box. Returning false lets the
        // list still scroll and receive clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppHelper.hideKeyboardDelayed(rlComment, rlComment.getContext());
                rlComment.setVisibility(View.GONE);
                return false;
            }
        });

        loader.setScrollListener(new AbsListView.OnScrollListener() {
            int lastFirstVisible;
            int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View v = view.getChildAt(0);
                int top = v == null ? 0 : v.getTop();

                int direction = -1; // 0, up; 1, down
                if (firstVisibleItem > lastFirstVisible) {
                    direction = 0;
                } else if (firstVisibleItem < lastFirstVisible) {
                    direction = 1;
                } else {
                    if (top < lastTop) {
                        direction = 0;
                    } else if (top > lastTop) {
                        direction = 1;
                    }
                }

                lastFirstVisible = firstVisibleItem;
                lastTop = top;

                ListScrollUtil.handleScroll(getActivity(), view, firstVisibleItem, direction, adapter, 1);
            }
        });
    }

    /**
     * Asks for the session user's profile, with the two flags as shown, and routes the reply to
     * onResponse under TASK_GET_PROFILE. Long.valueOf throws NumberFormatException if the stored
     * id is not numeric.
     */
    private void loadProfile() {
        ApiClient.create(PublishApi.class).getProfile(Long.valueOf(UserSession.getInstance().getUserId()), true, false)
                .enqueue(new ApiCallback2(this, TASK_GET_PROFILE, null));
    }

    public void scrollToTop() {
        if (mListView != null) {
            // Does nothing once onDestroyView has cleared the list field.
            mListView.setSelection(0);
        }
    }

    private void bindClickListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable outside MainActivity, because setupViews hides the arrow there.
                getActivity().onBackPressed();
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    MySettingFragment.start(MyProfileFragment.this, user, REQUEST_CODE_SETTING);
                }
            }
        });

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AvatarPreviewActivity.imageKey, user.getAvatar());
                    bundle.putString(AvatarPreviewActivity.userIdKey, user.getId());
                    // Passes the avatar, the user id and the whole user. onActivityResult reads an
                    // updated user back from the same "user_info" key under REQUEST_CODE_AVATAR.
                    bundle.putSerializable("user_info", user);
                    Intent intent = new Intent(getActivity(), AvatarPreviewActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_AVATAR);
                }
            }
        });

        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls by the profile block height plus 47 dp over 100 ms, and only when the
                // list has contents.
                if (adapter.getCount() != 0) {
                    mListView.smoothScrollBy(profileLayout.getHeight() + DeviceInfo.dpToPx(47), 100);
                }
            }
        });

        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != user) {
                    // Logs an analytics event, then opens the follow list with the session user id
                    // and the idol count.
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_zy_01_02_01_1");
                    FunAndFolloweFragment.startFollowList(getActivity(), UserSession.getInstance().getUserId(), user.getIdolCount());
                }
            }
        });

        funLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != user) {
                    // Logs an analytics event, then opens the fan list with the session user id
                    // and the follower count.
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_zy_01_02_02_1");
                    FunAndFolloweFragment.startFunList(getActivity(), UserSession.getInstance().getUserId(), user.getFollowerCount());
                }
            }
        });

        // One listener serves both the description text and its tag icon, opening a popup editor
        // over a dimmed window.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_zy_01_02_03_1");

                View editDescriptionView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_my_edit_personal_description, null);
                TextView cancel = (TextView) editDescriptionView.findViewById(R.id.tv_cancel);
                TextView save = (TextView) editDescriptionView.findViewById(R.id.tv_save);
                final EditText editText = (EditText) editDescriptionView.findViewById(R.id.et_description);

                // When the label shows the hint, no description is set, so the editor gets the
                // hint instead of text. Otherwise it takes the full description from user, because
                // the label may hold only the first 30 characters (see bindProfile), and puts the
                // caret at the end.
                if (description.getText().equals(getActivity().getString(R.string.my_description_hint))) {
                    editText.setHint(getActivity().getString(R.string.my_description_hint));

                } else {
                    CharSequence fullText = user != null && !TextUtils.isEmpty(user.getDescription()) ? user.getDescription() : description.getText();
                    editText.setText(fullText);
                    editText.setSelection(fullText.length());
                }

                final PopupWindow popupWindow = new PopupWindow(editDescriptionView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // Dims the whole activity to half alpha. The dismiss listener below restores full
                // alpha however the popup closes.
                setWindowAlpha(0.5f);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isAdded guards taps that arrive after the fragment is detached.
                        if (isAdded() && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAdded() && popupWindow.isShowing()) {
                            String accessToken = AppHelper.getAccessToken();
                            String text = editText.getText().toString();

                            // An empty entry puts the hint in the label, but it is still stored on
                            // user and sent to the server as an empty description.
                            if (!TextUtils.isEmpty(text)) {
                                description.setText(text);
                            } else {
                                description.setText(getActivity().getString(R.string.my_description_hint));
                            }

                            if (user != null) {
                                user.setDescription(text);
                            }

                            // The label and user change before the request returns. The success
                            // toast and the base failure handling run only while the fragment is
                            // still attached.
                            ApiClient.create(PublishApi.class).updateDescription(accessToken, text)
                                    .enqueue(new ApiCallback<JSONBase>(true) {
                                        @Override
                                        protected void onSuccess(JSONBase json) {
                                            if (isAdded()) {
                                                ToastUtil.showShort("保存成功");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<JSONBase> call, Throwable t) {
                                            if (isAdded()) {
                                                super.onFailure(call, t);
                                            }
                                        }
                                    });
                            // Dismissing fires the dismiss listener, which restores the window
                            // alpha.
                            popupWindow.dismiss();
                        }
                    }
                });

                if (isAdded()) {
                    // Shown centred, then offset downward by the screen height minus 140 dp, and
                    // only while attached.
                    popupWindow.showAtLocation(editDescriptionView, Gravity.CENTER, 0, DeviceInfo.getScreenHeight() - DeviceInfo.dpToPx(140));
                }
            }
        };

        descriptionTag.setOnClickListener(listener);
        description.setOnClickListener(listener);

        actionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the action bar jumps the list back to its first row.
                mListView.setSelection(0);
            }
        });
    }

    /**
     * Changes the alpha of the entire activity window, so callers must restore 1f. It uses
     * getActivity, so it must run only while attached.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onResponse(int key, JSONBase json, Bundle extra) {
        // Drops any response that arrives after the fragment is detached.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        switch (key) {
        case TASK_GET_PROFILE:
            // The profile branch ends the spinner and shows the profile block before checking
            // success, so an error still clears the refresh state.
            profileLayout.setVisibility(View.VISIBLE);
            mSwipeLayout.setRefreshing(false);
            if (!json.isSuccess()) {
                ToastUtil.showShort(json.getErrString());
                updateEmptyView();
                break;
            }
            JSONMyProfile msg = (JSONMyProfile) json;
            if (msg.getData() == null) {
                loader.onLoadFinished(false, false);
                updateEmptyView();
                break;
            }
            publishedPosition = msg.getData().getPublishedPosition();
            // The loader's second flag is false when the profile has no published groups and true
            // when it has at least one.
            if (msg.getData().getPublished() == null || msg.getData().getPublished().size() == 0) {
                loader.onLoadFinished(false, false);
            } else {
                loader.onLoadFinished(false, true);
            }
            // The cursor is stored before binding, so the next onLoadMore continues after this
            // first page.
            bindProfile(msg.getData());
            break;

        case TASK_GET_PUBLISH:
            // A failed page only shows a toast; the spinner, the list and the empty view stay as
            // they are.
            if (!json.isSuccess()) {
                ToastUtil.showShort(json.getErrString());
                break;
            }
            JSONPublished published = (JSONPublished) json;
            publishedPosition = published.getPosition();
            // An empty page reports false to the loader and adds nothing, but the new cursor is
            // already stored.
            if (published.getData() == null || published.getData().size() == 0) {
                loader.onLoadFinished(false, false);
                break;
            }
            loader.onLoadFinished(false, true);
            if (adapter == null) {
                adapter = new PublishedContentAdapter(getActivity(), this, this);
                mListView.setAdapter(adapter);
            }

            // The adapter is given only the new page; the accumulated contents list also keeps it.
            List<ContentEntity> page = new ArrayList<>();
            // Each response item is a group whose contents are flattened in order; for example,
            // groups of 3 and 2 contents give a page of 5.
            for (int i = 0; i < published.getData().size(); i++) {
                page.addAll(published.getData().get(i).getContents());
            }
            contents.addAll(page);

            adapter.addItems(page);

            break;
        }
    }

    /**
     * Fills the header from the user part and, when present, replaces the list with the published
     * part; either part may be missing. The empty view is updated last, so it reflects the new
     * adapter count.
     */
    private void bindProfile(ProfileData data) {
        if (data.getUser() != null) {
            user = data.getUser();
            title.setText(user.getNickName());
            if (TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.displayResource(avatar, R.mipmap.default_avatar);
            } else {
                ImageLoader.display(avatar, user.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
            }

            // The badge uses only the first title's icon. It is hidden when there are no titles or
            // that icon is empty.
            if (user.getTitles() == null || user.getTitles().size() == 0 || TextUtils.isEmpty(user.getTitles().get(0).getIcon())) {
                darenTag.setVisibility(View.GONE);
            } else {
                darenTag.setVisibility(View.VISIBLE);
                ImageLoader.display(darenTag, user.getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            }

            publishCount.setText(String.valueOf(user.getContentCount()));
            followCount.setText(String.valueOf(user.getIdolCount()));
            funCount.setText(String.valueOf(user.getFollowerCount()));

            if (!TextUtils.isEmpty(user.getAddress())) {
                location.setVisibility(View.VISIBLE);
                location.setText(user.getAddress());
            } else {
                location.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getCollege())) {
                school.setVisibility(View.VISIBLE);
                school.setText(user.getCollege());
            } else {
                school.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getDescription())) {
                // Shows at most 30 characters: a 45-character description shows characters 0 to
                // 29, while user keeps the whole text for the editor.
                if (user.getDescription().length() > 30) {
                    description.setText(user.getDescription().substring(0, 30));
                } else {
                    description.setText(user.getDescription());
                }

            } else {
                description.setText(getActivity().getString(R.string.my_description_hint));
            }

            // Stores the server's flag through PrefUtil under "can_update_sex".
            PrefUtil.putBoolean("can_update_sex", user.isCanUpdateSex());
        }

        if (data.getPublished() != null) {
            if (adapter == null) {
                adapter = new PublishedContentAdapter(getActivity(), this, this);
                mListView.setAdapter(adapter);
            }

            // Replaces rather than appends, so a refresh rebuilds contents and the adapter from
            // this first page only.
            contents.clear();
            for (int i = 0; i < data.getPublished().size(); i++) {
                contents.addAll(data.getPublished().get(i).getContents());
            }

            adapter.clear();
            adapter.addItems(contents);

            // Reruns scroll handling from the top after 500 ms; the null check covers a view
            // destroyed in the meantime.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        ListScrollUtil.handleScroll(getActivity(), mListView, adapter, 0);
                    }
                }
            }, 500);

        }

        updateEmptyView();
    }

    /**
     * The empty view sits in the header, so it appears under the profile when the adapter has no
     * items. Nothing changes while the adapter is null.
     */
    private void updateEmptyView() {
        if (adapter != null) {
            if (adapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        loadProfile();
    }

    @Override
    public void onLoadMore(LoadMoreState state) {
        ApiClient.create(PublishApi.class)
                .getPublished(Long.valueOf(UserSession.getInstance().getUserId()), publishedPosition)
                .enqueue(new ApiCallback2(this, TASK_GET_PUBLISH, null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only while the fragment is attached, has data and is RESULT_OK;
        // cancelled or empty results are ignored.
        if (!isAdded()) {
            return;
        }
        if(null != data && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SETTING:
                    // The settings result carries the whole edited user. It replaces the field,
                    // updates the session and refreshes the header labels, showing the description
                    // in full here without the 30-character cut.
                    user = (UserEntity) data.getSerializableExtra("user_info");
                    UserSession session = UserSession.getInstance();
                    if (user != null) {
                        session.updateFromEntity(user);
                        ImageLoader.display(avatar, user.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);

                        if (!TextUtils.isEmpty(user.getAddress())) {
                            location.setVisibility(View.VISIBLE);
                            location.setText(user.getAddress());
                        } else {
                            location.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(user.getCollege())) {
                            school.setVisibility(View.VISIBLE);
                            school.setText(user.getCollege());
                        } else {
                            school.setVisibility(View.GONE);
                        }

                        if (TextUtils.isEmpty(user.getDescription())) {
                            description.setText(getActivity().getString(R.string.my_description_hint));
                        } else {
                            description.setText(user.getDescription());
                        }

                        title.setText(user.getNickName());
                    }
                    break;
                case REQUEST_CODE_AVATAR:
                    user = (UserEntity) data.getSerializableExtra("user_info");
                    session = UserSession.getInstance();
                    if(null != user) {
                        // The avatar result updates only the session avatar and the avatar image.
                        session.setAvatar(user.getAvatar());
                        ImageLoader.display(avatar, user.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
                    }
                    break;
                case REQUEST_CODE_AT_USER:
                    String nickName = data.getStringExtra("nickName");
                    StringBuffer buffer = new StringBuffer();

                    // Splices "@nick " in at the saved caret. For example, with text "hi there"
                    // and a cursor of 2, "@bob " is inserted after "hi" and the cursor moves to 7.
                    buffer.append(etInputText.getText().toString().substring(0, mentionCursor))
                            .append("@" + nickName + " ")
                            .append(etInputText.getText().toString().substring(mentionCursor, etInputText.getText().length()));

                    etInputText.setText(buffer);
                    // The cursor moves past the "@", the nickname and the trailing space.
                    mentionCursor += 2 + nickName.length();
                    etInputText.setSelection(mentionCursor);

                    break;
                case REQUEST_CODE_DELETE:
                    // Removes the content with the returned id from the adapter.
                    String id = data.getStringExtra("contentId");
                    adapter.removeContent(id);
                    break;
                // Request code 1111 returns a content id and its updated comment list. The first
                // entry in contents with that id gets the new list, and the list is redrawn.
                case 1111:
                    String contentId = data.getStringExtra(CommentDetailFragment.CONTENT_ID_ARG);
                    ArrayList<CommentEntity> commentList = (ArrayList<CommentEntity>) data.getSerializableExtra("comment");

                    for(ContentEntity contentEntity : contents) {
                        if(null != contentEntity.getContent() && TextUtils.equals(contentEntity.getContent().getId(), contentId)) {
                            contentEntity.setComments(commentList);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    break;

            }
        }
    }

    @Override
    public void onDelete(String section) {
        // After a delete in a section, the list jumps back to the top.
        mListView.setSelection(0);
    }

    @Override
    public void onCommentRequested(final ContentEntity entity,final int position,final int offset) {
        // Starts a top-level comment: with no parent comment, the hint stays empty and the new
        // comment gets no parent id.
        showCommentInput(entity, null, position, offset);
    }

    /**
     * 评论框
     */
    private void showCommentInput(final ContentEntity entity, final CommentEntity comment,final int position,final int offset) {
        // Opens the box, then after 500 ms scrolls so the tapped row sits just above it. The row
        // at position plus the header count is placed at the list bottom minus the box height,
        // minus 50 dp, minus offset; for example, with bottom 1600, box 120, 50 dp as 150 px and
        // offset 80, its top goes to 1250.
        rlComment.setVisibility(View.VISIBLE);
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView == null || rlComment == null) {
                    return;
                }
                mListView.setSelectionFromTop(position + mListView.getHeaderViewsCount(), mListView.getBottom() - rlComment.getHeight() - DeviceInfo.dpToPx(50) - offset);

            }
        }, 500);
        etInputText.requestFocus();
        etInputText.setText("");
        // The hint is empty for a comment on the content, and the reply prefix plus the author's
        // nickname for a reply.
        etInputText.setHint(comment == null ? "" : "回复" + comment.getAuthor().getNickName());
        // 延迟开启输入法
        rlComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etInputText == null) {
                    return;
                }
                AppHelper.toggleKeyboard(true, etInputText);
            }
        }, 200);
        // The mention and publish listeners are replaced on each call, so they always capture the
        // current entity and comment.
        icAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the caret before the picker opens; the REQUEST_CODE_AT_USER result
                // splices the nickname in at this index.
                mentionCursor = etInputText.getSelectionStart();
                FragmentCacheActivity.startForResult(MyProfileFragment.this, AtUserListFragment.class.getName(), null, REQUEST_CODE_AT_USER);
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = etInputText.getText().toString();

                // Empty input only shows a toast. Otherwise the box is cleared and hidden before
                // the request is sent.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showShort("输入内容不能为空!");
                } else {
                    etInputText.setText("");
                    AppHelper.hideKeyboardDelayed(etInputText, etInputText.getContext());
                    rlComment.setVisibility(View.GONE);
                    // The parent id is null for a top-level comment, or when the tapped comment
                    // has no inner comment object.
                    String parentCommentId = comment == null || comment.getComment() == null ? null : comment.getComment().getId();
                    ApiClient.create(FeedApi.class).addComment(entity.getContent().getId(), msg, parentCommentId)
                            .enqueue(new ApiCallback(false) {
                                @Override
                                protected void onSuccess(JSONBase json) {
                                    applyComment((JSONCommentV2) json);
                                }

                                // Puts the new comment first in the entity's list, creating the
                                // list if it is null. Heat is kept as a numeric string, so "12"
                                // becomes "13", and the comment count rises by one; parseInt
                                // throws if heat is not a number.
                                protected void applyComment(JSONCommentV2 json) {
                                    if (entity.getComments() == null) {
                                        entity.setComments(new ArrayList<CommentEntity>());
                                    }
                                    entity.getComments().add(0, json.getData());
                                    entity.getContent().setHeatCount("" + (Integer.parseInt(entity.getContent().getHeatCount()) + 1));
                                    entity.getContent().setCommentCount(entity.getContent().getCommentCount() + 1);
                                    adapter.notifyDataSetChanged();
                                }

                            });
                }
            }
        });
    }

    @Override
    public void onCommentClick(final ContentEntity entity,final CommentEntity comment,final int position, final int offset) {
        // Replying to an existing comment uses the same input flow, with that comment as the
        // parent.
        showCommentInput(entity, comment, position ,offset);
    }

    @Override
    public void onContentDeleted() {
        user.setContentCount(user.getContentCount() - 1);
        publishCount.setText(String.valueOf(user.getContentCount()));
        updateEmptyView();
    }

    /**
     * Process-wide holder of a contents list. getContents returns the live list, not a copy.
     */
    public static class ContentCache {
        /**
         * Created on the first getInstance call, which checks for null once outside the class lock
         * and again inside it.
         */
        private static ContentCache instance = null;

        private List<ContentEntity> contents = new ArrayList<>();

        public static ContentCache getInstance() {
            if (instance == null) {
                synchronized (ContentCache.class) {
                    if (instance == null) {
                        instance = new ContentCache();
                    }
                }
            }

            return instance;
        }

        public List<ContentEntity> getContents() {
            return contents;
        }

        public void addContents(List<ContentEntity> data) {
            // A null list leaves the contents unchanged.
            if (data != null) {
                contents.addAll(data);
            }
        }

        public void replaceContents(List<ContentEntity> data) {
            // Clears first, so replacing with null leaves the list empty.
            contents.clear();
            addContents(data);
        }
    }

    /**
     * Registered in onCreateView and removed in onDestroy. A broadcast with the login action
     * reloads the profile while the fragment is attached.
     */
    private class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isAdded()) {
                return;
            }
            if ("login_success_intent_action".equals(intent.getAction())) {
                loadProfile();
            }
        }
    }
}
