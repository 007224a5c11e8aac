/*
 * Feeds the main list with rows built from the posts a MainListManager holds. Article, vote and
 * link posts each get their own layout. A hot tags row is spliced in after the fourth post, and a
 * row of up to three groups at position 11. getCount and getItem work out where the two extra rows
 * fall, getItemViewType picks one of five row types, and getView hands off to a builder that
 * inflates or recycles a layout through its view holder and rebinds every field. Taps go to small
 * static listener classes that hold the adapter and open detail, comment, profile, web, tag or
 * group screens, publish a failed post again, or slide out and drop a disliked post. Every count
 * and lookup reads the model's lists live, so changing them must be followed by
 * notifyDataSetChanged.
 */
package com.quadatra.getfun.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.getbang.GetBangContentFragment;
import com.quadatra.getfun.getbang.MyGetBangListFragment;
import com.quadatra.getfun.hottags.HotTagDetailFragment;
import com.quadatra.getfun.hottags.HotTagsFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.login.BaseFragActivity;
import com.quadatra.getfun.module.detail.CommentDetailFragment;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.module.main.MiscApi;
import com.quadatra.getfun.module.publish.PublishData;
import com.quadatra.getfun.profile.ProfileActivity;
import com.quadatra.getfun.publish.PublishService;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.ClickToVoteView;

import java.util.ArrayList;

