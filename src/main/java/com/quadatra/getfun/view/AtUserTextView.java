/*
 * Renders a comment line as styled text in which the commenter, an optional replyer and every
 * occurrence of each mentioned name become tappable. renderContent builds the string as
 * "commenter回复replyer:content" or "commenter:content" and spans the names at known offsets. It
 * then searches the whole string for each userSpan key and spans every match. Each span's listener
 * checks whether the clicked id is the logged-in user's: if so it opens MyProfileFragment,
 * otherwise the other user's profile. Setting LinkMovementMethod at the end is what lets the spans
 * receive taps.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtUserTextView extends TextView {

  public AtUserTextView(Context context) {
    super(context);
  }

  public AtUserTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AtUserTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * userSpan must not be null; each key is matched as literal text, including any regex
   * metacharacters it contains.
   */
  public void renderContent(String content, HashMap<String, String> userSpan, String commenterName, String commenterUserId, String replyerName, String replyerUserId) {

    SpannableString spannableString;
    // With no commenterName the replyer arguments are ignored and content is shown as is; only the
    // mention spans are added. Example: commenter "A", replyer "B" and content "hi" give
    // "A回复B:hi", a commenter span over [0,1) and a replyer span over [3,4), because "回复" is two
    // chars long.
    if (!TextUtils.isEmpty(commenterName)) {
      if (!TextUtils.isEmpty(replyerName))
        spannableString = new SpannableString(commenterName + "回复" + replyerName + ":" + content);
      else
        spannableString = new SpannableString(commenterName + ":" + content);

      spannableString.setSpan(new AtUserSpan(commenterUserId, new UserClickListener() {
        @Override
        public void onUserClick(String userId) {
          if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId))
            FragmentCacheActivity.startFragment(getContext(), MyProfileFragment.class.getName(), null);
          else
            OthersProfileFragment.start(getContext(), userId);
        }
      }), 0, commenterName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      if (!TextUtils.isEmpty(replyerName))
        spannableString.setSpan(new AtUserSpan(replyerUserId, new UserClickListener() {
          @Override
          public void onUserClick(String userId) {
            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId))
              FragmentCacheActivity.startFragment(getContext(), MyProfileFragment.class.getName(), null);
            else
              OthersProfileFragment.start(getContext(), userId);
          }
        }), commenterName.length() + "回复".length(), commenterName.length() + "回复".length() + replyerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    } else {
      spannableString = new SpannableString(content);
    }

    // Keys are searched in the whole built string, the "name回复name:" prefix included, so a key
    // equal to the commenter's name also matches inside the prefix.
    for (Map.Entry<String, String> entry : userSpan.entrySet()) {
      String userName = entry.getKey();
      Pattern p = Pattern.compile(Pattern.quote(userName));
      Matcher m = p.matcher(spannableString.toString());
      int start = 0;
      // Each search resumes at the end of the previous match, so matches never overlap: key "ab"
      // in "ababab" gives spans [0,2), [2,4) and [4,6).
      while (m.find(start)) {
        start = m.end();
        String key = m.group();
        // The span covers exactly the matched text: it ends at m.end() and starts key.length()
        // before that.
        spannableString.setSpan(new AtUserSpan(entry.getValue(), new UserClickListener() {
          @Override
          public void onUserClick(String userId) {
            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId))
              FragmentCacheActivity.startFragment(getContext(), MyProfileFragment.class.getName(), null);
            else
              OthersProfileFragment.start(getContext(), userId);
          }
        }), start - key.length(), start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    setText(spannableString);
    // Without a movement method a ClickableSpan is only drawn and its onClick never fires.
    setMovementMethod(LinkMovementMethod.getInstance());
  }


  /**
   * Carries the user id for one span and passes it to its listener when the span is tapped.
   */
  public static class AtUserSpan extends ClickableSpan {
    private String userId;
    private UserClickListener listener;

    public AtUserSpan(String userId, UserClickListener listener) {
      this.userId = userId;
      this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      // Every span gets the same fixed link color and no underline, whatever the TextView's own
      // link style is.
      ds.setColor(Color.parseColor("#6681c0"));
      ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
      // A span with a null listener does nothing on tap.
      if (listener != null)
        listener.onUserClick(userId);
    }
  }

  public interface UserClickListener {
    void onUserClick(String userId);
  }

}
