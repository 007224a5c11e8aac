/*
 * Maps an integer filter type to a GPUImage filter and to its display name. Types 0 to 6 each pick
 * a lookup-table image from the mipmap resources and wrap it in a GPUImageLookupFilter, while the
 * default filter is a plain GPUImageFilter. getFilterName uses the same numbering, with -1 naming
 * the gif_filter_yuanshi entry, so the two switches must be kept in step when a type is added.
 */
package com.quadatra.getfun.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;

/**
 * 滤镜工厂
 *
 */

public class GpuFilterFactory {

    /**
     * 取默认滤镜
     *
     * @return 滤镜
     */
    public static jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter createDefaultFilter() {
        return new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter();
    }

    public static jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter createFilter(int filterType) {
        // A new filter and a freshly decoded bitmap are created on every call; nothing is cached.
        jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter filter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter();

        Resources res = APP.getContext().getResources();
        switch (filterType) {
            case 0:
                filter.setBitmap(BitmapFactory.decodeResource(res, R.mipmap.ziran));
                break;
            case 1:
                filter.setBitmap(BitmapFactory.decodeResource(res, R.mipmap.baixi));
                break;
            case 2:
                filter.setBitmap(BitmapFactory.decodeResource(res, R.mipmap.chenfeng));
                break;
            case 3:
                filter.setBitmap(BitmapFactory.decodeResource(res, R.mipmap.moka));
                break;
            case 4:
                filter.setBitmap(BitmapFactory.decodeResource(res, R.mipmap.shenxi));
                break;
            case 5:
                filter.setBitmap(BitmapFactory.decodeResource(res, R.mipmap.wenyi));
                break;
            case 6:
                filter.setBitmap(BitmapFactory.decodeResource(res, R.mipmap.huiyi));
                break;
            // Any other type, including -1, returns a lookup filter with no bitmap set, unlike
            // createDefaultFilter.
            default:
                break;
        }

        return filter;
    }

    public static String getFilterName(int filterType) {
        Context context = APP.getContext();
        // gif_filter_yuanshi is the starting value, so -1 and any unknown type both get it.
        String name = context.getResources().getString(R.string.gif_filter_yuanshi);
        switch (filterType) {
            case -1:
                name = context.getResources().getString(R.string.gif_filter_yuanshi);
                break;
            case 0:
                name = context.getResources().getString(R.string.gif_filter_ziran);
                break;
            case 1:
                name = context.getResources().getString(R.string.gif_filter_baixi);
                break;
            case 2:
                name = context.getResources().getString(R.string.gif_filter_chenfeng);
                break;
            case 3:
                name = context.getResources().getString(R.string.gif_filter_moka);
                break;
            case 4:
                name = context.getResources().getString(R.string.gif_filter_shenxi);
                break;
            case 5:
                name = context.getResources().getString(R.string.gif_filter_wenyi);
                break;
            case 6:
                name = context.getResources().getString(R.string.gif_filter_huiyi);
                break;
            default:
                break;
        }

        return name;
    }
}
