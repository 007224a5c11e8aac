/*
 * Binds the fourteen views of a FeedVoteView and returns an object that clears them. For each of
 * the two options these are an image, a vote icon, a cover, a bar, a count text and a voted mark,
 * plus the left and right containers. Every lookup is required, so bind must run after the layout
 * holding these ids exists. VoteViewUnbinder keeps the target until unbind nulls every field, and
 * a second unbind throws.
 */
package com.quadatra.getfun.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class FeedVoteView$$ViewBinder<T extends FeedVoteView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first, so a lookup failure below throws before the unbinder reaches the caller.
    VoteViewUnbinder<T> unbinder = createUnbinder(target);
    // Each required lookup throws when its id is missing, and the quoted label names the field in
    // that message. castView narrows the view to the field's declared type.
    target.sdvVoteViewImage1 = finder.castView(finder.<View>findRequiredView(source, R.id.sdv_vote_view_image1, "field 'sdvVoteViewImage1'"), R.id.sdv_vote_view_image1, "field 'sdvVoteViewImage1'");
    target.ivVoteViewVote1 = finder.castView(finder.<View>findRequiredView(source, R.id.iv_vote_view_vote1, "field 'ivVoteViewVote1'"), R.id.iv_vote_view_vote1, "field 'ivVoteViewVote1'");
    // The cover and bar fields are plain View, so the found view is stored without a cast.
    target.vVoteViewCover1 = finder.findRequiredView(source, R.id.v_vote_view_cover1, "field 'vVoteViewCover1'");
    target.vVoteViewVote1 = finder.findRequiredView(source, R.id.v_vote_view_vote1, "field 'vVoteViewVote1'");
    target.tvVoteViewVoteCount1 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_vote_view_vote_count1, "field 'tvVoteViewVoteCount1'"), R.id.tv_vote_view_vote_count1, "field 'tvVoteViewVoteCount1'");
    target.ivVoteViewVoted1 = finder.castView(finder.<View>findRequiredView(source, R.id.iv_vote_view_voted1, "field 'ivVoteViewVoted1'"), R.id.iv_vote_view_voted1, "field 'ivVoteViewVoted1'");
    target.sdvVoteViewImage2 = finder.castView(finder.<View>findRequiredView(source, R.id.sdv_vote_view_image2, "field 'sdvVoteViewImage2'"), R.id.sdv_vote_view_image2, "field 'sdvVoteViewImage2'");
    target.ivVoteViewVote2 = finder.castView(finder.<View>findRequiredView(source, R.id.iv_vote_view_vote2, "field 'ivVoteViewVote2'"), R.id.iv_vote_view_vote2, "field 'ivVoteViewVote2'");
    target.vVoteViewCover2 = finder.findRequiredView(source, R.id.v_vote_view_cover2, "field 'vVoteViewCover2'");
    target.vVoteViewVote2 = finder.findRequiredView(source, R.id.v_vote_view_vote2, "field 'vVoteViewVote2'");
    target.tvVoteViewVoteCount2 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_vote_view_vote_count2, "field 'tvVoteViewVoteCount2'"), R.id.tv_vote_view_vote_count2, "field 'tvVoteViewVoteCount2'");
    target.ivVoteViewVoted2 = finder.castView(finder.<View>findRequiredView(source, R.id.iv_vote_view_voted2, "field 'ivVoteViewVoted2'"), R.id.iv_vote_view_voted2, "field 'ivVoteViewVoted2'");
    // Both containers must be found here, because FeedVoteView reads their layout params right
    // after binding.
    target.leftLayout = finder.castView(finder.<View>findRequiredView(source, R.id.rl_left, "field 'leftLayout'"), R.id.rl_left, "field 'leftLayout'");
    target.rightLayout = finder.castView(finder.<View>findRequiredView(source, R.id.rl_right, "field 'rightLayout'"), R.id.rl_right, "field 'rightLayout'");
    return unbinder;
  }

  protected VoteViewUnbinder<T> createUnbinder(T target) {
    return new VoteViewUnbinder<>(target);
  }

  /**
   * Holds the bound target so that unbind can release exactly the fields set in bind.
   */
  protected static class VoteViewUnbinder<T extends FeedVoteView> implements Unbinder {
    private T target;

    protected VoteViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after release, so this guard turns a repeated unbind into an
      // IllegalStateException instead of a silent second pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * A subclass returned from createUnbinder can override this to release further fields.
     */
    protected void releaseViews(T target) {
      target.sdvVoteViewImage1 = null;
      target.ivVoteViewVote1 = null;
      target.vVoteViewCover1 = null;
      target.vVoteViewVote1 = null;
      target.tvVoteViewVoteCount1 = null;
      target.ivVoteViewVoted1 = null;
      target.sdvVoteViewImage2 = null;
      target.ivVoteViewVote2 = null;
      target.vVoteViewCover2 = null;
      target.vVoteViewVote2 = null;
      target.tvVoteViewVoteCount2 = null;
      target.ivVoteViewVoted2 = null;
      target.leftLayout = null;
      target.rightLayout = null;
    }
  }
}
