/*
 * Shows an interest group's info page: its name, picture and blurred-size background, description,
 * member count with up to five member avatars, first tag and location. There is a join button for
 * users who have not joined and an edit button when the group's user id matches the signed-in
 * account. The group data comes either as a serialized argument or, failing that, from
 * getGroupInfo by id; GroupInfoCallback stores it in getBangInfo and calls showGroupInfo, and the
 * content stays hidden until then. The listeners and callbacks are static nested classes that hold
 * the fragment and check getView() or getActivity() before touching it. openConsummateOnLoad links
 * the edit button to loadBackground, and the action bar sheet's single item quits the group and
 * closes the page.
 */
package com.quadatra.getfun.getbang;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.getbang.create.ConsummateGetbangFragment;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.GetBangEntity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangInfo;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.TagEntity;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.login.LoginActionBar;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class GetBangInfoFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.interest)
    TextView interest;
    @BindView(R.id.qrcode)
    TextView qrcode;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.join_in)
    TextView joinIn;
    @BindView(R.id.actionbar)
    LoginActionBar actionbar;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.member_layout)
    View memberLayout;
    @BindView(R.id.set_bang_info)
    ImageView setBangInfo;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Five slots, in id order. Slot i shows member i of the member list.
     */
    @BindViews({R.id.avatar0, R.id.avatar1, R.id.avatar2, R.id.avatar3, R.id.avatar4})
    List<SimpleDraweeView> avatars;

    // When set, the edit page is opened once the group info has been shown
    boolean openConsummateOnLoad = false;
    boolean initialLoad = true;

    /**
     * The group being shown. It is null until the arguments or GroupInfoCallback set it. The click
     * listeners read it, so they are only attached inside showGroupInfo, once it is set.
     */
    JSONGetBangList.GetBangListData getBangInfo;

    /**
     * A copy of the fetched picture made by BackgroundBitmapSubscriber. The background view shows
     * this copy rather than the pipeline's own bitmap.
     */
    Bitmap backgroundBitmap;
    private Unbinder unbinder;


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_getbang_info, null);
        unbinder = ButterKnife.bind(this, view);
        // The content and bar stay hidden until showGroupInfo makes them visible and hides the
        // progress bar.
        scrollView.setVisibility(View.GONE);
        background.setVisibility(View.GONE);
        actionbar.setVisibility(View.GONE);
        // Bar actions arrive in onActionBarAction.
        actionbar.setCallback(this);

        // getSerializable gives null when the key is absent, which sends the page down the
        // fetch-by-id path.
        getBangInfo = (JSONGetBangList.GetBangListData) getArguments().getSerializable("get_bang_info");
        if (getBangInfo == null) {
            // With no id in the arguments, null is passed on to getGroupInfo.
            String groupId = BundleUtil.getStringOrDefault(getArguments(), "get_bang_id", (String) null);
            // Failures are not shown to the user, and with no success the page keeps its hidden
            // content.
            ApiClient.create(FunService.class).getGroupInfo(groupId).enqueue(new GroupInfoCallback(this, false, groupId));
        } else {
            showGroupInfo();
        }

        return view;
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    /**
     * Appends a resize-and-crop query to the picture url. For size 128 the suffix is
     * "?imageView2/4/w/128/h/128%7CimageMogr2/crop/128x128", where %7C is the URL-encoded "|".
     */
    private void loadBackground(String url, int size) {
        String resizeParams = String.format("?imageView2/4/w/%1$s/h/%2$s", size, size) + "%7C" + String.format("imageMogr2/crop/%1$sx%2$s", size, size);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url + resizeParams))
                .setAutoRotateEnabled(true)
                .setProgressiveRenderingEnabled(true)
                .build();

        // With CallerThreadExecutor, the subscriber runs on whatever thread delivers the result,
        // which is why it posts to the view.
        Fresco.getImagePipeline()
                .fetchDecodedImage(request, null)
                .subscribe(new BackgroundBitmapSubscriber(this), CallerThreadExecutor.getInstance());

        // loadBackground is only called from showGroupInfo, so this opens the edit page right
        // after refreshed info is displayed, handing it the new getBangInfo. Clearing the flag
        // keeps a later display from opening it again.
        if (openConsummateOnLoad) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("get_bang_info", getBangInfo);
            FragmentCacheActivity.start(getActivity(), ConsummateGetbangFragment.class.getName(), bundle);
            openConsummateOnLoad = false;
        }
    }

    /**
     * Needs getBangInfo set and the views bound. Both callers meet this: onCreateContentView runs
     * it after binding, and GroupInfoCallback checks getView() first.
     */
    final void showGroupInfo() {
        scrollView.setVisibility(View.VISIBLE);
        background.setVisibility(View.VISIBLE);
        actionbar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        GetBangEntity groupEntity = getBangInfo.getInterestGroup();
        name.setText(groupEntity.getName());


        // 64 dp converted to pixels for this display. The same size is used for the background
        // request and the avatar.
        float defaultSize = 64.0F;
        int size = DisplayUtils.dpToPx(getActivity(), defaultSize);

        loadBackground(groupEntity.getCompleteImgUrl(), size);
        ImageLoader.displayResized(avatar, groupEntity.getCompleteImgUrl(), size, size);
        description.setText(groupEntity.getDescription());
        memberCount.setText(getString(R.string.member_count, groupEntity.getMemberCount()));

        TagEntity tag;

        location.setText(groupEntity.getAddress());
        // The join button is only made visible here. For a joined user it keeps the visibility the
        // layout gives it.
        if (!getBangInfo.getLoginUserJoined()) {
            joinIn.setVisibility(View.VISIBLE);
            joinIn.setOnClickListener(new JoinClickListener(this));
        }

        ArrayList<TagEntity> tagEntities = getBangInfo.getTagList();
        // Only the first tag is shown. A null or empty tag list puts an empty string into the
        // template.
        tag = tagEntities != null && tagEntities.size() > 0 ? tagEntities.get(0) : null;
        interest.setText(getString(R.string.get_bang_info_interest_template, tag == null? "" : tag.getName()));

        // Member avatars are requested at 24 dp square.
        int avatarSize = DisplayUtils.dpToPx(getActivity(), 24.0F);

        ArrayList<UserEntity> members = getBangInfo.getMemberList();
        if (members != null && members.size() > 0) {
            // There are only five avatar slots, so only the first five members are shown.
            for (int i = 0; i < members.size() && i < avatars.size(); i++) {
                // Slots past the number of members are not touched. With three members, avatar3
                // and avatar4 keep their layout visibility.
                UserEntity member = members.get(i);
                SimpleDraweeView memberAvatar = avatars.get(i);
                memberAvatar.setVisibility(View.VISIBLE);
                ImageLoader.displayResized(memberAvatar, member.getAvatar(), avatarSize, avatarSize);
            }
        }

        // One listener serves both the count text and the member row, and both open the same
        // member list.
        MemberClickListener listener = new MemberClickListener(this);
        memberCount.setOnClickListener(listener);
        memberLayout.setOnClickListener(listener);

        qrcode.setOnClickListener(new QrClickListener(this));

        // The edit button appears only when the group's user id equals the signed-in account's id.
        if (groupEntity.getUserId().equals(AccountManager.getInstance().getUserId())) {
            setBangInfo.setVisibility(View.VISIBLE);
            setBangInfo.setOnClickListener(new SetInfoClickListener(this));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Records the same Umeng event as onLeave, then returns false.
        MobclickAgent.onEvent(getActivity(), "gf_gb_05_02_01_1");
        return false;
    }

    @Override
    public void onActionBarAction(int action) {
        // Only action 103 is handled. It opens a sheet with a single item, and TagDialogListener
        // treats that item as leaving the group; any other action is ignored.
        switch (action) {
            case 103:
                CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setTitleRes(R.string.report_title);
                dialog.setItems(new String[]{getString(R.string.report_action_1)}, new TagDialogListener(this));
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeave() {
        MobclickAgent.onEvent(getActivity(), "gf_gb_05_02_01_1");
        super.onLeave();
    }

    @Override
    public void onDestroyView() {
        // After unbind the view fields are null. The callbacks test getView() or the field itself
        // before using them.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so Umeng times each
        // visible stretch.
        MobclickAgent.onPageEnd("GetBangInfoFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GetBangInfoFragment");
    }

    final void leaveGroup() {
        // Quits by the shown group's id without showing a failure message; only success closes the
        // page.
        ApiClient.create(FunService.class).quitGroup(getBangInfo.getInterestGroup().getId()).enqueue(new QuitGroupCallback(this, false));
    }

    /** Shows the group once its info arrives. */
    private static class GroupInfoCallback extends ApiCallback<JSONGetBangInfo> {
        private final GetBangInfoFragment fragment;

        /**
         * groupId is accepted but not kept.
         */
        GroupInfoCallback(GetBangInfoFragment fragment, boolean showFailMessage, String groupId) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONGetBangInfo data) {
            // The result is dropped if the view is gone or the response carries no group.
            if (fragment.getView() != null && data.getGroup() != null) {
                // Replacing getBangInfo and redrawing re-attaches every listener to the new data.
                // It also triggers the edit page when openConsummateOnLoad is set.
                fragment.getBangInfo = data.getGroup();
                fragment.showGroupInfo();
            }
        }
    }

    /**
     * Keeps a copy of the group's picture, as the pipeline recycles its own, and shows it as the
     * page's background on the main thread.
     */
    private static class BackgroundBitmapSubscriber extends BaseBitmapDataSubscriber {
        private final GetBangInfoFragment fragment;

        BackgroundBitmapSubscriber(GetBangInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            // The field is read at delivery time and is null once the view has been unbound, in
            // which case nothing is drawn.
            final ImageView background = fragment.background;
            if (bitmap == null || background == null) {
                return;
            }
            // The copy is ARGB_8888 and immutable (false is the isMutable argument).
            fragment.backgroundBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            background.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the runnable runs, so if two results arrive, the later
                    // copy is the one shown.
                    background.setImageBitmap(fragment.backgroundBitmap);
                }
            });
        }

        /**
         * A failed fetch leaves the background without a picture.
         */
        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        }
    }

    /** Joins the group; a member then sees its content page in place of this one. */
    private static class JoinClickListener implements View.OnClickListener {
        private final GetBangInfoFragment fragment;

        JoinClickListener(GetBangInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Disabling the button stops a second join request while one is pending. onFail turns
            // it back on.
            v.setEnabled(false);
            // Captured so that the success handler marks and forwards the same object, even if
            // getBangInfo is replaced meanwhile.
            final JSONGetBangList.GetBangListData bang = fragment.getBangInfo;
            // true is the showFailMessage argument, so a failed join is reported to the user.
            ApiClient.create(FunService.class).joinGroup(bang.getInterestGroup().getId()).enqueue(new ApiCallback<JSONBase>(true) {
                @Override
                protected void onSuccess(JSONBase data) {
                    if (fragment.getView() != null) {
                        // The group is marked joined before it is handed to the content page. This
                        // activity then finishes, so the info page is not left on the back stack.
                        bang.setLoginUserJoined(true);
                        GetBangContentFragment.start(fragment.getActivity(), bang);
                        fragment.getActivity().finish();
                    }
                }

                @Override
                protected void onFail(JSONBase data) {
                    super.onFail(data);
                    if (fragment.getView() != null) {
                        // Re-enables through the bound field, which is null once the view is
                        // destroyed, hence the getView() check.
                        fragment.joinIn.setEnabled(true);
                    }
                }
            });
        }
    }

    /** Opens the group's member list. */
    private static class MemberClickListener implements View.OnClickListener {
        private final GetBangInfoFragment fragment;

        MemberClickListener(GetBangInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The member list needs only the group id.
            BangMemberFragment.start(fragment.getActivity(), fragment.getBangInfo.getInterestGroup().getId());
        }
    }

    /** Opens the group's QR code. */
    private static class QrClickListener implements View.OnClickListener {
        private final GetBangInfoFragment fragment;

        QrClickListener(GetBangInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            GetBangEntity group = fragment.getBangInfo.getInterestGroup();
            GetbangQrCode.start(fragment.getActivity(), group.getId(), group.getName(), group.getCompleteImgUrl());
        }
    }

    /** Fetches the group afresh and opens its edit page once it is shown. */
    private static class SetInfoClickListener implements View.OnClickListener {
        private final GetBangInfoFragment fragment;

        SetInfoClickListener(GetBangInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The flag is set before the request goes out, so that showGroupInfo, via
            // loadBackground, opens the edit page with the refreshed data. This fetch reports
            // failures to the user.
            String groupId = fragment.getBangInfo.getInterestGroup().getId();
            fragment.openConsummateOnLoad = true;
            ApiClient.create(FunService.class).getGroupInfo(groupId).enqueue(new GroupInfoCallback(fragment, true, groupId));
        }
    }

    /** The one item of the bar's sheet leaves the group. */
    private static class TagDialogListener implements DialogInterface.OnClickListener {
        private final GetBangInfoFragment fragment;

        TagDialogListener(GetBangInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The sheet has one item, so index 0 is the only one acted on.
            if (which == 0) {
                fragment.leaveGroup();
            }
        }
    }

    /** Having left the group, the user leaves its page too. */
    private static class QuitGroupCallback extends ApiCallback<JSONBase> {
        private final GetBangInfoFragment fragment;

        QuitGroupCallback(GetBangInfoFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONBase data) {
            // getActivity() is null once the fragment is detached, and the finish is then skipped.
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }
}
