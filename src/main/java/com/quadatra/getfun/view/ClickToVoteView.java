package com.quadatra.getfun.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

/**
 * Fields are filled by the matching ViewBinder; each one is null before bind and after unbind.
 */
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

  /**
   * Passes a null Context to the superclass, so this constructor cannot produce a working view.
   */
  protected ClickToVoteView() {
    super(null);
  }

  public void setCanVote(boolean canVote) {
    this.canVote = canVote;
  }

  public void setOnVoteListener(VoteListener voteListener) {
    this.voteListener = voteListener;
  }
}
