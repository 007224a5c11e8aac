/*
 * A profile header view that inflates its own layout, binds its child views and fills them from
 * profile data. bindProfile writes the user's avatar, name, place, college, age and tab counts,
 * and decides which controls show for the current user versus another user. bindGetBangList fills
 * up to three group slots from a list. Clicks on the avatar, edit icon, group section and group
 * slots all reach one onClick, which hands the view to the registered ProfileHeaderClickListener.
 * Tab changes go to the embedded ProfileTabView's own listener.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONGetBangList.GetBangListData;
import com.quadatra.getfun.jsonbean.JSONProfile;
import com.quadatra.getfun.util.DisplayUtils;

import java.util.ArrayList;

public class ProfileHeaderLayout extends LinearLayout {

    @BindView(R.id.avatar)
    AvatarView avatar;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.age)
    TextView age;

    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.school)
    TextView school;

    @BindView(R.id.editProfile)
    ImageView editProfile;

    @BindView(R.id.getBangcount)
    TextView getBangcount;

    @BindView(R.id.getBangImage1)
    SimpleDraweeView getBangImage1;

    @BindView(R.id.getBangTitle1)
    TextView getBangTitle1;

    @BindView(R.id.getBang1)
    LinearLayout getBang1;

    @BindView(R.id.getBangImage2)
    SimpleDraweeView getBangImage2;

    @BindView(R.id.getBangTitle2)
    TextView getBangTitle2;

    @BindView(R.id.getBang2)
    LinearLayout getBang2;

    @BindView(R.id.getBangImage3)
    SimpleDraweeView getBangImage3;

    @BindView(R.id.getBangTitle3)
    TextView getBangTitle3;

    @BindView(R.id.getBang3)
    LinearLayout getBang3;

    @BindView(R.id.mTabView)
    ProfileTabView mTabView;

    @BindView(R.id.myGetBangText)
    TextView myGetBangText;

    @BindView(R.id.getBangLayout)
    View getBangLayout;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.tipImg)
    ImageView tipImg;

    /**
     * Pixel size used for the avatar and for both width and height of each group image; set once
     * in init.
     */
    private int imageSize;

    /**
     * Receives header clicks; while it is null, clicks are ignored.
     */
    private ProfileHeaderClickListener profileHeaderClickListener;


    public ProfileHeaderLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflation must come before ButterKnife.bind, since the binder looks the children up
        // inside this view and throws if a required id is missing.
        LayoutInflater.from(getContext()).inflate(R.layout.profile_view_header, this);
        ButterKnife.bind(this);
        // Computed from the value 56 through DisplayUtils.dpToPx against this view's context.
        imageSize = DisplayUtils.dpToPx(getContext(), 56.0F);
    }


    /**
     * Arguments pass straight through to the tab view in the same order: attend, fun, comment,
     * publish.
     */
    public void setTabCounts(int attendCount, int funCount, int commentCount, int publishCount) {
        mTabView.setCounts(attendCount, funCount, commentCount, publishCount);
    }


    public void bindProfile(JSONProfile profile) {
        avatar.loadAvatarSized(profile.getUser().getAvatar(), profile.getUser().getColor(), imageSize);
        name.setText(profile.getUser().getNickName());
        // Province and city names are joined with no separator, so "A" and "B" display as "AB".
        address.setText(profile.getUser().getProvinceName() + profile.getUser().getCityName());
        school.setText(profile.getUser().getCollegeName());

        // The divider shows only when both the college and the joined address text are non-empty.
        // For example, a user with a college but empty province and city text gets no divider.
        if (!TextUtils.isEmpty(profile.getUser().getCollegeName()) && !TextUtils.isEmpty(address.getText())) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // TextUtils.equals is null-safe, so a null sex or any value other than MALE picks the girl
        // icon.
        if (TextUtils.equals(profile.getUser().getSex(), "MALE")) {
            age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy_icon, 0, 0, 0);
        } else {
            age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl_icon, 0, 0, 0);
        }
        age.setText(profile.getUser().getAge());

        // Participation count fills the attend tab and content count fills the publish tab.
        mTabView.setCounts(profile.getParticipationCount(), profile.getFunCount(), profile.getCommentCount(), profile.getContentCount());
        getBangcount.setText(String.valueOf(profile.getInterestGroupCount()));

        AccountManager accountManager = AccountManager.getInstance();
        // On the viewer's own profile, the edit icon and the group section are both shown. For
        // another user, the edit icon is hidden and the heading text changes. The section is then
        // made visible only when the group count is above zero; otherwise its visibility is left
        // as it was.
        if (TextUtils.equals(profile.getUser().getId(), accountManager.getCurrentUserId())) {
            editProfile.setVisibility(View.VISIBLE);
            getBangLayout.setVisibility(View.VISIBLE);
        } else {
            editProfile.setVisibility(View.GONE);
            myGetBangText.setText("他的GET帮");
            if (profile.getInterestGroupCount() > 0) {
                getBangLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void bindGetBangList(String userId, JSONGetBangList getBangList) {
        ArrayList<GetBangListData> getBangListDatas = getBangList.getDataList();
        // A null or empty list shows tipImg and hides slot 3. Any non-empty list hides tipImg and
        // fills slots by index.
        if ( getBangListDatas == null || getBangListDatas.size() == 0 ) {
            tipImg.setVisibility(View.VISIBLE);
            getBang3.setVisibility(View.GONE);
        } else {
            tipImg.setVisibility(View.GONE);
            // Items fill the slots from getBang3 down to getBang1.
            if (getBangListDatas.size() >= 1) {
                getBang3.setVisibility(View.VISIBLE);
                GetBangListData data = getBangListDatas.get(0);
                getBangTitle3.setText(data.getInterestGroup().getName());
                // Group images are requested as imageSize by imageSize squares.
                ImageLoader.displayResized(getBangImage3, data.getInterestGroup().getCompleteImgUrl(), imageSize, imageSize);

            } else {
                getBang3.setVisibility(View.GONE);
            }

            // With two items, index 0 lands in slot 3 and index 1 here in slot 2, while the third
            // check below hides slot 1.
            if (getBangListDatas.size() >= 2) {
                getBang2.setVisibility(View.VISIBLE);
                GetBangListData data = getBangListDatas.get(1);
                getBangTitle2.setText(data.getInterestGroup().getName());
                ImageLoader.displayResized(getBangImage2, data.getInterestGroup().getCompleteImgUrl(), imageSize, imageSize);
            } else {
                getBang2.setVisibility(View.GONE);
            }

            if (getBangListDatas.size() >= 3) {
                getBang1.setVisibility(View.VISIBLE);
                GetBangListData data = getBangListDatas.get(2);
                getBangTitle1.setText(data.getInterestGroup().getName());
                ImageLoader.displayResized(getBangImage1, data.getInterestGroup().getCompleteImgUrl(), imageSize, imageSize);
            } else {
                getBang1.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Reloads only the avatar, at the same size bindProfile uses, without touching other fields.
     */
    public void loadAvatar(String avatarUrl, String color) {
        avatar.loadAvatarSized(avatarUrl, color, imageSize);
    }

    /**
     * All six ids share this handler; the view is passed through so the receiver can tell the
     * sources apart by its id.
     */
    @OnClick({R.id.getBangLayout,R.id.getBang1, R.id.getBang2, R.id.getBang3, R.id.avatar, R.id.editProfile})
    public void onClick(View view) {
        if (profileHeaderClickListener != null) {
            profileHeaderClickListener.OnProfileClick(view);
        }
    }

    public void setOnProfileHeaderClickListener(ProfileHeaderClickListener listener) {
        profileHeaderClickListener = listener;
    }

    /**
     * The listener is stored on the tab view itself; this layout keeps no reference to it.
     */
    public void setOnTabChangeListener(TabChangeListener listener) {
        mTabView.setOnTabChangeListener(listener);
    }
}
