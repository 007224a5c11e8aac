/*
 * Renders a tag's feed rows in three layouts chosen from each item's content type: articles, votes
 * and links. getView takes the context from the parent and asks getItemViewType for the kind. It
 * then hands off to a bind method that reuses the holder tagged on a recycled view or inflates a
 * new row. Article and vote rows share one layout and ViewHolder; link rows use LinkHolder. Each
 * row gets listeners that keep its item, log two analytics events on a tap and open either the
 * post's detail or the author's profile. They open that screen with the adapter's context field,
 * read at tap time.
 */
package com.quadatra.getfun.hottags;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONMainList.MainlistData;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.profile.ProfileActivity;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.GreyAvatarView;

import java.util.ArrayList;

/**
 * The adapter never notifies itself. Whoever calls setItems or addItems must call
 * notifyDataSetChanged afterwards, as the fragment's page callback does.
 */
public class HotTagDetailAdapter extends BaseAdapter{
	ArrayList<MainlistData> items = new ArrayList<MainlistData>();
	/**
	 * Reassigned from the parent view on every getView call. The click listeners read it only when
	 * tapped, so they get the latest value.
	 */
	Context context;

	/**
	 * A recycled convertView is always an article-layout row. ListView recycles per view type, and
	 * type 0 rows are built only here.
	 */
	private View bindArticleView(View convertView,int position) {
		final MainlistData item = items.get(position);
		ViewHolder holder;
		if (convertView == null){
			convertView = LinearLayout.inflate(context, R.layout.main_list_article_item,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.likeNum.setText(String.valueOf(item.getContent().getFunCount()));
		holder.commentNum.setText(String.valueOf(item.getContent().getCommentCount()));
		
		holder.layout.setOnClickListener(new ArticleItemClickListener(item));
		holder.avatar.setOnClickListener(new ArticleAvatarClickListener(item));
		holder.nickName.setOnClickListener(new ArticleNickNameClickListener(item));
		
		// The thumbnail is requested at 88 by 72 dp, converted to pixels for the current screen
		// density.
		int width = DisplayUtils.dpToPx(context, 88);
		int height = DisplayUtils.dpToPx(context, 72);
		int cornerImg = DisplayUtils.dpToPx(context, 16);
		holder.avatar.loadAvatar(item.getUser().getAvatar(), null);
		holder.nickName.setText(item.getUser().getNickName());
		// A null summary means no post body: a fixed notice replaces the title and the thumbnail
		// is hidden.
		if (item.getContentSummary() == null){
			holder.title.setText("该文章已被删除");
			holder.img.setVisibility(View.GONE);
		}else{
			holder.title.setText(item.getContentSummary().getTitle());
			// The thumbnail key is the first entry of the summary's picture list, looked up in the
			// item's pictures map. An empty list, or a key with no entry, hides the image.
			if (item.getContentSummary().getPictureSummary() == null || item.getContentSummary().getPictureSummary().size() == 0
					|| item.getPictures().get(item.getContentSummary().getPictureSummary().get(0)) == null){
				holder.img.setVisibility(View.GONE);
			}else{
				// Visibility is reset on every bind because a recycled row may have hidden the
				// image for an earlier item.
				holder.img.setVisibility(View.VISIBLE);
				ImageLoader.displayResized(
						holder.img,
						item.getPictures().get(item.getContentSummary().getPictureSummary().get(0)).getUrl(),
						width,
						height
				);
			}
		}
		return convertView;
	}

	/**
	 * Same reuse-or-inflate pattern as articles, using the link layout and LinkHolder, which adds
	 * the link title and content fields.
	 */
	private View bindLinkView(View convertView,int position) {
		final MainlistData item = items.get(position);
		LinkHolder holder;
		if (convertView == null){
			convertView = LinearLayout.inflate(context, R.layout.main_list_link_item,null);
			holder = new LinkHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (LinkHolder) convertView.getTag();
		}
		int cornerImg = DisplayUtils.dpToPx(context, 16);
		holder.avatar.loadAvatar(item.getUser().getAvatar(), null);
		// Without a summary the title is set further down, in the null-summary branch.
		if (item.getContentSummary() != null){
			holder.title.setText(item.getContentSummary().getTitle());
		}
		holder.commentNum.setText("" + item.getContent().getCommentCount());
		holder.likeNum.setText("" + item.getContent().getFunCount());
		holder.nickName.setText(item.getUser().getNickName());
		holder.layout.setOnClickListener(new LinkItemClickListener(item));
		holder.avatar.setOnClickListener(new LinkAvatarClickListener(item));
		holder.nickName.setOnClickListener(new LinkNickNameClickListener(item));

		if (item.getContentSummary() == null){
			holder.title.setText("该文章已被删除");
			ImageLoader.displayResource(holder.img, R.mipmap.default_link_image);
			// Clearing the content stops a recycled row from keeping a previous item's text.
			holder.content.setText("");
		}else{
			// The preview picture is found by the summary's URL image key. With no pictures map,
			// or no entry for the key, pic stays null and the default image is used.
			JSONUploadPictureResponse.PictureEntity pic = null;
			if (item.getPictures() != null){
				pic = item.getPictures().get(item.getContentSummary().getUrlImageUrl());
			}
			String url = null;
			if (pic != null) url = pic.getUrl();
			// When there is no URL, the image view is reset to the same default picture as the
			// null-summary branch.
			if (!TextUtils.isEmpty(url)){
				// A square preview, 83 by 83 dp in pixels.
				int width = DisplayUtils.dpToPx(context, 83);
				int height = DisplayUtils.dpToPx(context, 83);
				ImageLoader.displayResized(holder.img, url, width, height);
			}else{
				ImageLoader.displayResource(holder.img, R.mipmap.default_link_image);
			}
			// The fallbacks are independent. An empty URL title shows the link_default_title
			// string, and an empty summary shows the link's own URL. For example, title "" and
			// summary null give the default title above the raw URL.
			String title = item.getContentSummary().getUrlTitle();
			String content = item.getContentSummary().getSummary();
			if (TextUtils.isEmpty(title)){
				title = context.getResources().getString(R.string.link_default_title);
			}
			if (TextUtils.isEmpty(content)){
				content = item.getContentSummary().getUrl();
			}
			holder.linkTitle.setText(title);
			holder.content.setText(content);
		}

		return convertView;
	}

	/**
	 * Vote rows reuse the article layout and ViewHolder, adding the PK logo next to the picture.
	 */
	private View bindVoteView(View convertView,int position) {
		final MainlistData item = items.get(position);
		ViewHolder holder;
		if (convertView == null){
			convertView = LinearLayout.inflate(context, R.layout.main_list_article_item,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.likeNum.setText(String.valueOf(item.getContent().getFunCount()));
		holder.commentNum.setText(String.valueOf(item.getContent().getCommentCount()));
		int cornerImg = DisplayUtils.dpToPx(context, 16);
		holder.avatar.loadAvatar(item.getUser().getAvatar(), null);
		holder.nickName.setText(item.getUser().getNickName());
		holder.layout.setOnClickListener(new VoteItemClickListener(item));
		holder.avatar.setOnClickListener(new VoteAvatarClickListener(item));
		holder.nickName.setOnClickListener(new VoteNickNameClickListener(item));
		// With no summary, the image and PK logo are hidden and the method returns early; the
		// title ends up empty.
		if (item.getContentSummary() == null){
			holder.title.setText("该文章已被删除");
			holder.img.setVisibility(View.GONE);
			holder.pkLogo.setVisibility(View.GONE);
			holder.title.setText("");
			return convertView;
		}
		// Only the first vote option's image is considered. Its key must be non-empty and map to a
		// picture with a non-empty URL; otherwise the image and the PK logo are both hidden. The
		// logo is visible exactly when the image is.
		JSONUploadPictureResponse.PictureEntity pic = null;
		if (!TextUtils.isEmpty(item.getContentSummary().getVoteItems().get(0).getImageUrl())){
			pic = item.getPictures().get(item.getContentSummary().getVoteItems().get(0).getImageUrl());
		}
		if (pic == null || TextUtils.isEmpty(pic.getUrl())){
			holder.img.setVisibility(View.GONE);
			holder.pkLogo.setVisibility(View.GONE);
		}else{
			holder.img.setVisibility(View.VISIBLE);
			holder.pkLogo.setVisibility(View.VISIBLE);
			// The vote image is loaded in the original style rather than resized, unlike the
			// article and link thumbnails.
			ImageLoader.display(
					holder.img,
					item.getPictures().get(item.getContentSummary().getVoteItems().get(0).getImageUrl()).getUrl(),
					ImageUrls.IMAGE_STYLE.IMAGE_ORIGINAL
			);
		}
		holder.title.setText(item.getContentSummary().getTitle());

		return convertView;
	}

	/**
	 * Views of one link row, filled by ButterKnife.bind in the constructor and kept in the row's
	 * tag for reuse.
	 */
	static class LinkHolder{
		@BindView(R.id.img)
		SimpleDraweeView img;

		@BindView(R.id.title)
		TextView title;

		@BindView(R.id.main_link_item_title)
		TextView linkTitle;

		@BindView(R.id.avatar)
		GreyAvatarView avatar;

		@BindView(R.id.nick_name)
		TextView nickName;

		@BindView(R.id.main_list_like_num)
		TextView likeNum;

		@BindView(R.id.main_list_comment_num)
		TextView commentNum;

		@BindView(R.id.main_link_content)
		TextView content;

		@BindView(R.id.layout)
		RelativeLayout layout;

		LinkHolder(View view){
			ButterKnife.bind(this,view);
		}

	}
	
	/**
	 * Holder for both article and vote rows. Only vote binding sets pkLogo's visibility; article
	 * binding leaves it as the layout or the last vote bind set it.
	 */
	static class ViewHolder {
		@BindView(R.id.img)
		SimpleDraweeView img;

		@BindView(R.id.title)
		TextView title;
		
		@BindView(R.id.avatar)
		GreyAvatarView avatar;
		
		@BindView(R.id.nick_name)
		TextView nickName;
		
		@BindView(R.id.main_list_like_num)
		TextView likeNum;
		
		@BindView(R.id.main_list_comment_num)
		TextView commentNum;

		@BindView(R.id.main_vote_pk_logo)
		ImageView pkLogo;

		@BindView(R.id.layout)
		RelativeLayout layout;

		ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}

	}

	public ArrayList<MainlistData> getItems() {
		return items;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to it show in the adapter.
	 * getCount, getItem and getItemViewType treat a null list as empty.
	 */
	public void setItems(ArrayList<MainlistData> items) {
		this.items = items;
	}

    /**
     * Appends in order to the current list, after any items already there.
     */
    public void addItems(ArrayList<MainlistData> items){
        this.items.addAll(items);
    }

	@Override
	public int getCount() {
		return items == null? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null? null : items.get(position);
	}

	/**
	 * The position serves as the id, so ids follow row order and change when items are replaced.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 0: article, 1: vote, 2: link
	@Override
	public int getItemViewType(int position) {
		if (items == null) return 0;
		MainlistData item = items.get(position);
		// The match is exact and case-sensitive: "VOTE" gives 1, "LINK" gives 2, and any other
		// value, null included, gives 0.
		if (TextUtils.equals(item.getContent().getType(),"VOTE")){
			return 1;
		} else if (TextUtils.equals(item.getContent().getType(),"LINK")){
			return 2;
		}else return 0;
	}

	/**
	 * Matches the three type values 0 to 2. ListView keeps a separate recycle pool for each type.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Refreshed on every call so that bind methods and listeners use the current parent's
		// context.
		context = parent.getContext();
		int type = getItemViewType(position);
		if (type == 0){
			return bindArticleView(convertView, position);
		}else if (type == 1){
			return bindVoteView(convertView,position);
		}else if (type == 2){
			return bindLinkView(convertView,position);
		}
		// getItemViewType only returns 0, 1 or 2, so this line is reached only if new types are
		// added without a bind method.
		return convertView;
	}

	/**
	 * Each listener keeps the item bound at bind time and, on a tap, logs two events with the
	 * clicked view's context. It then opens the post detail by content id, using the adapter's
	 * context field.
	 */
	class ArticleItemClickListener implements View.OnClickListener{
		MainlistData item;

		public ArticleItemClickListener(MainlistData item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(v.getContext(), "ACTION_C05");
			MobclickAgent.onEvent(v.getContext(), "gf_bq_02_04_01_3");
			DetailFragment.start(context, item.getContent().getId());
		}
	}

	/**
	 * Avatar and nickname taps open the same profile by user id. The listeners differ only in the
	 * events they log.
	 */
	class ArticleAvatarClickListener implements View.OnClickListener{
		MainlistData item;

		public ArticleAvatarClickListener(MainlistData item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
            MobclickAgent.onEvent(v.getContext(), "ACTION_C08");
            MobclickAgent.onEvent(v.getContext(), "gf_bq_02_04_01_6");
            ProfileActivity.start(context,item.getUser().getId());
		}
	}

	class ArticleNickNameClickListener implements View.OnClickListener{

		MainlistData item;

		public ArticleNickNameClickListener(MainlistData item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
            MobclickAgent.onEvent(v.getContext(), "ACTION_C09");
            MobclickAgent.onEvent(v.getContext(), "gf_bq_02_04_01_7");
            ProfileActivity.start(context,item.getUser().getId());
		}
	}

	/**
	 * A tap on a link row opens the same detail screen as an article, keyed by content id.
	 */
	class LinkItemClickListener implements View.OnClickListener{

		MainlistData item;

		public LinkItemClickListener(MainlistData item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(v.getContext(), "ACTION_C11");
			MobclickAgent.onEvent(v.getContext(), "gf_bq_02_04_01_11");
			DetailFragment.start(context, item.getContent().getId());
		}
	}

	class LinkAvatarClickListener implements View.OnClickListener{

		MainlistData item;

		public LinkAvatarClickListener(MainlistData item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
            MobclickAgent.onEvent(v.getContext(), "ACTION_C14");
            MobclickAgent.onEvent(v.getContext(), "gf_bq_02_04_01_14");
            ProfileActivity.start(context,item.getUser().getId());
		}
	}

	class LinkNickNameClickListener implements View.OnClickListener{

		MainlistData item;

		public LinkNickNameClickListener(MainlistData item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
            MobclickAgent.onEvent(v.getContext(), "ACTION_C15");
            MobclickAgent.onEvent(v.getContext(), "gf_bq_02_04_01_15");
            ProfileActivity.start(context,item.getUser().getId());
		}
	}

	/**
	 * A tap on a vote row opens the same detail screen as articles and links.
	 */
	class VoteItemClickListener implements View.OnClickListener{

		MainlistData item;

		public VoteItemClickListener(MainlistData item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
            MobclickAgent.onEvent(v.getContext(), "ACTION_C08");
            MobclickAgent.onEvent(v.getContext(), "gf_bq_02_04_01_8");
            DetailFragment.start(context, item.getContent().getId());
		}
	}

	/**
	 * Profile listeners for vote rows, built like the article and link ones.
	 */
	class VoteAvatarClickListener implements View.OnClickListener{

		MainlistData item;

		public VoteAvatarClickListener(MainlistData item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
            MobclickAgent.onEvent(v.getContext(), "ACTION_C08");
            MobclickAgent.onEvent(v.getContext(), "gf_bq_02_04_01_9");
            ProfileActivity.start(context,item.getUser().getId());
		}
	}

	class VoteNickNameClickListener implements View.OnClickListener{

		MainlistData item;

		public VoteNickNameClickListener(MainlistData item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
            MobclickAgent.onEvent(v.getContext(), "ACTION_C09");
            MobclickAgent.onEvent(v.getContext(), "gf_bq_02_04_01_10");
            ProfileActivity.start(context,item.getUser().getId());
		}
	}
}
