/*
 * A cell that shows one remote image in a Fresco SimpleDraweeView, with an overlaid GIF badge
 * ImageView; both are inflated from a layout and bound by ButterKnife at construction. setImage
 * sizes the drawee to w by h, then either hands loading to ImageLoader or, when needRetry is true,
 * builds its own Fresco controller through loadImageWithRetry and loadImageDirect. Either way it
 * ends by showing or hiding the badge. The self-built controller autoplays animations, and for
 * animated CDN images it requests the original with the styled URL as a low-res preview and a
 * round progress bar.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.detail.PreviewFragment;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.util.NetworkUtil;

import java.util.ArrayList;

public class SimpleDraweeViewWithGifTag extends RelativeLayout {
    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.gif)
    ImageView gif;
    /**
     * Null until setListener is called; the load callback checks for null before notifying.
     */
    private GifTagListener listener;

    /**
     * Used to build the RoundProgressBar shown while an original-size image loads.
     */
    private Context context;

    /**
     * Called once a final image is set with non-null ImageInfo, and only for loads this class
     * starts itself, not for loads handed to ImageLoader.
     */
    public interface GifTagListener {
        void onTagLoaded();
    }

    /**
     * Each constructor runs initView, so the children exist whether the view is made in code or
     * from XML.
     */
    public SimpleDraweeViewWithGifTag(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SimpleDraweeViewWithGifTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SimpleDraweeViewWithGifTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.simple_drawee_view_with_gif_tag, this);
        ButterKnife.bind(this);
    }

    /**
     * 设置图片
     *
     * @param isGif      是否是GIF，是的话添加“GIF”标
     * @param isCDN      GIF时是否加载原图
     * @param needRetry  为true时由本类加载图片，否则交给ImageLoader
     */
    public void setImage(int w, int h, String url, ImageUrls.IMAGE_STYLE imageStyle, boolean isGif, boolean isCDN, boolean needRetry) {
        // New RelativeLayout.LayoutParams in pixels replace the drawee's old ones, so any layout
        // rules it had from XML are dropped too.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(w, h);
        simpleDraweeView.setLayoutParams(layoutParams);
        if (needRetry) {
            // Passing -1 as placeholder means an empty url sets nothing here, and the final true
            // turns on Fresco's tap-to-retry.
            loadImageWithRetry(simpleDraweeView, url, imageStyle, isGif, isCDN, -1, true);
        } else {
            ImageLoader.display(simpleDraweeView, url, imageStyle, isGif, isCDN, -1, true);
        }
        // The badge follows isGif alone, whatever the outcome of the load.
        setGif(isGif);
    }

    /**
     * 点击打开图片预览
     */
    public void setPreviewOnClick(final Context c, final int position, final ArrayList<JSONContentList.ImageEntity> images) {
        // Replaces any earlier click listener; position and the same images list are passed to the
        // preview on each tap.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewFragment.launch(c, position, images);
            }
        });
    }

    /**
     * @param boo 是否显示GIF标签
     */
    public void setGif(boolean boo) {
        // GONE, unlike INVISIBLE, leaves the badge taking no layout space.
        if (boo) {
            gif.setVisibility(VISIBLE);
        } else {
            gif.setVisibility(GONE);
        }
    }

    /**
     * 图片加载，isCDN为true且网络判断不满足时，先不加载原图地加载一次，再按原参数加载
     */
    private void loadImageWithRetry(SimpleDraweeView imageView, String uri,
                                    ImageUrls.IMAGE_STYLE imageStyle,
                                    boolean enableAnimations,
                                    boolean isCDN,
                                    int placeHolderRes,
                                    final boolean needRetry) {

        // Example: isCDN true while off Wi-Fi gives two calls, first with isCDN false and then
        // with true; on Wi-Fi, or with isCDN false, there is only one call. Each call sets a
        // controller right away, and the second call, built with the first as its old controller,
        // is the one left on the view.
        if (isCDN && !NetworkUtil.isWifiConnected(APP.getAppContext())) {
            loadImageDirect(imageView, uri, imageStyle, enableAnimations, false, placeHolderRes, needRetry);
        }
        loadImageDirect(imageView, uri, imageStyle, enableAnimations, isCDN, placeHolderRes, needRetry);
    }


    /**
     * 加载图片
     */
    private void loadImageDirect(SimpleDraweeView imageView, String url,
                                 ImageUrls.IMAGE_STYLE imageStyle, boolean enableAnimations, boolean isCDN,
                                 int placeHolderResId, boolean needRetry) {
        // TextUtils.isEmpty is true for null as well as an empty string; in that case no request
        // is made, apart from an optional placeholder.
        if (TextUtils.isEmpty(url)) {
            if (placeHolderResId != -1) {
                ImageLoader.displayResource(imageView, placeHolderResId);
            }
        } else {
            String imageUri = null;
            String lowImageUri = "";
            // Only an animated image with isCDN gets the original-size URL plus a styled
            // thumbnail; every other case loads the styled URL alone and leaves lowImageUri
            // unused.
            if (enableAnimations && isCDN) {
                imageUri = ImageUrls.formatUrl(url, ImageUrls.IMAGE_STYLE.IMAGE_ORIGINAL);  //大图
                lowImageUri = ImageUrls.formatUrl(url, imageStyle);   //缩略图
            } else {
                imageUri = ImageUrls.formatUrl(url, imageStyle);
            }
            Uri uri = Uri.parse(imageUri);


            // Auto-rotate follows the image's orientation metadata, and progressive rendering
            // draws progressive JPEGs as data arrives.
            ImageRequestBuilder imageRequestBuilder =
                    ImageRequestBuilder.newBuilderWithSource(uri)
                            .setAutoRotateEnabled(true)
                            .setProgressiveRenderingEnabled(true);

            // Passing the current controller lets Fresco reuse it instead of allocating a new one.
            PipelineDraweeControllerBuilder builder =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequestBuilder.build())
                            .setOldController(imageView.getController())
                            .setTapToRetryEnabled(needRetry)
                            .setAutoPlayAnimations(true); //默认播放动画


            builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable imageAnimatable) {
                    notifyImageSet(id, imageInfo, imageAnimatable);
                }

                public void notifyImageSet(String id, ImageInfo imageInfo, Animatable imageAnimatable) {
                    super.onFinalImageSet(id, imageInfo, imageAnimatable);
                    // Notifies only on success with image info; onFailure below only calls the
                    // base class, so failures never reach the listener.
                    if (imageInfo != null && listener != null) {
                        listener.onTagLoaded();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            });


            if (enableAnimations && isCDN) {
                // Drawable levels run from 0 to 10000, the range Fresco uses to report progress on
                // the progress-bar image, so this max maps a finished load to the bar's maximum.
                RoundProgressBar roundProgressBar = new RoundProgressBar(context);
                roundProgressBar.setMax(10000);
                // The styled thumbnail is requested alongside the original and shown until the
                // original arrives.
                builder.setLowResImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(lowImageUri))
                        .setAutoRotateEnabled(true)
                        .setProgressiveRenderingEnabled(true)
                        .build());
                imageView.getHierarchy().setProgressBarImage(roundProgressBar);
            }

            // Setting the built controller starts the request.
            imageView.setController(builder.build());

        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setListener(GifTagListener gifTagListener) {
        this.listener = gifTagListener;
    }


}
