/*
 * Shows the author, date, up to two tags, a title or link title, and a location for one piece of
 * content. Only the Context constructor exists, and it inflates the layout and binds the views.
 * bindContent fills everything from a JSONContentDetail.ContentDataEntity and decides which rows
 * to hide from the content type and from which text fields are empty. Tapping the nickname row
 * opens the author's profile.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.R;
import com.quadatra.getfun.jsonbean.JSONContentDetail;
import com.quadatra.getfun.profile.ProfileActivity;
import com.quadatra.getfun.jsonbean.TagEntity;

public class ContentDetailUserView extends RelativeLayout{

    @BindView(R.id.avatar)
    AvatarView avatar;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tag1)
    TextView tag1;
    @BindView(R.id.tag2)
    TextView tag2;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.nick_name_layout)
    View nickNameLayout;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.linkTitle)
    TextView linkTitle;
    @BindView(R.id.title_link_layout)
    LinearLayout linkTitlLayout;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.title)
    TextView title;

    public ContentDetailUserView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.content_detail_user_view,this);
        ButterKnife.bind(this);
    }

    public void bindContent(JSONContentDetail.ContentDataEntity contentDetail) {
        avatar.loadAvatar(contentDetail.getUser().getAvatar(), contentDetail.getUser().getColor());
        nickname.setText(contentDetail.getUser().getNickName());
        nickNameLayout.setOnClickListener(new NickNameClickListener(this,contentDetail));
        String timeStr = TimeUtils.formatDate(contentDetail.getContent().getCreateTime());
        time.setText(timeStr);
        // No tags hides both slots, and one tag fills tag1 and hides tag2. Two or more tags fill
        // both slots from the first two entries in swapped order, so tags 0 and 1 land in tag2 and
        // tag1. Entries past the second are not shown.
        if(contentDetail.getTags()==null||contentDetail.getTags().size()==0){
            tag1.setVisibility(GONE);
            tag2.setVisibility(GONE);
        }else if(contentDetail.getTags().size()==1){
            tag2.setVisibility(GONE);
            TagEntity tagEntity1 = contentDetail.getTags().get(0);
            tag1.setText(tagEntity1.getName());
        }else if(contentDetail.getTags().size()>=2){
            TagEntity tagEntity1 = contentDetail.getTags().get(0);
            tag2.setText(tagEntity1.getName());
            TagEntity tagEntity2 = contentDetail.getTags().get(1);
            tag1.setText(tagEntity2.getName());
        }
        // The link layout is used only for type "LINK" with non-empty url content; a LINK without
        // url content takes the plain-title branch.
        if(TextUtils.equals(contentDetail.getContent().getType(), "LINK")&&!TextUtils.isEmpty(contentDetail.getContentDetail().getUrlContent())){
            description.setVisibility(VISIBLE);
            description.setText(contentDetail.getContentDetail().getTitle());
            // An empty title hides the description, and when the address is empty as well the
            // whole title layout goes. For example, an empty title and address with url title "X"
            // hide description and titleLayout but leave linkTitlLayout visible.
            if(TextUtils.isEmpty(contentDetail.getContentDetail().getTitle())){
                description.setVisibility(GONE);
                if(TextUtils.isEmpty(contentDetail.getContent().getAddress()))
                    titleLayout.setVisibility(GONE);
            }
            linkTitlLayout.setVisibility(VISIBLE);
            linkTitle.setText(contentDetail.getContentDetail().getUrlTitle());
            if(TextUtils.isEmpty(contentDetail.getContentDetail().getUrlTitle())){
                linkTitlLayout.setVisibility(GONE);
            }
            // The plain title is never shown for links; the description and link title rows carry
            // the text instead.
            title.setVisibility(GONE);
        }else{
            title.setText(contentDetail.getContentDetail().getTitle());
            if(TextUtils.isEmpty(contentDetail.getContentDetail().getTitle()))
                title.setVisibility(GONE);
            // The title layout is hidden only when both title and address are empty, so an address
            // alone keeps it shown.
            if(TextUtils.isEmpty(contentDetail.getContentDetail().getTitle())&&TextUtils.isEmpty(contentDetail.getContent().getAddress()))
                titleLayout.setVisibility(GONE);
        }
        // Location visibility is set both ways here, so it follows the address on every bind.
        if(!TextUtils.isEmpty(contentDetail.getContent().getAddress())){
            location.setText(contentDetail.getContent().getAddress());
            location.setVisibility(VISIBLE);
        }else
            location.setVisibility(GONE);
    }

    /**
     * Opens the profile of the content's author.
     */
    private static class NickNameClickListener implements OnClickListener {
        private final ContentDetailUserView view;
        private final JSONContentDetail.ContentDataEntity content;

        NickNameClickListener(ContentDetailUserView view, JSONContentDetail.ContentDataEntity content) {
            this.view = view;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            ProfileActivity.start(view.getContext(), content.getUser().getId());
        }
    }
}
