package com.quadatra.getfun.getbang;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.analytics.agent.Analytics;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.BackPressHandler;
import com.quadatra.getfun.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.fragment.Presenter;
import com.quadatra.getfun.getbang.create.ConsummateGetbangFragment;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.GetBangEntity;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.TagEntity;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.login.LoginActionBar;
import com.quadatra.getfun.util.BundleUtils;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one interest group. The group data comes either from the "get_bang_info" argument or, when
 * that is absent, from a server request keyed by the "get_bang_id" argument.
 */
public class GetBangInfoFragment extends BaseFragment implements BackPressHandler {
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.interest)
    TextView interest;
    @Bind(R.id.qrcode)
    TextView qrcode;
    @Bind(R.id.member_count)
    TextView memberCount;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.join_in)
    TextView joinIn;
    @Bind(R.id.actionbar)
    LoginActionBar actionbar;
    @Bind(R.id.background)
    ImageView background;
    @Bind(R.id.member_layout)
    View memberLayout;
    @Bind(R.id.set_bang_info)
    ImageView setBangInfo;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind({R.id.avatar0, R.id.avatar1, R.id.avatar2, R.id.avatar3, R.id.avatar4})
    List<SimpleDraweeView> avatars;

    // When set, the edit page is opened once the group info has been shown
    boolean openConsummateOnLoad = false;
    /**
     * Starts true and is never changed in this class.
     */
    boolean initialLoad = true;

    JSONGetBangList.GetBangListData getBangInfo;

    Bitmap backgroundBitmap;


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_getbang_info, null);
        ButterKnife.bind(this, view);
        // The content, background and action bar stay hidden and the progress bar stays visible
        // until showGroupInfo runs, so a half-filled page is never shown while the request is in
        // flight.
        scrollView.setVisibility(View.GONE);
        background.setVisibility(View.GONE);
        actionbar.setVisibility(View.GONE);
        actionbar.setCallback(this);

        getBangInfo = (JSONGetBangList.GetBangListData) getArguments().getSerializable("get_bang_info");
        if (getBangInfo == null) {
            // With neither argument present, groupId is null and the request goes out with a null
            // id.
            String groupId = BundleUtils.getString(getArguments(), "get_bang_id", (String) null);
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

    private void loadBackground(String url, int size) {
        // Size 64 gives "?imageView2/4/w/64/h/64%7CimageMogr2/crop/64x64". The %7C is an
        // already-encoded '|' that chains the two operations. This assumes url carries no query
        // string of its own.
        String resizeParams = String.format("?imageView2/4/w/%1$s/h/%2$s", size, size) + "%7C" + String.format("imageMogr2/crop/%1$sx%2$s", size, size);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url + resizeParams))
                .setAutoRotateEnabled(true)
                .setProgressiveRenderingEnabled(true)
                .build();

        // The subscriber runs on the thread that delivers the result, because of
        // CallerThreadExecutor. Any view work it does must tolerate that thread.
        Fresco.getImagePipeline()
                .fetchDecodedImage(request, null)
                .subscribe(new BackgroundBitmapSubscriber(this), CallerThreadExecutor.getInstance());

        // This is a one-shot hand-off. The flag is cleared after opening the edit page, so a later
        // call to showGroupInfo does not open it again.
        if (openConsummateOnLoad) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("get_bang_info", getBangInfo);
            FragmentCacheActivity.start(getActivity(), ConsummateGetbangFragment.class.getName(), bundle);
            openConsummateOnLoad = false;
        }
    }

    /**
     * Requires getBangInfo and its interest group to be non-null, and the views to be bound.
     * Callers must not invoke this after onDestroyView.
     */
    final void showGroupInfo() {
        scrollView.setVisibility(View.VISIBLE);
        background.setVisibility(View.VISIBLE);
        actionbar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        GetBangEntity groupEntity = getBangInfo.getInterestGroup();
        name.setText(groupEntity.getName());


        // 64dp is converted to pixels, so the image request size depends on screen density. For
        // example, at 3x density it is 192px.
        float defaultSize = 64.0F;
        int size = DisplayUtils.dpToPx(getActivity(), defaultSize);

        loadBackground(groupEntity.getCompleteImgUrl(), size);
        ImageLoader.load(avatar, groupEntity.getCompleteImgUrl(), size, size, true);
        description.setText(groupEntity.getDescription());
        memberCount.setText(getString(R.string.member_count, groupEntity.getMemberCount()));

        TagEntity tag;

        location.setText(groupEntity.getAddress());
        // The join button is only ever made visible, never hidden again, so a repeat call after
        // joining leaves it showing.
        if (!getBangInfo.getLoginUserJoined()) {
            joinIn.setVisibility(View.VISIBLE);
            joinIn.setOnClickListener(new JoinClickListener(this));
        }

        ArrayList<TagEntity> tagEntities = getBangInfo.getTagList();
        // Only the first tag is shown. A null or empty list yields an empty name in the template.
        tag = tagEntities != null && tagEntities.size() > 0 ? tagEntities.get(0) : null;
        interest.setText(getString(R.string.get_bang_info_interest_template, tag == null? "" : tag.getName()));

        int avatarSize = DisplayUtils.dpToPx(getActivity(), 24.0F);

        ArrayList<UserEntity> members = getBangInfo.getMemberList();
        if (members != null && members.size() > 0) {
            // There are only five avatar slots, so a member list longer than five throws
            // IndexOutOfBoundsException at avatars.get(5).
            for (int i = 0; i < members.size(); i++) {
                UserEntity member = members.get(i);
                SimpleDraweeView memberAvatar = avatars.get(i);
                memberAvatar.setVisibility(View.VISIBLE);
                ImageLoader.load(memberAvatar, member.getAvatar(), avatarSize, avatarSize, true);
            }
        }

        MemberClickListener listener = new MemberClickListener(this);
        memberCount.setOnClickListener(listener);
        memberLayout.setOnClickListener(listener);

        qrcode.setOnClickListener(new QrClickListener(this));

        // The settings icon is shown only to the group's creator. getUserId() on the group must be
        // non-null here.
        if (groupEntity.getUserId().equals(AccountManager.getInstance().getUserId())) {
            setBangInfo.setVisibility(View.VISIBLE);
            setBangInfo.setOnClickListener(new SetInfoClickListener(this));
        }
    }

    @Override
    public boolean onBackPressed() {
        Analytics.onEvent(getActivity(), "gf_gb_05_02_01_1");
        return false;
    }

    @Override
    public void onActionBarAction(int action) {
        switch (action) {
            // 103 is the only action handled. It opens a report sheet with a single item, and
            // every other action is ignored.
            case 103:
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
                dialog.setTitle(R.string.report_title);
                dialog.setItems(new String[]{getString(R.string.report_action_1)}, new TagDialogListener(this));
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeave() {
        Analytics.onEvent(getActivity(), "gf_gb_05_02_01_1");
        super.onLeave();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Async callbacks that arrive after this point must not
        // touch the views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("GetBangInfoFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("GetBangInfoFragment");
    }

    /**
     * The callback receives the fragment and handles the result.
     */
    final void leaveGroup() {
        ApiClient.create(FunService.class).quitGroup(getBangInfo.getInterestGroup().getId()).enqueue(new QuitGroupCallback(this, false));
    }
}
