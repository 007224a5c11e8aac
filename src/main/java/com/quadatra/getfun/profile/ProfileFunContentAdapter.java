/*
 * Backs a list of one user's activity entries. Each row shows that user's avatar and nickname,
 * when the entry happened, whether it was a comment, and a card for the content it concerns.
 * getView reuses a recycled row through the ViewHolder kept in its tag, fills it from the entry at
 * that position and attaches a FunContentClickListener that opens the content's detail screen.
 * Avatar and name come only from the field set by setUser. The card switches on the content type
 * (article, link or vote), and each type has its own title, description and thumbnail fallback.
 */
package com.quadatra.getfun.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONCommentList;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.jsonbean.JSONUserFunContent;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileFunContentAdapter extends BaseAdapter {

    /**
     * Package-visible so FunContentClickListener can reach it through its adapter when starting
     * the detail screen.
     */
    Context context;
    /**
     * Held as passed; it may be null, in which case getCount reports zero rows.
     */
    private ArrayList<JSONUserFunContent.UserFunContentEntity> funContents;
    private UserEntity user;

    public ProfileFunContentAdapter(Context context, ArrayList<JSONUserFunContent.UserFunContentEntity> funContents) {
        this.context = context;
        this.funContents = funContents;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    @Override
    public int getCount() {
        return funContents == null ? 0 : funContents.size();
    }

    @Override
    public Object getItem(int i) {
        return funContents.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an entry's id shifts when entries before it are
        // inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated and its holder stored in the tag only when there is no view to
        // recycle; a recycled row already carries its holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.profile_comment_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        JSONUserFunContent.UserFunContentEntity funContent = funContents.get(i);
        // Avatar and nickname are the same for every row and are written only once setUser has
        // supplied a user.
        if (user != null) {
            holder.avatar.loadAvatar(user.getAvatar(), user.getColor());
            holder.name.setText(user.getNickName());
        }

        holder.time.setText(TimeUtils.formatTime(funContent.getFunTime()));
        // Only the type "COMMENT" gets the comment wording, and its text falls back to a fixed
        // placeholder when the extension or its comment is missing; any other type gets the plain
        // content wording.
        if (TextUtils.equals("COMMENT", funContent.getFunType())) {
            // 判断是否为是评论然后处理
            JSONCommentList.CommentEntity commentEntity = funContent.getExtendComment() != null ? funContent.getExtendComment().getComment() : null;

            holder.title.setText(context.getString(R.string.profile_fun_comment, commentEntity != null ? commentEntity.getContent() : "该评论已删除"));
        } else {
            holder.title.setText(R.string.profile_fun_content);
        }

        final JSONMainList.MainlistData mainlistData = funContent.getContentSummaryForDisplay();

        // Set on every bind, because a recycled row still carries the listener of the entry it
        // showed before; a null summary is passed through, and the listener then ignores taps.
        view.setOnClickListener(new FunContentClickListener(this, mainlistData));


        if (mainlistData == null) {
            holder.articleTitle.setText("该文章不存在");
            holder.articledescription.setVisibility(View.GONE);
            ImageLoader.displayResource(holder.pageImage, R.mipmap.default_article_image);
        } else {
            // Made visible again because a recycled row may have had the description hidden by a
            // missing-content or vote entry.
            holder.articledescription.setVisibility(View.VISIBLE);
            // One 70 dp value converted to pixels serves as both the width and the height of every
            // thumbnail request below.
            int targetSize = DisplayUtils.dpToPx(context, 70.0F);

            if (TextUtils.equals(mainlistData.getContent().getType(), "ARTICLE")) {
                holder.articleTitle.setText(mainlistData.getContentSummary().getTitle());
                holder.articledescription.setText(mainlistData.getContentSummary().getSummary());
                ArrayList<String> pictureSummary = mainlistData.getContentSummary().getPictureSummary();
                HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures = mainlistData.getPictures();
                // Only the first picture key is tried: with keys [a, b] and a map holding only b,
                // the default article image shows rather than b's picture.
                if (pictureSummary != null && pictureSummary.size() > 0 && pictures != null && pictures.get(pictureSummary.get(0)) != null) {
                    JSONUploadPictureResponse.PictureEntity picture = pictures.get(pictureSummary.get(0));
                    ImageLoader.displayResized(holder.pageImage, picture.getUrl(), targetSize, targetSize);
                } else {
                    ImageLoader.displayResource(holder.pageImage, R.mipmap.default_article_image);
                }
            } else if (TextUtils.equals(mainlistData.getContent().getType(), "LINK")) {
                holder.articleTitle.setText(mainlistData.getContentSummary().getUrlTitle());
                holder.articledescription.setText(mainlistData.getContentSummary().getUrlSummary());
                if (TextUtils.isEmpty(mainlistData.getContentSummary().getUrlImageUrl())) {
                    ImageLoader.displayResource(holder.pageImage, R.mipmap.default_link_image);
                } else {
                    ImageLoader.displayResized(holder.pageImage, mainlistData.getContentSummary().getUrlImageUrl(), targetSize, targetSize);
                }
            } else if (TextUtils.equals(mainlistData.getContent().getType(), "VOTE")) {
                holder.articleTitle.setText(mainlistData.getContentSummary().getTitle());
                holder.articledescription.setVisibility(View.GONE);

                // Only the first vote item's image key is looked up in the picture map; a missing
                // list, an empty list, an empty key or an absent map entry each end in the default
                // vote image.
                JSONMainList.VoteItem voteItem = mainlistData.getContentSummary().getVoteItems() != null && !mainlistData.getContentSummary().getVoteItems().isEmpty() ? mainlistData.getContentSummary().getVoteItems().get(0) : null;
                HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures = mainlistData.getPictures();
                JSONUploadPictureResponse.PictureEntity picture = pictures != null && voteItem != null && !TextUtils.isEmpty(voteItem.getImageUrl()) ? pictures.get(voteItem.getImageUrl()) : null;
                if (picture != null) {
                    ImageLoader.displayResized(holder.pageImage, picture.getUrl(), targetSize, targetSize);
                } else {
                    ImageLoader.displayResource(holder.pageImage, R.mipmap.default_vote_image);
                }
            }
        }


        return view;
    }

    /** A tap on a row opens the content it is about; a deleted content opens nothing. */
    static class FunContentClickListener implements View.OnClickListener {
        private final ProfileFunContentAdapter adapter;
        private final JSONMainList.MainlistData content;

        FunContentClickListener(ProfileFunContentAdapter adapter, JSONMainList.MainlistData content) {
            this.adapter = adapter;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            if (content != null) {
                // The id passed on belongs to the inner content object, not to the row position.
                DetailFragment.start(adapter.context, content.getContent().getId());
            }
        }
    }

    /**
     * Holds the row's seven views; the constructor hands itself to ButterKnife, which fills the
     * annotated fields by id from the row view.
     */
    static class ViewHolder {

        @BindView(R.id.avatar)
        AvatarView avatar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.page_image)
        SimpleDraweeView pageImage;

        @BindView(R.id.article_title)
        TextView articleTitle;

        @BindView(R.id.articledescription)
        TextView articledescription;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
