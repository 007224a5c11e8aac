/*
 * Feeds a ListView of messages whose item list mixes section-header strings with JSONMsgListData
 * entries, giving each item one of five row types. getItemViewType picks the type from the header
 * text or the message type. getView hands the item to the matching build method, which reuses
 * convertView and its tagged holder or inflates a fresh layout and binds it with ButterKnife.
 * Builders fill views from the message and set click handlers that open profiles, content detail,
 * system messages or links. The follow button on follow rows sends follow or unfollow requests,
 * flips the author's followed flag and redraws the list through notifyDataSetChanged.
 */
package com.quadatra.getfun.module.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONMessageMsgList.JSONMsgListData;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.util.UriRouter;
import com.quadatra.getfun.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read strings and start screens; click handlers capture it and use it
     * after the row is built.
     */
    private Context context;
    /**
     * The adapter's own copy of the rows. Items equal to the message_latest or message_before
     * strings become header rows; any other item must be a JSONMsgListData, because getView casts
     * it.
     */
    private List<Object> items = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given elements into the adapter's own list, so later edits to itemData do not
     * reach the list view until this is called again.
     */
    public void updateItems(List<Object> itemData) {
        items.clear();
        items.addAll(itemData);
        notifyDataSetChanged();
    }

    /**
     * Empties the list; getCount then returns 0 and no rows are drawn.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * ListView keeps one recycle pool per type and expects getItemViewType to return a value from
     * 0 up to this count minus one. The five values 0 to 4 used below fill that range, so adding a
     * row type means raising this count.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Order matters: headers are tested first by string equality, then message types. SYS_MSG
     * gives 2, FOLLOW gives 1 and INVITE_REGISTER gives 4. Every other message, known or not,
     * gives 0 and is drawn as a content row; for example a JSONMsgListData of type COMMENT_REPLY
     * returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return 0;
        } else {
            Object object = getItem(position);
            // The header strings are re-read from resources on each call, so they match the
            // current locale's text, and the list must hold exactly those strings for header rows.
            if (object.equals(context.getResources().getString(R.string.message_latest)) || object.equals(context.getResources().getString(R.string.message_before))) {
                return 3;
            } else if (object instanceof JSONMsgListData && ((JSONMsgListData) object).getMessageType().equals("SYS_MSG")) {
                return 2;
            } else if (object instanceof JSONMsgListData && ((JSONMsgListData) object).getMessageType().equals("FOLLOW")) {
                return 1;
            } else if (object instanceof JSONMsgListData && ((JSONMsgListData) object).getMessageType().equals("INVITE_REGISTER")) {
                return 4;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are just positions, so an item's id changes when rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each builder casts convertView's tag to its own holder type. This works because the ListView
     * only passes back a view that was built for the same type value from getItemViewType.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getItemViewType(position)) {
            case 0:
                view = buildContentMessageView(convertView, position, (JSONMsgListData) getItem(position));
                break;
            case 1:
                view = buildPersonMessageView(convertView, position, (JSONMsgListData) getItem(position));
                break;
            case 2:
                view = buildSystemMessageView(convertView, (JSONMsgListData) getItem(position));
                break;
            case 3:
                view = buildTimeTagView(convertView, getItem(position));
                break;
            case 4:
                view = buildInviteRegisterView(convertView, position, (JSONMsgListData) getItem(position));
                break;
        }
        return view;
    }

    private View buildTimeTagView(View convertView, Object object) {
        TimeTagViewHolder holder = null;
        if (convertView == null) {
            // The holder is stored as the view's tag so that a recycled view skips inflation and
            // view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_type_time, null);
            holder = new TimeTagViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TimeTagViewHolder) convertView.getTag();
        }
        holder.timeTag.setText(String.valueOf(object));
        return convertView;
    }

    /**
     * Draws the system-messages entry. The unread indicator reflects getUnreadCount, and a tap
     * opens SystemMessageFragment.
     */
    private View buildSystemMessageView(View convertView, JSONMsgListData listData) {
        SystemMessageViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_type_system, null);
            holder = new SystemMessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SystemMessageViewHolder) convertView.getTag();
        }
        // A final copy is needed so the click listener can capture the holder.
        final SystemMessageViewHolder finalHolder = holder;
        if (listData.getUnreadCount() != 0) {
            finalHolder.auditUneadIcon.setVisibility(View.VISIBLE);
        } else {
            finalHolder.auditUneadIcon.setVisibility(View.GONE);
        }
        // Setting the listener on every bind replaces any listener left on a recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the indicator changes only the view. listData's unread count is left as
                // is, so a later getView with the same data shows the indicator again.
                finalHolder.auditUneadIcon.setVisibility(View.GONE);
                FragmentCacheActivity.startFragment(context, SystemMessageFragment.class.getName(), null);
            }
        });
        return convertView;
    }

    /**
     * Draws a FOLLOW row. Avatar, title tag, nickname, follow button and row click are set only
     * when the related user is present. The comment is always hidden, and the description is
     * always the message_list_follow text.
     */
    private View buildPersonMessageView(View convertView, int position, final JSONMsgListData listData) {
        PersonMessageViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_type_person, null);
            holder = new PersonMessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PersonMessageViewHolder) convertView.getTag();
        }
        if(listData.getRelatedData() != null && listData.getRelatedData().getUser() != null) {
            ImageLoader.display(holder.avatar,listData.getRelatedData().getUser().getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
            // Only the first title is used. The tag shows that title's icon when the list is
            // non-empty and the icon is non-empty; otherwise the tag is hidden.
            if(listData.getRelatedData().getUser().getTitles() != null && listData.getRelatedData().getUser().getTitles().size() != 0
                    && !TextUtils.isEmpty(listData.getRelatedData().getUser().getTitles().get(0).getIcon())) {
                holder.darenTag.setVisibility(View.VISIBLE);
                ImageLoader.display(holder.darenTag,listData.getRelatedData().getUser().getTitles().get(0).getIcon(),ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            }else{
                holder.darenTag.setVisibility(View.GONE);
            }
            holder.nickName.setText(listData.getRelatedData().getUser().getNickName());
            // The button is hidden only for a logged-in user looking at their own follow row.
            // Logged-out users see it, and a tap sends them to login.
            if(!AppHelper.isLoggedIn() || !UserSession.getInstance().getUserId().equals(listData.getRelatedData().getUser().getId())) {
                holder.fun.setVisibility(View.VISIBLE);
                setupFollowButton(listData.getRelatedData().getUser(), holder.fun);
            }else{
                holder.fun.setVisibility(View.GONE);
            }
            // Opens the user's own profile when the related user id matches the session's id, and
            // otherwise opens that user's profile.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = listData.getRelatedData().getUser().getId();
                    if (UserSession.getInstance().getUserId().equals(userId)) {
                        FragmentCacheActivity.startFragment(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, userId);
                    }
                }
            });
        }
        holder.comment.setVisibility(View.GONE);
        // The time is written only when a sent time exists.
        if (listData.getMessage() != null && listData.getMessage().getSentTime() != null) {
            holder.time.setText(TimeUtils.formatTime(listData.getMessage().getSentTime()));
        }
        holder.description.setText(context.getString(R.string.message_list_follow));
        return  convertView;
    }

    /**
     * Draws a row for every message type the other builders do not take, such as comments,
     * replies, votes, forwards, mentions and FUN_CONTENT. The avatar tap opens a profile while the
     * row tap opens the content detail, so the two listeners are set independently.
     */
    private View buildContentMessageView(View convertView, int position, final JSONMsgListData listData) {
        ContentMessageViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_type_content, null);
            holder = new ContentMessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContentMessageViewHolder) convertView.getTag();
        }
        if (listData.getRelatedData() != null && listData.getRelatedData().getUser() != null) {

            ImageLoader.display(holder.avatar,listData.getRelatedData().getUser().getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);

            if(listData.getRelatedData().getUser().getTitles() != null && listData.getRelatedData().getUser().getTitles().size() != 0
                    && !TextUtils.isEmpty(listData.getRelatedData().getUser().getTitles().get(0).getIcon())) {
                holder.darenTag.setVisibility(View.VISIBLE);
                ImageLoader.display(holder.darenTag,listData.getRelatedData().getUser().getTitles().get(0).getIcon(),ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            }else{
                holder.darenTag.setVisibility(View.GONE);
            }
            // For FUN_CONTENT with more than one related user, the name is shortened and the count
            // text appended. Example: nickname "abcdefgh" with 3 users gives "abcde..." followed
            // by message_fun_count formatted with 3. A name of 5 characters or fewer is kept
            // whole.
            if(listData.getMessageType().equals("FUN_CONTENT") && listData.getMessage().getRelatedUserCount() > 1){
                String count = context.getString(R.string.message_fun_count,listData.getMessage().getRelatedUserCount());
                String userName = listData.getRelatedData().getUser().getNickName();
                if(userName != null && userName.length() > 5){
                    userName = userName.substring(0,5) + "...";
                }
                userName += count;
                holder.nickName.setText(userName);
            }else {
                holder.nickName.setText(listData.getRelatedData().getUser().getNickName());
            }
            // The profile opens from the avatar only, since the row click is kept for the content
            // detail.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = listData.getRelatedData().getUser().getId();
                    if (UserSession.getInstance().getUserId().equals(userId)) {
                        FragmentCacheActivity.startFragment(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, userId);
                    }
                }
            });

        }
        // The comment line appears only when the related comment has non-empty content.
        if (listData.getRelatedData() != null && listData.getRelatedData().getComment() != null && !TextUtils.isEmpty(listData.getRelatedData().getComment().getContent())) {
            holder.comment.setVisibility(View.VISIBLE);
            holder.comment.setText(listData.getRelatedData().getComment().getContent());
        } else {
            holder.comment.setVisibility(View.GONE);
        }
        if (listData.getMessage() != null && listData.getMessage().getSentTime() != null) {
            holder.time.setText(TimeUtils.formatTime(listData.getMessage().getSentTime()));
        }
        // The row click that opens the detail page is set only when the content has an image. A
        // row without one has its image and listener cleared.
        if (listData.getRelatedData() != null && listData.getRelatedData().getContent() != null && !TextUtils.isEmpty(listData.getRelatedData().getContent().getImage())) {

            ImageLoader.display(holder.contentImage, listData.getRelatedData().getContent().getImage(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailFragment.start(context,listData.getRelatedData().getContent().getId());
                }
            });

        } else {
            // The Uri cast selects that overload of setImageURI for the null argument.
            holder.contentImage.setImageURI((Uri) null);
            convertView.setOnClickListener(null);
        }
        // Known types map to their own description text; any other non-empty type hides the
        // description.
        if (!TextUtils.isEmpty(listData.getMessageType())) {
            holder.description.setVisibility(View.VISIBLE);
            if (listData.getMessageType().equals("COMMENT")) {
                holder.description.setText(context.getString(R.string.message_list_comment));
            } else if (listData.getMessageType().equals("COMMENT_REPLY")) {
                holder.description.setText(context.getString(R.string.message_list_comment_reply));
            } else if (listData.getMessageType().equals("PARTICIPATE_VOTE")) {
                holder.description.setText(context.getString(R.string.message_list_participate_vote));
            } else if (listData.getMessageType().equals("CONTENT_FORWARD")) {
                holder.description.setText(context.getString(R.string.message_list_content_forward));
            } else if (listData.getMessageType().equals("MENTION_IN_CONTENT")) {
                holder.description.setText(context.getString(R.string.message_list_mention_in_content));
            } else if (listData.getMessageType().equals("MENTION_IN_COMMENT")) {
                holder.description.setText(context.getString(R.string.message_list_mention_in_comment));
            } else if (listData.getMessageType().equals("FUN_CONTENT")) {
                holder.description.setText(context.getString(R.string.message_list_fun_content));
            } else {
                holder.description.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Draws an INVITE_REGISTER row from the sender's avatar and the message's title, content, sent
     * time and link. Unlike the other builders it reads getSender and getMessage without a null
     * check, so both must be present.
     */
    private View buildInviteRegisterView(View convertView, int position, final JSONMsgListData listData) {
        InviteRegisterViewHolder holder = null;
        if (convertView == null) {
            // LinearLayout.inflate is the static View.inflate, which inflates through
            // LayoutInflater with no parent, as the other builders do.
            convertView = LinearLayout.inflate(context, R.layout.adapter_invite_register_message, null);
            holder = new InviteRegisterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InviteRegisterViewHolder) convertView.getTag();
        }

        ImageLoader.display(holder.avatar, listData.getSender().getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_MINI);

        // An empty title or content hides its view rather than showing blank text.
        if (TextUtils.isEmpty(listData.getMessage().getTitle())) {
            holder.nickName.setVisibility(View.GONE);
        } else {
            holder.nickName.setVisibility(View.VISIBLE);
            holder.nickName.setText(listData.getMessage().getTitle());
        }

        if (TextUtils.isEmpty(listData.getMessage().getContent())) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(listData.getMessage().getContent());
        }

        holder.time.setText(TimeUtils.formatTime(listData.getMessage().getSentTime()));

        // A tap with no link does nothing. Otherwise UriRouter gets the first chance, and only
        // when handleUri returns false is the link opened as a web page. That page is titled with
        // the message title or, if the title is empty, the message_list_type_sys text.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(listData.getMessage().getLinkUrl())) {
                    String link = listData.getMessage().getLinkUrl();
                    if (!UriRouter.handleUri(context, link)) {
                        String title = context.getString(R.string.message_list_type_sys);
                        if (!TextUtils.isEmpty(listData.getMessage().getTitle())) {
                            title = String.valueOf(listData.getMessage().getTitle());
                        }
                        CommonWebFragment.showWebPage(context, link, title);
                    }
                }

            }
        });

        return convertView;
    }

    /**
     * Fields stay package-private because the matching ViewBinder in this package writes them
     * directly during ButterKnife.bind. If the person layout lacks any of these ids, that bind
     * throws.
     */
    static class PersonMessageViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.tv_nickname)
        TextView nickName;
        @BindView(R.id.tv_description)
        TextView description;
        @BindView(R.id.tv_comment)
        TextView comment;
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.tv_fun)
        TextView fun;
        @BindView(R.id.sdv_daren_tag)
        SimpleDraweeView darenTag;


        PersonMessageViewHolder(View view) {
            ButterKnife.bind(PersonMessageViewHolder.this, view);
        }
    }

    /**
     * Binding needs only these four ids in the invite layout.
     */
    static class InviteRegisterViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.tv_nickname)
        TextView nickName;
        @BindView(R.id.tv_description)
        TextView description;
        @BindView(R.id.tv_time)
        TextView time;

        public InviteRegisterViewHolder(View view) {
            ButterKnife.bind(InviteRegisterViewHolder.this, view);
        }
    }

    /**
     * Same id set as the person holder, except that tv_fun is replaced by sdv_image for the
     * content picture.
     */
    static class ContentMessageViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.tv_nickname)
        TextView nickName;
        @BindView(R.id.tv_description)
        TextView description;
        @BindView(R.id.tv_comment)
        TextView comment;
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.sdv_image)
        SimpleDraweeView contentImage;
        @BindView(R.id.sdv_daren_tag)
        SimpleDraweeView darenTag;

        ContentMessageViewHolder(View view) {
            ButterKnife.bind(ContentMessageViewHolder.this, view);
        }
    }

    /**
     * Binds only the unread indicator; the system builder changes nothing else in this row.
     */
    static class SystemMessageViewHolder {
        @BindView(R.id.auditUneadIcon)
        ImageView auditUneadIcon;

        SystemMessageViewHolder(View view) {
            ButterKnife.bind(SystemMessageViewHolder.this, view);
        }
    }


    /**
     * tv_time here holds the header text, not a message time.
     */
    static class TimeTagViewHolder {
        @BindView(R.id.tv_time)
        TextView timeTag;

        TimeTagViewHolder(View view) {
            ButterKnife.bind(TimeTagViewHolder.this, view);
        }
    }

    /**
     * parseColor accepts strings such as #aaaaaa and throws IllegalArgumentException for text it
     * cannot parse.
     */
    public void setTextAndColor(TextView btn, String text, String color ,int background) {
        btn.setText(text);
        btn.setTextColor(Color.parseColor(color));
        btn.setBackgroundResource(background);
    }

    /**
     * Draws the follow button for author and wires its tap. The followed look needs both a login
     * and author.isFollowed, so a logged-out user always sees the follow look.
     */
    private void setupFollowButton(final JSONContentList.AuthorEntity author, final TextView view) {
        if (AppHelper.isLoggedIn() && author.isFollowed()) {
            setTextAndColor(view,context.getResources().getString(R.string.has_collected),"#aaaaaa",R.drawable.shape_my_funed);
        } else {
            setTextAndColor(view,context.getResources().getString(R.string.collect),"#07aa81",R.drawable.shape_my_fun_bg);
        }
        // A recycled button may still be disabled by a request started from an earlier bind; this
        // re-enables it.
        view.setEnabled(true);

        // The tap branches three ways: a logged-out user goes to login, a followed author gets an
        // unfollow confirmation, and otherwise a follow request is sent at once.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isLoggedIn()){
                    // Records an analytics event, then shows the login prompt and opens
                    // LoginActivity with need_new_activity set to false.
                    MobclickAgent.onEvent(context,"gfn_sy_03_01_01_1");
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity",false);
                    context.startActivity(intent);
                }
                else if (author.isFollowed()) {
                    CustomDialog customDialog = new CustomDialog(context);
                    customDialog.setTitleText(context.getString(R.string.cancel_collect));
                    customDialog.setMessageText(context.getString(R.string.is_cancel_follow, author.getNickName()));
                    customDialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disabling the button while the request runs stops repeated taps from
                            // sending duplicate requests; every callback path re-enables it.
                            view.setEnabled(false);
                            ApiClient.create(ProfileApi.class).cancelFollow(String.valueOf(author.getId())).enqueue(new ApiCallback<JSONBase>(false) {
                                @Override
                                protected void onSuccess(JSONBase jsonBase) {
                                    view.setEnabled(true);
                                    // Only the model flag changes here. notifyDataSetChanged
                                    // reruns getView, so setupFollowButton redraws the button from
                                    // the new flag.
                                    author.setFollowed(false);
                                    notifyDataSetChanged();
                                }

                                @Override
                                protected void onFail(JSONBase jsonBase) {
                                    super.onFail(jsonBase);
                                    // Besides the base failure handling, retCode 9001 marks the
                                    // author as followed and redraws the list; any other failure
                                    // leaves the flag unchanged.
                                    if(jsonBase != null && jsonBase.getRetCode() == 9001){
                                        author.setFollowed(true);
                                        notifyDataSetChanged();
                                    }
                                    view.setEnabled(true);
                                }
                            });
                        }
                    });
                    // The left button's listener does nothing of its own.
                    customDialog.setLeftButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    customDialog.show();
                } else {
                    // A follow needs no confirmation and is sent immediately.
                    view.setEnabled(false);
                    ApiClient.create(ProfileApi.class).followUser(String.valueOf(author.getId())).enqueue(new ApiCallback<JSONBase>(false) {
                        @Override
                        protected void onSuccess(JSONBase jsonBase) {
                            view.setEnabled(true);
                            author.setFollowed(true);
                            notifyDataSetChanged();

                        }

                        @Override
                        protected void onFail(JSONBase jsonBase) {
                            super.onFail(jsonBase);
                            // On failure, retCode 9000 also marks the author as followed; other
                            // failures change nothing but re-enable the button.
                            if(jsonBase != null && jsonBase.getRetCode() == 9000){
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
}
