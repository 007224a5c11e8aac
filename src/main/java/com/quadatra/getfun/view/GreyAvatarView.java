/*
 * Shows a user avatar as a circle with a colored border. Construction inflates the layout, finds
 * the inner SimpleDraweeView and sets a default-avatar placeholder. A load call then sets circular
 * rounding with a 2dp border in the given color and hands the URL and image style to ImageLoader.
 * loadAvatar is the same call with the small image style.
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
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.util.DeviceInfo;

public class GreyAvatarView extends RelativeLayout {

    private SimpleDraweeView avatar;

    /**
     * Gives callers the inner view, for example to change its hierarchy further.
     */
    public SimpleDraweeView getAvatar() {
        return avatar;
    }

    public GreyAvatarView(Context context) {
        super(context);
        initView();
    }

    public GreyAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GreyAvatarView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.avatar_view_layout, this);
        avatar = (SimpleDraweeView) findViewById(R.id.myavatar);
        // The placeholder uses CENTER_INSIDE, so it is shrunk to fit the view but never enlarged.
        Drawable placeholder = getResources().getDrawable(R.mipmap.default_avatar);
        avatar.getHierarchy().setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_INSIDE);
    }

    public void loadAvatar(String avatarUrl, String frameColor)
    {
        loadAvatarSized(avatarUrl, frameColor, ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
    }

    public void loadAvatarSized(String avatarUrl, String frameColor, ImageUrls.IMAGE_STYLE sty) {
        RoundingParams roundingParams = new RoundingParams();
        // A null or empty frameColor falls back to "#00000000", which is fully transparent and so
        // hides the border. Any other value must be a color string that Color.parseColor accepts,
        // such as "#RRGGBB", or it throws IllegalArgumentException.
        int colorInt = Color.parseColor(TextUtils.isEmpty(frameColor) ? "#00000000" : frameColor);
        roundingParams.setBorder(colorInt, DeviceInfo.dpToPx(2));
        roundingParams.setRoundAsCircle(true);
        // Rounding is set again on every load, so a later call with another color replaces the
        // border color.
        avatar.getHierarchy().setRoundingParams(roundingParams);
        ImageLoader.loadImage(avatar, avatarUrl, sty, false,false, R.mipmap.default_avatar,false);
    }

}
