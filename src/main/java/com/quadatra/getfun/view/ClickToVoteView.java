package com.quadatra.getfun.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ClickToVoteView extends RelativeLayout {
  public interface VoteListener {
  }
  @BindView(R.id.imageLeft)
  SimpleDraweeView imageLeft;
  @BindView(R.id.imageRight)
  SimpleDraweeView imageRight;
  @BindView(R.id.voteProgress)
  ProgressBar voteProgress;
  @BindView(R.id.progressCount)
  TextView progressCount;
  @BindView(R.id.progressCountLaytout)
  View progressCountLaytout;
  @BindView(R.id.titleLeft)
  TextView titleLeft;
  @BindView(R.id.titleRight)
  TextView titleRight;
  @BindView(R.id.voteLeftIcon)
  ImageView voteLeftIcon;
  @BindView(R.id.voteRightIcon)
  ImageView voteRightIcon;
  @BindView(R.id.pictureLayout)
  LinearLayout imageLayout;

  private boolean canVote;

  private VoteListener voteListener;

  protected ClickToVoteView() {
    super(null);
  }

  /**
   * Used when inflated from a layout; the option views are the layout's children.
   */
  public ClickToVoteView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binds the fields only once the layout's children exist.
    ButterKnife.bind(this);
  }

  /**
   * Shows the two options of a vote: titles and pictures (an option's imageUrl is a key of
   * pictures, or the file:// path of a post still uploading). relatedId is the id of the option
   * the user voted for ("0" when none); once there is one, the split of the votes shows and that
   * option is marked. contentId is not used here.
   */
  public void setVoteData(ArrayList<JSONMainList.VoteItem> voteItems, HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures, String contentId, String relatedId) {
    // voteItems needs at least two entries: index 0 fills the left side, index 1 the right, and
    // any further items are ignored.
    JSONMainList.VoteItem left = voteItems.get(0);
    JSONMainList.VoteItem right = voteItems.get(1);
    titleLeft.setText(left.getTitle());
    titleRight.setText(right.getTitle());
    String leftUrl = pictureUrl(left, pictures);
    String rightUrl = pictureUrl(right, pictures);
    // The picture row shows only when both sides resolve to a URL; if either side lacks one, the
    // whole row is GONE.
    boolean hasPictures = !TextUtils.isEmpty(leftUrl) && !TextUtils.isEmpty(rightUrl);
    imageLayout.setVisibility(hasPictures ? VISIBLE : GONE);
    if (hasPictures) {
      showPicture(imageLeft, leftUrl);
      showPicture(imageRight, rightUrl);
    }
    // A null, empty or "0" relatedId means no vote; the bar and the count then stay hidden, though
    // they are still filled below.
    boolean voted = !TextUtils.isEmpty(relatedId) && !"0".equals(relatedId);
    voteProgress.setVisibility(voted ? VISIBLE : GONE);
    progressCountLaytout.setVisibility(voted ? VISIBLE : GONE);
    int total = left.getSupportCount() + right.getSupportCount();
    // The max is at least 1, so a vote with no supports still gets a valid bar. Example: counts 3
    // and 1 give max 4, progress 3 and "4投票"; counts 0 and 0 give max 1 and progress 0.
    voteProgress.setMax(Math.max(total, 1));
    voteProgress.setProgress(left.getSupportCount());
    progressCount.setText(total + "投票");
    // An option is marked only when its id equals relatedId, so neither side is marked if
    // relatedId matches neither.
    voteLeftIcon.setVisibility(voted && relatedId.equals(left.getId()) ? VISIBLE : GONE);
    voteRightIcon.setVisibility(voted && relatedId.equals(right.getId()) ? VISIBLE : GONE);
  }

  /** A local post without pictures carries "file://null". */
  private static String pictureUrl(JSONMainList.VoteItem item, HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures) {
    // imageUrl is first tried as a key into pictures; a null map skips the lookup.
    JSONUploadPictureResponse.PictureEntity picture = pictures == null ? null : pictures.get(item.getImageUrl());
    if (picture != null) {
      return picture.getUrl();
    }
    return "file://null".equals(item.getImageUrl()) ? null : item.getImageUrl();
  }

  private static void showPicture(SimpleDraweeView view, String url) {
    // Local files are decoded to a square of half the screen width (a 1080-wide screen gives
    // 540×540); remote URLs use the half-screen image style.
    if (url.startsWith("file://")) {
      int size = DeviceInfo.getScreenWidth() / 2;
      ImageLoader.displayResized(view, url, size, size);
    } else {
      ImageLoader.display(view, url, ImageUrls.IMAGE_STYLE.IMAGE_HALF_SCREEN_FIT);
    }
  }

  public void setCanVote(boolean canVote) {
    this.canVote = canVote;
  }

  public void setOnVoteListener(VoteListener voteListener) {
    this.voteListener = voteListener;
  }
}
