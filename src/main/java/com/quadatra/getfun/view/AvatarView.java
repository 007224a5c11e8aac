/*
 * Shows a circular avatar image in a Fresco SimpleDraweeView inflated from R.layout.avatar_view.
 * Construction inflates the layout, installs the default avatar as placeholder and fixes a 28dp
 * default size. loadAvatar and loadAvatarSized then set round-as-circle RoundingParams with a 2dp
 * colored border and hand the url to ImageLoader for a square resized load.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.util.DisplayUtils;

public class AvatarView extends RelativeLayout {
    private SimpleDraweeView avatar;
    /**
     * Default square load size in pixels, 28dp converted once at construction for the current
     * display density.
     */
    private int avatarSize;

    public AvatarView(Context context) {
        super(context);
        initView();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.avatar_view, this);
        avatar = (SimpleDraweeView) findViewById(R.id.avatar_image);

        // The placeholder shows while the url loads, scaled with CENTER_INSIDE so it fits inside
        // the bounds without cropping.
        Drawable drawable = getResources().getDrawable(R.mipmap.default_avatar);
        GenericDraweeHierarchy hierarchy = avatar.getHierarchy();
        hierarchy.setPlaceholderImage(drawable, ScalingUtils.ScaleType.CENTER_INSIDE);
        avatarSize = DisplayUtils.dpToPx(getContext(), 28f);
    }

    public SimpleDraweeView getAvatar() {
        return avatar;
    }

    public void loadAvatar(String url, String colorStr) {
        loadAvatarSized(url, colorStr, avatarSize);
    }

    /**
     * size is passed as both width and height to ImageLoader.displayResized. An empty or null
     * colorStr falls back to an ARGB string with zero alpha, which gives an invisible border. Any
     * other string must parse with Color.parseColor, which throws IllegalArgumentException
     * otherwise.
     */
    public void loadAvatarSized(String url, String colorStr, int size) {
        RoundingParams roundingParams = new RoundingParams();
        if (TextUtils.isEmpty(colorStr)) {
            colorStr = "#00000000";
        }
        roundingParams.setBorder(Color.parseColor(colorStr), DisplayUtils.dpToPx(getContext(), 2f));
        roundingParams.setRoundAsCircle(true);
        avatar.getHierarchy().setRoundingParams(roundingParams);
        ImageLoader.displayResized(avatar, url, size, size);
    }
}
