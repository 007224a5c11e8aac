/*
 * Binds each view field of a CommentInputView to a view found by id in the given source, and
 * returns an Unbinder that later nulls the same fields. Each lookup goes through findRequiredView,
 * so a missing id fails the bind with the quoted field name in the message. castView converts the
 * found view to the field's declared type. Plain View fields take the found view as is. The
 * returned unbinder keeps the target until unbind runs, and it can run only once.
 */
package com.quadatra.getfun.view.commentinput;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class CommentInputView$$ViewBinder<T extends CommentInputView> implements ViewBinder<T> {

  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so that a subclass can return an unbinder whose clearFields also
    // nulls fields of its own.
    CommentInputUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.emotion, "field 'mEmotion'");
    target.mEmotion = finder.castView(view, R.id.emotion, "field 'mEmotion'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view = finder.findRequiredView(source, R.id.edt_comment_input, "field 'editText'");
    target.editText = finder.castView(view, R.id.edt_comment_input, "field 'editText'");
    view = finder.findRequiredView(source, R.id.media_layout, "field 'mMediaLayout'");
    // mMediaLayout, mEmotionLayout, mPictureLayout and mAddPictureIconLayout are declared as plain
    // View, so the found view is assigned without castView.
    target.mMediaLayout = view;
    view = finder.findRequiredView(source, R.id.emoji, "field 'mEmojiEmotion'");
    target.mEmojiEmotion = finder.castView(view, R.id.emoji, "field 'mEmojiEmotion'");
    view = finder.findRequiredView(source, R.id.getfun_emotion, "field 'mGetfunEmotion'");
    target.mGetfunEmotion = finder.castView(view, R.id.getfun_emotion, "field 'mGetfunEmotion'");
    view = finder.findRequiredView(source, R.id.emotion_layout, "field 'mEmotionLayout'");
    target.mEmotionLayout = view;
    view = finder.findRequiredView(source, R.id.picture_layout, "field 'mPictureLayout'");
    target.mPictureLayout = view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mEmotionPager'");
    target.mEmotionPager = finder.castView(view, R.id.pager, "field 'mEmotionPager'");
    view = finder.findRequiredView(source, R.id.pictureCount, "field 'pictureCount'");
    target.pictureCount = finder.castView(view, R.id.pictureCount, "field 'pictureCount'");
    view = finder.findRequiredView(source, R.id.pictureCountIcon, "field 'pictureCountIcon'");
    target.pictureCountIcon = finder.castView(view, R.id.pictureCountIcon, "field 'pictureCountIcon'");
    view = finder.findRequiredView(source, R.id.pictureGrid, "field 'pictureGrid'");
    target.pictureGrid = finder.castView(view, R.id.pictureGrid, "field 'pictureGrid'");
    view = finder.findRequiredView(source, R.id.picture, "field 'mPicture'");
    target.mPicture = finder.castView(view, R.id.picture, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.page_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.page_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.pictureLayout, "field 'mAddPictureIconLayout'");
    target.mAddPictureIconLayout = view;
    return unbinder;
  }

  protected CommentInputUnbinder<T> createUnbinder(T target) {
    return new CommentInputUnbinder<>(target);
  }

  protected static class CommentInputUnbinder<T extends CommentInputView> implements Unbinder {
    private T target;

    protected CommentInputUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target already null and throws, so each unbinder clears its fields once.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      // Dropping the reference after clearing is what arms the check above, and the unbinder stops
      // holding the view.
      target = null;
    }

    /**
     * Nulls exactly the 15 fields that bind sets, so a binding added to bind needs a matching line
     * here.
     */
    protected void clearFields(T target) {
      target.mEmotion = null;
      target.send = null;
      target.editText = null;
      target.mMediaLayout = null;
      target.mEmojiEmotion = null;
      target.mGetfunEmotion = null;
      target.mEmotionLayout = null;
      target.mPictureLayout = null;
      target.mEmotionPager = null;
      target.pictureCount = null;
      target.pictureCountIcon = null;
      target.pictureGrid = null;
      target.mPicture = null;
      target.mIndicator = null;
      target.mAddPictureIconLayout = null;
    }
  }
}
