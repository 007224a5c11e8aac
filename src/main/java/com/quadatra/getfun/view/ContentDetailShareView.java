/*
 * Turns a tap on one of five share buttons into a platform number and passes it to the registered
 * ShareListener; the taps reach onClick through the generated binder.
 */
package com.quadatra.getfun.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.quadatra.getfun.R;

public class ContentDetailShareView extends RelativeLayout {
  public interface ShareListener {
    void onShare(int platform);
  }

  protected ContentDetailShareView() {
    super(null);
  }

  @OnClick({R.id.weixin, R.id.weibo, R.id.qzone, R.id.weixin_circle, R.id.qq})
  public void onClick(View view) {
    // 0 weixin, 1 weixin circle, 2 weibo, 3 qq, 4 qzone
    int paltform = -1;
    // Example: a tap on R.id.weibo sets 2, and onShare(2) is called.
    switch (view.getId()) {
      case R.id.weixin:
        paltform = 0;
        break;
      case R.id.weibo:
        paltform = 2;
        break;
      case R.id.qzone:
        paltform = 4;
        break;
      case R.id.weixin_circle:
        paltform = 1;
        break;
      case R.id.qq:
        paltform = 3;
        break;
    }
    // Nothing is sent when no listener is set or when the id matched none of the five cases.
    if (shareListener != null && paltform != -1)
      shareListener.onShare(paltform);
  }

  private ShareListener shareListener;

  public void setOnShareClickListener(ShareListener shareListener) {
    this.shareListener = shareListener;
  }
}
