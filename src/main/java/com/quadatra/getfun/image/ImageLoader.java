/*
 * Shows images in Fresco SimpleDraweeViews, turning a URL and an IMAGE_STYLE into a sized URL
 * through ImageUrls. initialize must run first, because it sets up Fresco with a config from
 * ImagePipelineConfigFactory and every display method builds its controller through Fresco. Each
 * load passes in the view's current controller for reuse and then sets the new one.
 */
package com.quadatra.getfun.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.image.ImageUrls.IMAGE_STYLE;
import com.quadatra.getfun.util.NetworkUtil;
import com.quadatra.getfun.view.RoundProgressBar;

public class ImageLoader {

    static Context appContext;

    /**
     * useOkHttp is unboxed, so it must not be null.
     */
    public static void initialize(Context context, Boolean useOkHttp) {
        appContext = context;
        ImagePipelineConfig config = ImagePipelineConfigFactory.createConfig(context, useOkHttp);
        if (config != null) {
            Fresco.initialize(context, config);
            hierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        }
    }

    static GenericDraweeHierarchyBuilder hierarchyBuilder;

    public static void display(SimpleDraweeView view, String url, IMAGE_STYLE style, boolean isProgressive, boolean isBig, int placeholder, boolean retry) {
        // Off Wi-Fi a big load becomes a plain one: only the styled URL is fetched, with no full
        // image or progress bar.
        if (isBig && !NetworkUtil.isWifiConnected(APP.getContext())) {
            loadImage(view, url, style, isProgressive, false, placeholder, retry);
            return;
        }
        loadImage(view, url, style, isProgressive, isBig, placeholder, retry);
    }

    public static void display(SimpleDraweeView view, String url, IMAGE_STYLE style) {
        // A placeholder of -1 means none, so an empty URL leaves the view as it was.
        loadImage(view, url, style, false, false, -1, false);
    }

    public static void display(SimpleDraweeView view, String url, IMAGE_STYLE style, boolean isPreFetch, boolean isPrefetchBig) {
        loadImage(view, url, style, isPreFetch, isPrefetchBig, -1, false);
    }

    /**
     * When both isProgressive and isBig are true, the full image is the main request. Otherwise
     * only the styled URL loads. Example: with IMAGE_SMALL the main request is url unchanged and
     * the low-res request is url plus the 112x112 suffix.
     */
    public static void loadImage(SimpleDraweeView view, String url, IMAGE_STYLE style, boolean isProgressive, boolean isBig, int placeholder, boolean retry) {
        if (TextUtils.isEmpty(url)) {
            if (placeholder != -1) {
                displayResource(view, placeholder);
            }
            return;
        }

        String formatedUrl;
        String originalUrl;

        if (isProgressive && isBig) {
            formatedUrl = ImageUrls.formatUrl(url, IMAGE_STYLE.IMAGE_ORIGINAL);
            originalUrl = ImageUrls.formatUrl(url, style);
        } else {
            formatedUrl = ImageUrls.formatUrl(url, style);
            originalUrl = "";
        }

        ImageRequestBuilder builder = buildRequest(formatedUrl);
        PipelineDraweeControllerBuilder controllerBuilder = newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(view.getController())
                .setTapToRetryEnabled(retry)
                .setAutoPlayAnimations(true);

        // The styled image is shown as a low-res preview while the full image loads
        if (isProgressive && isBig) {
            RoundProgressBar progressBar = new RoundProgressBar(appContext);
            // 10000 matches the 0 to 10000 level scale that drawables use for progress.
            progressBar.setMax(10000);

            controllerBuilder.setLowResImageRequest(buildRequest(originalUrl).build());

            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            // The bar stays on this view's hierarchy for later loads into the same view, since no
            // other path here removes it.
            hierarchy.setProgressBarImage(progressBar);
        }
        view.setController(controllerBuilder.build());
    }

    /**
     * Every URL request made here turns on EXIF auto-rotation and progressive rendering.
     */
    private static ImageRequestBuilder buildRequest(String url) {
        return ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)
                .setProgressiveRenderingEnabled(true);
    }

    public static void displayResized(SimpleDraweeView view, String url, int width, int height) {
        // Defaults: tap-to-retry off, animations played.
        displayResized(view, url, width, height, false, true);
    }

    public static void displayResized(SimpleDraweeView view, String url, int width, int height, boolean retry, boolean isAutoPlay) {
        ImageRequestBuilder builder = buildRequest(url);
        // If either side is zero or negative, no resize is asked for and the image decodes at full
        // size.
        if (width > 0 && height > 0) {
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            builder.setResizeOptions(resizeOptions);
        }

        DraweeController controller = newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(view.getController())
                .setTapToRetryEnabled(retry)
                .setAutoPlayAnimations(isAutoPlay)
                .build();
        view.setController(controller);
    }

    public static void displayResource(SimpleDraweeView view, int resId) {

        // Resource loads skip buildRequest, so they get neither the auto-rotate nor the
        // progressive flag.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithResourceId(resId)
                .build();

        DraweeController controller = newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();

        view.setController(controller);
    }

    /**
     * Fresco must be initialized before this is called.
     */
    private static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return Fresco.newDraweeControllerBuilder();
    }
}
