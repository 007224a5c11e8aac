/*
 * Writes camera or frame bytes to files under the DCIM/Camera/GetFun/gifTemp tree and returns the
 * written path, or null. All state is static: createTempDir points the shared tempDir at a new
 * timestamp-named subfolder. Later saveImage calls for JPEG and YUV data write there until the
 * next createTempDir call, while raw data goes to one fixed raw folder.
 */
package com.quadatra.getfun.module.pickphotos;

import android.content.ContentResolver;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

    private static final String dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
    private static final String gifTempDir = dcimDir + "/Camera/GetFun/gifTemp";
    private static final String rawTempDir = dcimDir + "/Camera/GetFun/gifTemp/raw";

    /**
     * Until createTempDir is called, JPEG output lands directly in gifTempDir.
     */
    private static String tempDir = gifTempDir;

    public static void createTempDir() {
        // The folder name is the current time in milliseconds, so two calls within the same
        // millisecond give the same folder.
        tempDir = gifTempDir + "/" + System.currentTimeMillis();
    }

    public static String getTempDir() {
        return tempDir;
    }

    public static String saveImage(ContentResolver resolver, String title, String format, long date, int orientation, byte[] data, int width, int height) {
        String suffix = ".jpg";
        String dir = tempDir;
        // The format picks suffix and folder: null or "jpeg" give .jpg in tempDir, "raw" gives
        // .raw in rawTempDir, and "yuv420sp" gives .jpg in tempDir. Any other value returns null
        // without writing. Matching ignores case, so format "RAW" with title "a" gives rawTempDir
        // + "/a.raw".
        if (format == null || format.equalsIgnoreCase("jpeg")) {
            suffix = ".jpg";
            dir = tempDir;
        } else if (format.equalsIgnoreCase("raw")) {
            suffix = ".raw";
            dir = rawTempDir;
        } else if (format.equalsIgnoreCase("yuv420sp")) {
            suffix = ".jpg";
            dir = tempDir;
        } else {
            return null;
        }
        String path = dir + "/" + title + suffix;
        if (format != null && format.equalsIgnoreCase("yuv420sp")) {
            BufferedOutputStream bos = null;
            try {
                File dirFile = new File(dir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                bos = new BufferedOutputStream(new FileOutputStream(path));
                // The data is read as NV21 with the given width and height, and the full frame is
                // compressed at JPEG quality 100.
                YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
                image.compressToJpeg(new Rect(0, 0, width, height), 100, bos);
                bos.flush();
            } catch (Exception e) {
                // Any failure while creating or writing the file ends in null instead of a path.
                return null;
            } finally {
                try {
                    bos.close();
                } catch (Exception e) {

                }
            }
        } else {
            FileOutputStream fos = null;
            try {
                File dirFile = new File(dir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                fos = new FileOutputStream(path);
                // JPEG and raw bytes are written unchanged; the suffix is the only difference
                // between them.
                fos.write(data);
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    fos.close();
                } catch (Exception e) {

                }
            }
        }
        return path;
    }
}
