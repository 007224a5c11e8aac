/*
 * Both handleScroll entry points funnel into playVisibleVideo. That method inspects only the rows
 * currently attached to the list, so rows scrolled away are never checked.
 */
package com.quadatra.getfun.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.quadatra.getfun.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 信息流列表中视频的自动播放：Wi-Fi下播放第一个完整露出的视频，滑出屏幕的正在播放的视频被停止
 */
public class ListScrollUtil {

    /**
     * 列表滚动时调用
     *
     * @param direction   0 向上，1 向下，-1 未动（未动时不处理）
     * @param headerCount 列表头部View的个数
     */
    public static void handleScroll(Activity activity, AbsListView view, int firstVisibleItem, int direction,
                                    StickyListHeadersAdapter adapter, int headerCount) {
        if (view == null) {
            return;
        }
        // A still list (-1) triggers no check at all.
        if (direction != -1) {
            playVisibleVideo(activity, view);
        }
    }

    /**
     * 列表重新布局后（显示、刷新、跳到position后）调用
     */
    public static void handleScroll(Activity activity, StickyListHeadersListView listView,
                                    StickyListHeadersAdapter adapter, int position) {
        if (listView == null) {
            return;
        }
        // The sticky list wraps a plain list, and the wrapped list's children are the rows to
        // check.
        playVisibleVideo(activity, listView.getWrappedList());
    }

    private static void playVisibleVideo(Activity activity, ViewGroup list) {
        // Without an activity or Wi-Fi, nothing is started or stopped, not even a playing video
        // that is partly off screen.
        if (activity == null || !NetworkUtil.isWifiConnected(activity)) {
            return;
        }
        boolean started = false;
        Rect visible = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a player view return null, which fails the instanceof check.
            View view = list.getChildAt(i).findViewById(R.id.custom_videoplayer);
            if (view instanceof JCVideoPlayerStandard) {
                JCVideoPlayerStandard player = (JCVideoPlayerStandard) view;
                // getLocalVisibleRect returns false when none of the player shows. A clipped
                // player has a shorter visible height, so it does not count as whole.
                boolean whole = player.getLocalVisibleRect(visible) && visible.height() == player.getHeight();
                // started lets only the topmost whole player count; later whole players are left
                // as they are.
                if (whole && !started) {
                    started = true;
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL) {
                        // Only an idle player is started, by clicking its thumbnail; a player in
                        // any other state is left alone.
                        player.thumbImageView.performClick();
                    }
                } else if (!whole && player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    // Uses the library's release of all videos rather than stopping this player
                    // alone.
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        }
    }
}