public class MainListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to start screens. The listeners reach it through their adapter
     * field.
     */
    Context context;
    /**
     * The source of posts, tag items, groups and PublishData. It is read on every call and never
     * copied, so the adapter always reflects its current lists.
     */
    MainListManager model;

    /**
     * One instance shared by every row. Each unlike tap resets its listener and starts it on its
     * own row.
     */
    TranslateAnimation slideAnimation;
    /**
     * The slide length in milliseconds.
     */
    private static int duration = 400;

    public MainListAdapter(Context context, MainListManager model) {
        this.context = context;
        this.model = model;
        initAnimation();
    }

    /**
     * Builds or rebinds an article row. A null view means a fresh inflate, and its holder is kept
     * in the view's tag. A non-null view comes from the article recycle pool, so its tag holds an
     * article holder. Every visibility below is set on both branches, because a recycled row keeps
     * whatever the previous post left showing.
     */
    private View getArticleView( View view,final int position, JSONMainList.MainlistData mainlistData) {
        MainListAdapter$ArticleViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mainlist_article_item_view, null);
            holder = new MainListAdapter$ArticleViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (MainListAdapter$ArticleViewHolder) view.getTag();
        }

        holder.avatar.loadAvatar(mainlistData.getUser().getAvatar(),
                mainlistData.getUser().getColor());
        holder.name.setText(mainlistData.getUser().getNickName());
        // The count goes through String.valueOf because setText with an int would look it up as a
        // string resource id instead of showing the number.
        holder.commentCount.setText(String.valueOf(mainlistData.getContent().getCommentCount()));

        holder.commentCount.setVisibility(View.VISIBLE);

        holder.commentCount.setOnClickListener(new CommentCountClickListener(this,mainlistData));

        holder.funCount.setText(String.valueOf(mainlistData.getContent().getFunCount()));
        holder.title.setText(mainlistData.getContentSummary().getTitle());
        // TextUtils.isEmpty treats null and "" alike, so a post with no title collapses the title
        // view instead of leaving a blank line.
        if (TextUtils.isEmpty(mainlistData.getContentSummary().getTitle())) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
        }
        holder.summary.setText(mainlistData.getContentSummary().getSummary());

        if (TextUtils.isEmpty(mainlistData.getContentSummary().getSummary())) {
            holder.summary.setVisibility(View.GONE);
        } else {
            holder.summary.setVisibility(View.VISIBLE);
        }


        // A new PictureListAdapter is built on each bind from the pictures and the summary's
        // picture summary. When the pictures are null or empty, the strip is hidden instead.
        if (mainlistData.getPictures() != null && mainlistData.getPictures().size() > 0) {
            holder.imageList.setVisibility(View.VISIBLE);
            PictureListAdapter pictureListAdapter = new PictureListAdapter();
            pictureListAdapter.update(mainlistData.getPictures(),mainlistData.getContentSummary().getPictureSummary());
            holder.imageList.setAdapter(pictureListAdapter);

            holder.imageList.setOnClickListener(new ImageListClickListener(this, mainlistData));
        } else {
            holder.imageList.setVisibility(View.GONE);
        }

        // A non-null progress below 100 means an upload is in flight. For example, 40 shows the
        // bar at 40, while 100 or null hides it.
        if ((mainlistData.getProgress() != null && mainlistData.getProgress() < 100)) {
            holder.uploadProgress.setVisibility(View.VISIBLE);
            holder.uploadProgress.setProgress(mainlistData.getProgress());
        } else {
            holder.uploadProgress.setVisibility(View.GONE);
        }

        // Publish result 2 shows the retry button. The null check must come first, because
        // comparing a null boxed value with 2 unboxes it and throws.
        if (mainlistData.getPublishResult() != null && mainlistData.getPublishResult() == 2) {
            holder.sendAgain.setVisibility(View.VISIBLE);
            holder.sendAgain.setOnClickListener(new SendAgainClickListener(this,mainlistData));
        } else {
            holder.sendAgain.setVisibility(View.GONE);
        }
        // The URL is taken from toString of whatever getImageUrl returns. A null or empty result
        // hides the whole title-image block.
        String imageUrl=null;
        if(mainlistData.getContentSummary().getImageUrl()!=null){
            imageUrl=mainlistData.getContentSummary().getImageUrl().toString();
        }
        if(imageUrl==null||imageUrl.equals("")||TextUtils.isEmpty(imageUrl)){
            holder.titleImgLayout.setVisibility(View.GONE);
        }else{
            holder.titleImgLayout.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.titleImg,imageUrl, ImageUrls.IMAGE_STYLE.IMAGE_ORIGINAL);
            // The GIF badge is shown when ".gif" appears anywhere in the URL. For example,
            // ".../a.gif?w=10" shows it and ".../a.png" hides it.
            if(imageUrl.indexOf(".gif")==-1){
                holder.gifBtn.setVisibility(View.GONE);
            }else{
                holder.gifBtn.setVisibility(View.VISIBLE);
            }
        }
        view.setOnClickListener(new ArticleItemClickListener(this,mainlistData));

        // The preview needs a first comment whose comment and content are non-null and whose user
        // nickname is non-null. getUser() of that comment is called without a check, so it must be
        // present. Otherwise the whole comment block is hidden.
        if (mainlistData.getComments() != null && mainlistData.getComments().size() > 0&&mainlistData.getComments().get(0).getComment()!=null&&mainlistData.getComments().get(0).getComment().getContent()!=null
        &&mainlistData.getComments().get(0).getUser().getNickName()!=null) {
            holder.commentUsername.setText(mainlistData.getComments().get(0).getUser().getNickName());
            holder.commentContent.setText(mainlistData.getComments().get(0).getComment().getContent());
            holder.commentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        // The listener gets the holder's layout as the view to slide out.
        holder.unlike.setOnClickListener(new UnlikeClickListener(this,mainlistData,position,holder));

        holder.mainlistUserLayout.setOnClickListener(new UserLayoutClickListener(this,mainlistData));
        return view;
    }

    /**
     * Builds the hot tags row from the model's whole tag list. getItem hands over only the first
     * tag, and only to decide the row type.
     */
    private View getTagsView(View view, final ArrayList<JSONMainList.TagItem> tagItems) {
        MainListAdapter$TagsViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mainlist_tags_item_view, null);
            holder = new MainListAdapter$TagsViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (MainListAdapter$TagsViewHolder) view.getTag();
        }

        // The first bind gives the strip its own RecommendTagsAdapter. A recycled row reuses that
        // adapter, swaps in the list and calls notifyDataSetChanged so the strip redraws.
        if (holder.hlView.getAdapter() == null) {
            RecommendTagsAdapter adapter = new RecommendTagsAdapter();
            adapter.setTagItems(tagItems);
            holder.hlView.setAdapter(adapter);
        } else {
            RecommendTagsAdapter adapter = (RecommendTagsAdapter) holder.hlView.getAdapter();
            adapter.setTagItems(tagItems);
            adapter.notifyDataSetChanged();
        }

        // Scrolls the strip back to its first tag on every bind, so a recycled row does not keep
        // an old scroll position.
        holder.hlView.setSelection(0);

        // The listener keeps this exact list, and a tapped position indexes straight into it.
        holder.hlView.setOnItemClickListener(new TagItemClickListener(this,tagItems));

        holder.cateGoryLayout.setOnClickListener(new CategoryClickListener(this));

        return view;
    }

    /**
     * Moves the view from its own position to one full width of itself to the left (x from 0 to
     * -1.0 relative to self, y unchanged). For example, a 1080 px wide row ends 1080 px to the
     * left, and the move takes 400 ms.
     */
    private void initAnimation() {
        slideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

        slideAnimation.setDuration(duration);
    }

    /**
     * Shows the first-use hint under the unlike icon of the given row while the "gride_unlike"
     * preference is false. The flag is written before the popup is built, so every later call does
     * nothing, even if this one fails to display.
     */
    private void showUnlikeTip(View view) {
        if (!PrefUtil.getBoolean("gride_unlike", false)) {
            PrefUtil.putBoolean("gride_unlike", true);
            ImageView imageView = (ImageView) view.findViewById(R.id.mainlist_unlike);
            View showView = RelativeLayout.inflate(context, R.layout.unlike_item_view, null);

            // Sized to its content. The last argument makes the popup focusable, so it takes input
            // focus while it is shown.
            final PopupWindow popupWindow = new PopupWindow(showView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            showView.setOnClickListener(new UnlikeTipDismissListener(this,popupWindow));

            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new UnlikeTipTouchInterceptor(this));

            // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

            // Anchored below the row's unlike icon and raised by 10 dp, converted to pixels for
            // the device.
            popupWindow.showAsDropDown(imageView, 0, -DeviceInfo.dpToPx(10));
        }
    }

    /**
     * Maps each row to one of five types: 0 article, 1 vote, 2 link, 3 tags, 4 groups. A post
     * whose content type is not ARTICLE, LINK or VOTE keeps 0 and is drawn as an article. With no
     * main list it returns 0 without calling getItem.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;

        if (model.getMainList() == null) {
            return type;
        }

        Object o = getItem(position);
        if (o instanceof JSONMainList.TagItem) {
            type = 3;
        } else if (o instanceof JSONGetBangList.GetBangListData) {
            type = 4;
        } else if (o instanceof JSONMainList.MainlistData) {
            JSONMainList.MainlistData item=(JSONMainList.MainlistData) o;
            if (TextUtils.equals(item.getContent().getType(), "ARTICLE")) {
                type = 0;
            } else if (TextUtils.equals(item.getContent().getType(), "LINK")) {
                type = 2;
            } else if (TextUtils.equals(item.getContent().getType(), "VOTE")) {
                type = 1;
            }
        }

        return type;
    }

    /**
     * This must exceed the largest type getItemViewType returns, which is 4. ListView keeps one
     * recycle pool per type, which is what lets each builder cast a recycled view's tag to its own
     * holder.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * With no main list the list is empty. For example, 10 posts with tags and groups: 10 becomes
     * 11 (at least 4, so tags are added), then 12 (now at least 11, so groups are added). With 9
     * posts the tags bring it to 10, which is below 11, so no groups row appears.
     */
    @Override
    public int getCount() {
        if (model.getMainList() == null) {
            return 0;
        }

        // one extra row for the tags at position 4 and one for the groups at position 11
        int count = model.getMainList().size();
        if (model.getTagItems().size() > 0 && count >= 4) {
            count++;
        }
        if (model.getBangList().size() > 0 && count >= 11) {
            count++;
        }

        return count;
    }

    /**
     * Undoes the splicing in getCount. Rows 0 to 3 are posts 0 to 3, row 4 is the tags row when
     * tags exist, and each extra row before a position lowers the post index by one. With both
     * extras: row 5 is post 4, row 10 is post 9, row 11 is the first group, and row 12 is 12 - 1 -
     * 1 = post 10. Without tags but with groups, row 12 is post 11.
     */
    @Override
    public Object getItem(int position) {
        Object o = null;
        boolean add = false;
        int offset = 0;

        if (model.getTagItems().size() > 0) {
            add = true;
        }

        boolean addbang = false;
        if (model.getBangList().size() > 0) {
            addbang = true;
        }

        if (position < 4) {
            o = model.getMainList().get(position);
        } else if (position == 4 && add) {
            o = model.getTagItems().get(0);
        } else if (position == 4 && !add) {
            o = model.getMainList().get(position);
        } else if (position > 4 && position < 11) {
            if (add) {
                offset = position - 1;
            } else {
                offset = position;
            }
            o = model.getMainList().get(offset);
        } else if (position == 11) {
            if (addbang) {
                o = model.getBangList().get(0);
            } else {
                if (add) {
                    offset = position - 1;
                } else {
                    offset = position;
                }
                o = model.getMainList().get(offset);
            }
        } else if (position > 11) {
            if (addbang) {
                position = position - 1;
            }
            if (add) {
                offset = position - 1;
            } else {
                offset = position;
            }
            o = model.getMainList().get(offset);
        }

        return o;
    }

    /**
     * The row position doubles as its id, so ids shift when an earlier row is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getItem is cast to MainlistData only for types 0 to 2, which getItemViewType assigns only to
     * MainlistData items. The tags and groups rows are bound from the model's full lists instead.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        switch (getItemViewType(position)) {
            case 0:
                view = getArticleView(view, position,(JSONMainList.MainlistData) getItem(position));
                break;
            case 1:
                view = getVoteView(view, position,(JSONMainList.MainlistData) getItem(position));
                break;
            case 2:
                view = getLinkView(view, position,(JSONMainList.MainlistData) getItem(position));
                break;
            case 4:
                view = getBangView(view, model.getBangList());
                break;
            case 3:
                view = getTagsView(view, model.getTagItems());
                break;
            default:
                break;
        }

        // The first-use hint is attempted whenever row 0 is bound, once the row is in a window
        // for it to show in. The stored flag limits it to one actual display.
        if (position == 0) {
            // view is reassigned in the switch, so the Runnable needs this final copy of it.
            final View row = view;
            view.post(new Runnable() {
                @Override
                public void run() {
                    showUnlikeTip(row);
                }
            });
        }

        return view;
    }

    /**
     * Builds or rebinds a vote row with the same recycling scheme as the article row. The
     * ClickToVoteView gets the vote items, pictures, content id and the related id of the SPECIAL
     * action status. getActionStatuses().getSPECIAL() is dereferenced directly, so vote posts must
     * carry it.
     */
    private View getVoteView(View view, int position, JSONMainList.MainlistData mainlistData) {
        MainListAdapter$VoteViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mainlist_vote_item_view, null);
            holder = new MainListAdapter$VoteViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MainListAdapter$VoteViewHolder) view.getTag();
        }

        holder.avatar.loadAvatar(mainlistData.getUser().getAvatar(),
                mainlistData.getUser().getColor());
        holder.name.setText(mainlistData.getUser().getNickName());
        holder.title.setText(mainlistData.getContentSummary().getTitle());

        holder.clickToVoteView.setVoteData(mainlistData.getContentSummary().getVoteItems(),mainlistData.getPictures(),
                mainlistData.getContent().getId(),
                mainlistData.getActionStatuses().getSPECIAL().getRelatedId());

        holder.clickToVoteView.setOnVoteListener(new VoteListener(this,mainlistData,holder));

        holder.funCount.setText(String.valueOf(mainlistData.getContent().getFunCount()));
        holder.commentCount.setText(String.valueOf(mainlistData.getContent().getCommentCount()));
        holder.commentCount.setVisibility(View.VISIBLE);

        holder.commentCount.setOnClickListener(new VoteCommentClickListener(this,mainlistData));

        view.setOnClickListener(new VoteItemClickListener(this,mainlistData));

        // This uses the same upload rule as article rows: a bar for progress below 100, hidden for
        // null or 100.
        if ((mainlistData.getProgress() != null && mainlistData.getProgress() < 100)) {
            holder.uploadProgress.setVisibility(View.VISIBLE);
            holder.uploadProgress.setProgress(mainlistData.getProgress());
        } else {
            holder.uploadProgress.setVisibility(View.GONE);
        }

        if (mainlistData.getPublishResult() != null && mainlistData.getPublishResult() == 2) {
            holder.sendAgain.setVisibility(View.VISIBLE);
            holder.sendAgain.setOnClickListener(new VoteSendAgainClickListener(this,mainlistData));
        } else {
            holder.sendAgain.setVisibility(View.GONE);
        }

        // Unlike on a vote row slides out the vote holder's layout.
        holder.unlike.setOnClickListener(new VoteUnlikeClickListener(this,mainlistData,position,holder));


        holder.mainlistUserLayout.setOnClickListener(new VoteUserClickListener(this,mainlistData));

        return view;
    }

    /**
     * Fills up to three group slots from the list in order, and any slot past the end of the list
     * is hidden. For example, 2 groups show slots 1 and 2 and hide slot 3. Groups beyond the third
     * are never shown. Each visible slot gets its group entity, its distance and a listener that
     * keeps that group.
     */
    private View getBangView(View view, ArrayList<JSONGetBangList.GetBangListData> bang) {
        MainListAdapter$GetbangViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mainlist_getbang_item_view, null);
            holder = new MainListAdapter$GetbangViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MainListAdapter$GetbangViewHolder) view.getTag();
        }

        if( bang.size()>0) {
            holder.getbang1.setVisibility(View.VISIBLE);
            JSONGetBangList.GetBangListData bangItem=bang.get(0);
            holder.getbang1.bindEntity(bangItem.getInterestGroup());
            holder.getbang1.setDistance(bangItem.getDistance());
            holder.getbang1.setOnClickListener(new BangItem1ClickListener(this,bangItem));
        }else{
            holder.getbang1.setVisibility(View.GONE);
        }

        if( bang.size()>1) {
            holder.getbang2.setVisibility(View.VISIBLE);
            JSONGetBangList.GetBangListData bangItem=bang.get(1);

            holder.getbang2.bindEntity(bangItem.getInterestGroup());
            holder.getbang2.setDistance(bangItem.getDistance());
            holder.getbang2.setOnClickListener(new BangItem2ClickListener(this,bangItem));
        }else{
            holder.getbang2.setVisibility(View.GONE);
        }

        if( bang.size()>2) {
            holder.getbang3.setVisibility(View.VISIBLE);
            JSONGetBangList.GetBangListData bangItem=bang.get(2);

            holder.getbang3.bindEntity(bangItem.getInterestGroup());
            holder.getbang3.setDistance(bangItem.getDistance());
            holder.getbang3.setOnClickListener(new BangItem3ClickListener(this,bangItem));
        }else{
            holder.getbang3.setVisibility(View.GONE);
        }

        // The header opens the full groups screen.
        holder.recommendLayout.setOnClickListener(new RecommendLayoutClickListener(this));

        return view;
    }

    /**
     * Builds or rebinds a link row: the author header, counts, retry button, title, page
     * thumbnail, page title and summary with fallbacks, and the first-comment preview.
     */
    private View getLinkView(View view, int position, JSONMainList.MainlistData mainlistData) {
        MainListAdapter$LinkViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mainlist_link_item_view, null);
            holder = new MainListAdapter$LinkViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MainListAdapter$LinkViewHolder) view.getTag();
        }
        holder.avatar.loadAvatar(mainlistData.getUser().getAvatar(),
                mainlistData.getUser().getColor());

        holder.commentLayout.setVisibility(View.VISIBLE);
        holder.avatar.loadAvatar(mainlistData.getUser().getAvatar(),
                mainlistData.getUser().getColor());
        holder.name.setText(mainlistData.getUser().getNickName());

        holder.commentCount.setVisibility(View.VISIBLE);
        holder.commentCount.setText(String.valueOf(mainlistData.getContent().getCommentCount()));

        holder.commentCount.setOnClickListener(new LinkCommentClickListener(this,mainlistData));

        if (mainlistData.getPublishResult() != null && mainlistData.getPublishResult() == 2) {
            holder.sendAgain.setVisibility(View.VISIBLE);
            holder.sendAgain.setOnClickListener(new LinkSendAgainClickListener(this,mainlistData));
        } else {
            holder.sendAgain.setVisibility(View.GONE);
        }
        holder.funCount.setText(String.valueOf(mainlistData.getContent().getFunCount()));
        holder.title.setText(mainlistData.getContentSummary().getTitle());
        if (TextUtils.isEmpty(mainlistData.getContentSummary().getTitle())) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
        }

        // 70 dp in pixels for the current density, for example 210 px at density 3.0. It is used
        // as both the thumbnail's width and height.
        int size = DisplayUtils.dpToPx(context, 70);

        JSONUploadPictureResponse.PictureEntity pictureEntity = null;
        // The thumbnail is the picture entity found in the post's pictures under the summary's
        // urlImageUrl. With no pictures or no match, the mask15 drawable is loaded instead.
        if (mainlistData.getPictures() != null) {
            pictureEntity = mainlistData.getPictures().get(mainlistData.getContentSummary().getUrlImageUrl());
        }

        if (pictureEntity != null) {
            String url = pictureEntity.getUrl();
            ImageLoader.displayResized(holder.pageImage, url, size, size);
        } else {

            ImageLoader.displayResource(holder.pageImage,R.drawable.mask15);
        }

        // An empty page title falls back to the urldefaultcontent string, and an empty page
        // summary falls back to the raw URL.
        String mUrlTitle = mainlistData.getContentSummary().getUrlTitle();
        String mUrlSummary = mainlistData.getContentSummary().getUrlSummary();
        if (TextUtils.isEmpty(mUrlTitle)) {
            mUrlTitle = context.getResources().getString(R.string.urldefaultcontent);
        }
        if (TextUtils.isEmpty(mUrlSummary)) {
            mUrlSummary = mainlistData.getContentSummary().getUrl();
        }
        holder.linkDescription.setText(mUrlSummary);
        holder.linkTitle.setText(mUrlTitle);
        // This uses the same preview rule as article rows. Any missing piece hides the comment
        // block, which overrides the VISIBLE set earlier.
        if (mainlistData.getComments() != null && mainlistData.getComments().size() > 0 &&mainlistData.getComments().get(0).getComment()!=null&&mainlistData.getComments().get(0).getComment().getContent()!=null
                &&mainlistData.getComments().get(0).getUser().getNickName()!=null) {
            holder.commentUsername.setText(mainlistData.getComments().get(0).getUser().getNickName());
            holder.commentContent.setText(mainlistData.getComments().get(0).getComment().getContent());
            holder.commentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        holder.unlike.setOnClickListener(new LinkUnlikeClickListener(this,mainlistData,position,holder));


        // The row tap opens the page with the raw URL title, which may be empty, not the fallback
        // shown in the row.
        view.setOnClickListener(new LinkItemClickListener(this,mainlistData));



        holder.mainlistUserLayout.setOnClickListener(new LinkUserClickListener(this,mainlistData));

        return view;
    }

    /**
     * Base of the row listeners: the adapter they act for and the post of their row.
     */
    private abstract static class PostClickListener implements View.OnClickListener {
        /**
         * Gives the listener the context, the model and the shared slide animation.
         */
        final MainListAdapter adapter;
        /**
         * The post shown when the row was bound. Each bind installs new listeners, so a tap on a
         * recycled row acts on the post it currently shows.
         */
        final JSONMainList.MainlistData data;

        PostClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            this.adapter = adapter;
            this.data = data;
        }
    }

    /**
     * Opens the post's detail.
     */
    private static class ArticleItemClickListener extends PostClickListener {
        ArticleItemClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }

        @Override
        public void onClick(View v) {
            // Opens the detail screen by content id.
            DetailFragment.start(adapter.context, data.getContent().getId());
        }
    }

    /**
     * Inherits the detail navigation unchanged.
     */
    private static class VoteItemClickListener extends ArticleItemClickListener {
        VoteItemClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }
    }

    /**
     * Inherits the detail navigation unchanged, so a tap on the picture strip behaves like a tap
     * on the row.
     */
    private static class ImageListClickListener extends ArticleItemClickListener {
        ImageListClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }
    }

    /**
     * Opens the linked page in the app's web page.
     */
    private static class LinkItemClickListener extends PostClickListener {
        LinkItemClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }

        @Override
        public void onClick(View v) {
            CommonWebFragment.showWebPage(adapter.context, data.getContentSummary().getUrl(),
                    data.getContentSummary().getUrlTitle());
        }
    }

    /**
     * Opens the post's comments.
     */
    private static class CommentCountClickListener extends PostClickListener {
        CommentCountClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }

        @Override
        public void onClick(View v) {
            CommentDetailFragment.start(adapter.context, data.getContent().getId(), -1);
        }
    }

    /**
     * Inherits onClick unchanged.
     */
    private static class VoteCommentClickListener extends CommentCountClickListener {
        VoteCommentClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }
    }

    /**
     * Inherits onClick unchanged.
     */
    private static class LinkCommentClickListener extends CommentCountClickListener {
        LinkCommentClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }
    }

    /**
     * Opens the author's profile.
     */
    private static class UserLayoutClickListener extends PostClickListener {
        UserLayoutClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }

        @Override
        public void onClick(View v) {
            // Opens the profile by the author's user id.
            ProfileActivity.start(adapter.context, data.getUser().getId());
        }
    }

    /**
     * Inherits onClick unchanged.
     */
    private static class VoteUserClickListener extends UserLayoutClickListener {
        VoteUserClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }
    }

    /**
     * Inherits onClick unchanged.
     */
    private static class LinkUserClickListener extends UserLayoutClickListener {
        LinkUserClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }
    }

    /**
     * Publishes a failed post again from the PublishData kept for it; its progress then replaces
     * the button.
     */
    private static class SendAgainClickListener extends PostClickListener {
        SendAgainClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }

        @Override
        public void onClick(View v) {
            // Looks up the PublishData by content id. If the model has none, the tap does nothing.
            PublishData publishData = adapter.model.getPublishData(data.getContent().getId());
            if (publishData != null) {
                PublishService.start(adapter.context, publishData);
            }
        }
    }

    /**
     * Inherits the publish-again logic unchanged.
     */
    private static class VoteSendAgainClickListener extends SendAgainClickListener {
        VoteSendAgainClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }
    }

    /**
     * Inherits the publish-again logic unchanged.
     */
    private static class LinkSendAgainClickListener extends SendAgainClickListener {
        LinkSendAgainClickListener(MainListAdapter adapter, JSONMainList.MainlistData data) {
            super(adapter, data);
        }
    }

    /**
     * Tells the server the user does not like the post, slides the row out and then drops the
     * post from the list.
     */
    private static class UnlikeClickListener extends PostClickListener {
        /**
         * The view that slides out: the holder's layout for whichever row type built this
         * listener.
         */
        private final View row;

        /**
         * Article rows slide their holder's layout. The position is not kept.
         */
        UnlikeClickListener(MainListAdapter adapter, JSONMainList.MainlistData data, int position,
                            MainListAdapter$ArticleViewHolder holder) {
            this(adapter, data, holder.layout);
        }

        UnlikeClickListener(MainListAdapter adapter, JSONMainList.MainlistData data, View row) {
            super(adapter, data);
            this.row = row;
        }

        @Override
        public void onClick(View v) {
            // The dislike request is sent without waiting. onSuccess does nothing, and the row is
            // removed whatever the reply.
            ApiClient.create(MiscApi.class).dislikeContent(data.getContent().getId()).enqueue(new ApiCallback<JSONBase>(false) {
                @Override
                protected void onSuccess(JSONBase result) {
                }
            });
            // The listener is set on the shared animation just before starting it, replacing any
            // listener an earlier tap set.
            adapter.slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes the post by object, then notifyDataSetChanged makes the list rerun
                    // getCount and getItem, so the later rows move up. For example, 11 posts with
                    // both extras go from 13 rows to 12.
                    adapter.model.getMainList().remove(data);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            row.startAnimation(adapter.slideAnimation);
        }
    }

    /**
     * Vote rows slide their vote holder's layout.
     */
    private static class VoteUnlikeClickListener extends UnlikeClickListener {
        VoteUnlikeClickListener(MainListAdapter adapter, JSONMainList.MainlistData data, int position,
                                MainListAdapter$VoteViewHolder holder) {
            super(adapter, data, holder.layout);
        }
    }

    /**
     * Link rows slide their link holder's layout.
     */
    private static class LinkUnlikeClickListener extends UnlikeClickListener {
        LinkUnlikeClickListener(MainListAdapter adapter, JSONMainList.MainlistData data, int position,
                                MainListAdapter$LinkViewHolder holder) {
            super(adapter, data, holder.layout);
        }
    }

    /**
     * Listens to the vote view of a vote row; ClickToVoteView.VoteListener declares no callback.
     */
    private static class VoteListener implements ClickToVoteView.VoteListener {
        VoteListener(MainListAdapter adapter, JSONMainList.MainlistData data, MainListAdapter$VoteViewHolder holder) {
        }
    }

    /**
     * Opens the hot tag tapped in the tags row.
     */
    private static class TagItemClickListener implements AdapterView.OnItemClickListener {
        private final MainListAdapter adapter;
        private final ArrayList<JSONMainList.TagItem> tagItems;

        TagItemClickListener(MainListAdapter adapter, ArrayList<JSONMainList.TagItem> tagItems) {
            this.adapter = adapter;
            this.tagItems = tagItems;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position indexes the list kept at bind time. The detail screen gets the
            // tag id, the URL of the picture stored under the hot tag's imageUrl, the tag name and
            // the description. The pictures must hold that entry, or getUrl is called on nothing.
            JSONMainList.TagItem item = tagItems.get(position);
            HotTagDetailFragment.start(adapter.context, item.getTag().getId(),
                    item.getPictures().get(item.getHotTag().getImageUrl()).getUrl(),
                    item.getTag().getName(), item.getHotTag().getDescription());
        }
    }

    /**
     * Opens all hot tags, as the action bar's tag button does.
     */
    private static class CategoryClickListener implements View.OnClickListener {
        private final MainListAdapter adapter;

        CategoryClickListener(MainListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // Starts BaseFragActivity with the "fragment_name" extra set to HotTagsFragment's
            // class name.
            adapter.context.startActivity(new Intent(adapter.context, BaseFragActivity.class)
                    .putExtra("fragment_name", HotTagsFragment.class.getName()));
        }
    }

    /**
     * Opens the group of a slot in the groups row.
     */
    private static class BangItem1ClickListener implements View.OnClickListener {
        private final MainListAdapter adapter;
        private final JSONGetBangList.GetBangListData bangItem;

        BangItem1ClickListener(MainListAdapter adapter, JSONGetBangList.GetBangListData bangItem) {
            this.adapter = adapter;
            this.bangItem = bangItem;
        }

        @Override
        public void onClick(View v) {
            // Passes the whole group data kept for this slot.
            GetBangContentFragment.start(adapter.context, bangItem);
        }
    }

    /**
     * Slots 2 and 3 reuse slot 1's navigation and differ only by the group they keep.
     */
    private static class BangItem2ClickListener extends BangItem1ClickListener {
        BangItem2ClickListener(MainListAdapter adapter, JSONGetBangList.GetBangListData bangItem) {
            super(adapter, bangItem);
        }
    }

    private static class BangItem3ClickListener extends BangItem1ClickListener {
        BangItem3ClickListener(MainListAdapter adapter, JSONGetBangList.GetBangListData bangItem) {
            super(adapter, bangItem);
        }
    }

    /**
     * Opens the groups screen with its recommendations.
     */
    private static class RecommendLayoutClickListener implements View.OnClickListener {
        private final MainListAdapter adapter;

        RecommendLayoutClickListener(MainListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            FragmentCacheActivity.start(adapter.context, MyGetBangListFragment.class.getName(), null);
        }
    }

    /**
     * Closes the unlike hint when it is tapped.
     */
    private static class UnlikeTipDismissListener implements View.OnClickListener {
        private final PopupWindow popupWindow;

        UnlikeTipDismissListener(MainListAdapter adapter, PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            // Dismissing here ends the hint, and the stored flag keeps it from returning.
            popupWindow.dismiss();
        }
    }

    /**
     * Lets every touch reach the hint and its outside-touch dismissal.
     */
    private static class UnlikeTipTouchInterceptor implements View.OnTouchListener {
        UnlikeTipTouchInterceptor(MainListAdapter adapter) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }
}
