/*
 * Builds Fresco pipeline configs, one on the default network stack and one on an OkHttp client,
 * each made once and kept in a static field. Both share configureBuilder's heap-sized memory cache
 * and two disk caches. Only the OkHttp one adds progressive JPEG decoding and downsampling and
 * turns off resize and rotate for network images.
 */
package com.quadatra.getfun.image;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.squareup.okhttp.OkHttpClient;

public class ImagePipelineConfigFactory {

    private static ImagePipelineConfig defaultConfig;
    private static ImagePipelineConfig okHttpConfig;

    /**
     * Declared before memoryCacheSize so it is set first when the class loads. Swapping the two
     * would make memoryCacheSize read 0.
     */
    private static final int maxMemoryBytes = cappedMaxMemory();
    /**
     * A quarter of the capped heap: a 256 MB heap gives 64 MB, and any heap above 1 GiB gives 256
     * MB.
     */
    public static final int memoryCacheSize = maxMemoryBytes / 4;

    public static ImagePipelineConfig createConfig(Context context, Boolean useOkHttp) {
        return useOkHttp ? okHttpConfig(context) : defaultConfig(context);
    }

    private static int cappedMaxMemory() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // 1 GiB is 1,073,741,824 bytes.
        if (maxMemory > 1024 * 1024 * 1024) {
            return 1024 * 1024 * 1024;
        }
        return maxMemory;
    }

    public static ImagePipelineConfig defaultConfig(Context context) {
        // Built on the first call and returned from then on, so context is read only the first
        // time.
        if (defaultConfig == null) {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            configureBuilder(builder, context);
            defaultConfig = builder.build();
        }
        return defaultConfig;
    }

    public static ImagePipelineConfig okHttpConfig(Context context) {

        if (okHttpConfig == null) {

            // This client is the com.squareup.okhttp one, separate from ApiClient's okhttp3
            // client, so image downloads get none of its headers or cache.
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient());
            configureBuilder(builder, context);

            //支持显示渐进式JPEG图片
            builder.setProgressiveJpegConfig(new SimpleProgressiveJpegConfig());
            builder.setDownsampleEnabled(true);
            builder.setResizeAndRotateEnabledForNetwork(false);

            okHttpConfig = builder.build();
        }
        return okHttpConfig;
    }

    private static void configureBuilder(ImagePipelineConfig.Builder builder, final Context context) {

        final MemoryCacheParams memCacheParams = new MemoryCacheParams(
                memoryCacheSize,  // maxCacheSize
                Integer.MAX_VALUE,                      // maxCacheEntries
                memoryCacheSize / 2,                    // maxEvictionQueueSize;
                Integer.MAX_VALUE,                      // maxEvictionQueueEntries
                20 * ByteConstants.MB);                 // maxCacheEntrySize

        // The supplier returns the same params object on every call, so the limits are fixed when
        // the config is built.
        builder.setBitmapMemoryCacheParamsSupplier(
                new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        return memCacheParams;
                    }
                })

                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(context.getApplicationContext().getExternalCacheDir())
                        .setBaseDirectoryName("imagepipeline_cache")
                        .setMaxCacheSize(40 * ByteConstants.MB)
                        .build())

                .setSmallImageDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                        .setBaseDirectoryName("imagepipeline_cache")
                        .setMaxCacheSize(20 * ByteConstants.MB)
                        .build());
    }
}
