/*
 * Loads, resizes, rotates, crops, blurs and saves Android bitmaps, with helpers for avatars, video
 * thumbnails, view snapshots and a watermark. Decoding reads the bounds first, picks a sample size
 * with calculateInSampleSize, decodes the pixels, and then applies the EXIF angle from
 * getExifRotation through rotateBitmap, which like scaleBitmap builds its result with
 * createBitmapSafe. Several methods catch OutOfMemoryError and fall back to null or to the input
 * bitmap, so callers must handle both. Only centerCrop recycles its input; the other transforms
 * leave the source for the caller to manage.
 */
package com.quadatra.getfun.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    public static String suffix = ".60";

    /**
     * Decodes at a size bounded by a width-by-width square, in RGB_565, which uses two bytes per
     * pixel and drops alpha.
     */
    public static Bitmap loadBitmap(String imgPath, int width) {
        return decodeSampledBitmap(imgPath, width, width, Bitmap.Config.RGB_565);
    }

    /**
     * Returns null for a null path, for an undecodable file, or on OutOfMemoryError. A zero width
     * or height skips subsampling and decodes at full size.
     */
    public static Bitmap decodeSampledBitmap(String imgPath, int reqWidth, int reqHeight, Bitmap.Config preferredConfig) {
        Bitmap result = null;
        if (imgPath != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();

                if (reqWidth != 0 && reqHeight != 0) {
                    // This first pass only fills outWidth and outHeight and allocates no pixels,
                    // so the sample size can be chosen before the real decode.
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(imgPath, options);
                    options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth);
                }

                // This must be reset, or the second decode would again return only the bounds.
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = preferredConfig;

                result = BitmapFactory.decodeFile(imgPath, options);
                // Turns the pixels upright per EXIF, so photos rotated 90 or 270 degrees come back
                // with width and height swapped.
                result = rotateBitmap(result, getExifRotation(imgPath));
            } catch (OutOfMemoryError e) {
                // The message text is passed in the tag position and the error as the message, so
                // the text becomes the log tag.
                LogUtil.w("OutOfMemoryError while decodeFile", e);
            }
        }
        return result;
    }

    /**
     * Returns 0 when the file can't be read, has no orientation tag, or uses a mirrored
     * orientation. Only the three pure rotations map to 90, 180 or 270.
     */
    public static int getExifRotation(String path) {
        int rotation = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException ignore) {
        }
        if (exif != null) {
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            }
        }

        return rotation;
    }

    /**
     * Doubles the sample size while both halved dimensions, divided by it, still exceed the
     * request, so the decoded image stays above the requested size in both directions. Example:
     * 4000x3000 against 1000x1000 gives halves of 2000 and 1500. Size 1 passes, size 2 stops at
     * 750, and the result is 2, for a 2000x1500 decode.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * A 90 degree turn of a 400x300 bitmap gives 300x400, because createBitmap shifts the rotated
     * bounds back into view. Returns src unchanged for a null bitmap or a zero angle, and null on
     * OutOfMemoryError; src itself is not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap src, float degree) {
        Bitmap bmp = src;
        if (src != null && degree != 0) {
            try {
                int w = src.getWidth();
                int h = src.getHeight();
                Matrix mtx = new Matrix();
                mtx.postRotate(degree);
                bmp = createBitmapSafe(src, 0, 0, w, h, mtx, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bmp = null;
            }
        }
        return bmp;
    }

    /**
     * Returns source itself when width or height is not positive, or when createBitmap runs out of
     * memory or rejects the region. A null result therefore never signals failure here.
     */
    public static Bitmap createBitmapSafe(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
        Bitmap b = source;
        if (width > 0 && height > 0) {
            try {
                b = Bitmap.createBitmap(source, x, y, width, height, m, filter);
            } catch (OutOfMemoryError e) {
                LogUtil.w("OutOfMemoryError while createBitmap", e);
            } catch (IllegalArgumentException e) {

            }
        }
        return b;
    }

    /**
     * Writes JPEG with quality from 0 to 100 whatever the path's extension. Errors are printed and
     * swallowed, so the caller gets no sign of failure.
     */
    public static void saveBitmap(Bitmap bm, String path, int quality) {
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(path);
            bm.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stretches to exactly width x height without keeping the aspect ratio: 200x100 to 100x100
     * scales x by 0.5 and y by 1.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }

        int w = src.getWidth();
        int h = src.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) width / w, (float) height / h);
        return createBitmapSafe(src, 0, 0, w, h, m, true);
    }

    /**
     * Copies rect of src into a new RGB_565 bitmap of the rect's size, losing alpha. If that
     * bitmap can't be allocated, the uncropped src is returned.
     */
    public static Bitmap cropBitmap(Bitmap src, Rect rect) {
        int w = rect.right - rect.left;
        int h = rect.bottom - rect.top;
        Bitmap ret = createEmptyBitmap(w, h, Bitmap.Config.RGB_565);
        if (ret != null) {
            RectF dst = new RectF(0, 0, w, h);
            Canvas canvas = new Canvas(ret);
            canvas.drawBitmap(src, rect, dst, new Paint());
        } else {
            return src;
        }
        return ret;
    }

    /**
     * Returns null instead of throwing when memory runs out.
     */
    public static Bitmap createEmptyBitmap(int width, int height, Bitmap.Config cfg) {
        Bitmap b = null;
        try {
            b = Bitmap.createBitmap(width, height, cfg);
        } catch (OutOfMemoryError e) {
            LogUtil.w("OutOfMemoryError while createBitmap", e);
            b = null;
        }
        return b;
    }

    /**
     * Scales and crops source to fill width x height without distortion. vScale and hScale are the
     * source-to-target ratios of width and height, and the larger one marks the axis with excess
     * pixels.
     */
    public static Bitmap centerCrop(Bitmap source, int width, int height) {
        if (source == null || width == 0 || height == 0) {
            return null;
        }

        Bitmap result = null;
        try {
            int sourceWidth = source.getWidth();
            int sourceHeight = source.getHeight();
            float vScale = (float) sourceWidth / width;
            float hScale = (float) sourceHeight / height;
            if (vScale == 1.0f && hScale == 1.0f) {
                result = source;
            } else {
                // Equal ratios need no crop, so source is returned as is, at its own size rather
                // than at width x height.
                if (vScale == hScale) {
                    result = source;
                } else if (vScale > hScale) {
                    // Trims the excess width equally from both sides, so the crop is centered,
                    // then scales it to the requested size. Example: 1000x500 to 100x100
                    // gives hScale 5, w = 1000 - round(250)*2 = 500.
                    int w = sourceWidth - Math.round((sourceWidth - hScale * width) / 2) * 2;
                    Matrix m = new Matrix();
                    m.postScale((float) width / w, (float) height / sourceHeight);
                    result = Bitmap.createBitmap(source, (sourceWidth - w) / 2, 0, w, sourceHeight, m, true);
                } else {
                    // Mirrors the width branch on the other axis: 500x1000 to 100x100 gives vScale
                    // 5 and h = 1000 - round(250)*2 = 500, taken from y = 250.
                    int h = sourceHeight - Math.round((sourceHeight - vScale * height) / 2) * 2;
                    Matrix m = new Matrix();
                    m.postScale((float) width / sourceWidth, (float) height / h);
                    result = Bitmap.createBitmap(source, 0, (sourceHeight - h) / 2, sourceWidth, h, m, true);
                }
            }
        } catch (Exception ignored) {
            // Any exception, such as a rejected region, yields null.
            result = null;
        } finally {
            // Source is recycled whenever it is not the returned bitmap, failure included, so
            // callers must not use it afterwards unless it came back.
            if (source != null && source != result) {
                source.recycle();
            }
        }

        return result;
    }

    /**
     * Draws the centred square of src (or srcRect when given) on a square filled with
     * backgroundColor, clipped to a circle when round is true.
     */
    public static Bitmap toAvatarBitmap(Bitmap src, Rect srcRect, boolean round, int backgroundColor) {
        // The square's side is the shorter source side: a 300x200 source gives 200, with a default
        // srcRect of (50, 0, 250, 200).
        int size = Math.min(src.getWidth(), src.getHeight());
        if (srcRect == null) {
            srcRect = new Rect((src.getWidth() - size) / 2, (src.getHeight() - size) / 2,
                    (src.getWidth() + size) / 2, (src.getHeight() + size) / 2);
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The fill comes before the clip, so the corners outside the circle keep backgroundColor.
        canvas.drawColor(backgroundColor);
        if (round) {
            Path circle = new Path();
            circle.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        // A given srcRect is stretched to fit the square, and FILTER_BITMAP_FLAG smooths that
        // scaling.
        canvas.drawBitmap(src, srcRect, new Rect(0, 0, size, size), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Blurs the bitmap in place with the RenderScript blur intrinsic and returns the same object.
     * U8_4 means four bytes per pixel, so ARGB_8888 input is expected, and setRadius accepts
     * values above 0 up to 25.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float radius) {
        RenderScript renderScript = RenderScript.create(APP.getContext());
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Type t = input.getType();
        Allocation output = Allocation.createTyped(renderScript, t);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.forEach(output);
        // Writes the blurred pixels back over the input bitmap's own contents.
        output.copyTo(bitmap);

        input.destroy();
        output.destroy();
        scriptIntrinsicBlur.destroy();
        // t is not destroyed here: input, made from the bitmap, owns its type and destroyed it.
        renderScript.destroy();
        return bitmap;
    }

    /**
     * Returns a path to an image no wider than about 1080 pixels. GIF paths, matched by substring,
     * and images up to 1080 wide return the path itself. Wider images are subsampled, turned
     * upright and written as a quality-70 JPEG to a new, time-named cache file. Any failure
     * returns null.
     */
    public static String compressImage(String path) {
        String result;
        if (TextUtils.isEmpty(path) || (!path.contains(".gif") && !path.contains(".GIF"))) {
            result = null;
            try {
                result = AppHelper.getCacheFilePath(APP.getInstance(), "temp", System.currentTimeMillis() + ".jpg");
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opt);
                opt.inSampleSize = 1;
                if (opt.outWidth > 1080) {
                    // Example: an image 3000 wide gives round(2.78) = 3.
                    opt.inSampleSize = Math.round(opt.outWidth / 1080f);
                    opt.inJustDecodeBounds = false;
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
                    bitmap = BitmapUtil.rotateBitmap(bitmap, BitmapUtil.getExifRotation(path));
                    FileOutputStream fos = new FileOutputStream(result);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                    fos.close();
                } else {
                    result = path;
                }
            } catch (Exception | OutOfMemoryError ignore) {
                result = null;
            }
        } else {
            result = path;
        }
        return result;
    }

    /**
     * Returns null when the decoded bytes are not an image. Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    public static Bitmap decodeBase64(String source) {
        byte[] bytes = Base64.decode(source, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * kind selects the frame size that createVideoThumbnail produces. extractThumbnail then
     * center-crops that frame to width x height and, through OPTIONS_RECYCLE_INPUT, recycles the
     * intermediate frame.
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = null;

        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = null;
         view.setDrawingCacheEnabled(true);
         // Measures and lays out the view at its current size, so the cache matches what is shown
         // on screen.
         view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(),
         View.MeasureSpec.EXACTLY), View.MeasureSpec
         .makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
         view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
         view.buildDrawingCache();
         // The cache is copied because disabling it on the next line releases the cached bitmap.
         bitmap = Bitmap.createBitmap(view.getDrawingCache());
         view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Scales the bundled watermark to a fifth of width, keeping its aspect ratio; the height
     * argument is ignored and recomputed. Example: width 1080 with a 400x100 image gives 216x54.
     * Returns null if decoding runs out of memory.
     */
    public static Bitmap createWatermark(int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(APP.getContext().getResources(), R.mipmap.watermark);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }

        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        width = width / 5;

        height = width * sourceHeight / sourceWidth;
        bitmap = scaleBitmap(bitmap, width, height);
        return bitmap;
    }
}
