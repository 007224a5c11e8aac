/*
 * Adapts the library's standard player to this app's layout. getLayoutId supplies the custom
 * layout, and init re-exposes its thumb and cover as SimpleDraweeView fields and finds the
 * background view. onPrepared reports each prepared play to the optional PlayCountListener.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The feed's video player: JiecaoVideoPlayer's standard player on a layout whose thumb and cover
 * are Fresco views, with a background image behind the video, and a listener told each time a
 * play starts (to count plays).
 */
public class CustomJCVideoPlayer extends JCVideoPlayerStandard {

    /**
     * Told when the video starts playing.
     */
    public interface PlayCountListener {
        void onPlayCountPlus();
    }

    // Assigned in init, which the player's constructor runs before this class's field
    // initializers would, so these have none.
    public SimpleDraweeView thumbImageView;
    public SimpleDraweeView coverImageView;
    public SimpleDraweeView backgroundImageView;
    private PlayCountListener playCountListener;

    public CustomJCVideoPlayer(Context context) {
        super(context);
    }

    public CustomJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // These casts throw ClassCastException unless the layout's thumb and cover are
        // SimpleDraweeViews. The public fields shadow the library's fields of the same name, so
        // callers reach the Fresco type without casting.
        thumbImageView = (SimpleDraweeView) super.thumbImageView;
        coverImageView = (SimpleDraweeView) super.coverImageView;
        backgroundImageView = (SimpleDraweeView) findViewById(R.id.background);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_jc_video_player;
    }

    /**
     * Sets the video up to play inside a list.
     */
    public boolean setUp(String url, Object... objects) {
        // This overload takes no screen layout and fixes it to the list layout, for players inside
        // scrolling rows.
        return setUp(url, SCREEN_LAYOUT_LIST, objects);
    }

    public void setOnPlayCountPlusListener(PlayCountListener listener) {
        playCountListener = listener;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Fires after the library's own prepare handling; with no listener set, nothing is
        // counted.
        if (playCountListener != null) {
            playCountListener.onPlayCountPlus();
        }
    }
}
