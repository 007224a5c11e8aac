/*
 * Turns an image URL into one for a resized variant by appending a query suffix, chosen by
 * IMAGE_STYLE, for the image server to apply. Most styles name a fixed box, such as 420x420 or
 * 1080x608. IMAGE_ORIGINAL and IMAGE_UNKNOWN return the URL unchanged.
 */
package com.quadatra.getfun.image;

public class ImageUrls {

    /**
     * Each constant picks one branch in formatUrl. The suffix in that branch holds the pixel
     * sizes.
     */
    public enum IMAGE_STYLE {
        IMAGE_3_SQUARES,
        IMAGE_MINI,
        IMAGE_MINI_PNG,
        IMAGE_SMALL,
        IMAGE_FULL_SCREEN_FIT,
        IMAGE_FULL_SCREEN_FILL,
        IMAGE_HALF_SCREEN_FIT,
        IMAGE_1TO2_SCREEN_FIT,
        IMAGE_5TO2_SCREEN_FIT,
        IMAGE_5TO4_SCREEN_FIT,
        IMAGE_4TO3_SCREEN_FIT,
        IMAGE_9TO5_SCREEN_FIT,
        IMAGE_16TO9_SCREEN_FIT,
        IMAGE_47TO20_SCREEN_FIT,
        IMAGE_SIZE_LIMIT_WIDTH,
        IMAGE_ORIGINAL,
        IMAGE_UNKNOWN
    }

    /**
     * Public and mutable, so reassigning it changes what IMAGE_SIZE_LIMIT_WIDTH appends from then
     * on. The w/600 part sets the width.
     */
    public static String sizeLimitWidthSuffix = "?imageView2/2/w/600/interlace/1/ignore-error/1";

    @Deprecated
    public static String formatJpgSuffix = "/format/jpg";
    @Deprecated
    public static String thumbnailTemplate = "?imageMogr2/auto-orient/gravity/North/thumbnail/!%1$sx%2$sr/crop/%1$sx%2$s/format/jpg/ignore-error/1";

    /**
     * Every suffix starts with '?', so url should carry no query string of its own. A null style
     * makes the switch throw NullPointerException.
     */
    public static String formatUrl(String url, IMAGE_STYLE style) {
        switch (style) {
            case IMAGE_3_SQUARES:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!420x420r/crop/420x420/ignore-error/1";
                break;
            case IMAGE_MINI:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!56x56r/crop/56x56/ignore-error/1";
                break;
            case IMAGE_MINI_PNG:
                // Unlike IMAGE_MINI there is no format/jpg step, so the image keeps its source
                // format.
                url = url + "?imageMogr2/auto-orient/gravity/North/thumbnail/!56x56r/crop/56x56/ignore-error/1";
                break;
            case IMAGE_SMALL:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!112x112r/crop/112x112/ignore-error/1";
                break;
            case IMAGE_FULL_SCREEN_FIT:
                // thumbnail/1080x gives only a width before the 1080x1920 crop.
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/1080x/crop/1080x1920/ignore-error/1";
                break;
            case IMAGE_FULL_SCREEN_FILL:
                // %3E is the percent-encoded '>'. This style asks for neither a crop nor JPEG
                // conversion.
                url = url + "?imageMogr2/auto-orient/thumbnail/1080x1920%3E/ignore-error/1";
                break;
            case IMAGE_HALF_SCREEN_FIT:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!540x900r/crop/540x900/ignore-error/1";
                break;
            case IMAGE_1TO2_SCREEN_FIT:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!540x1080r/crop/540x900/ignore-error/1";
                break;
            case IMAGE_5TO2_SCREEN_FIT:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!1080x432r/crop/1080x432/ignore-error/1";
                break;
            case IMAGE_5TO4_SCREEN_FIT:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!1080x864r/crop/1080x864/ignore-error/1";
                break;
            case IMAGE_4TO3_SCREEN_FIT:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!1080x810r/crop/1080x810/ignore-error/1";
                break;
            case IMAGE_9TO5_SCREEN_FIT:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!720x400r/crop/720x400/ignore-error/1";
                break;
            case IMAGE_16TO9_SCREEN_FIT:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!1080x608r/crop/1080x608/ignore-error/1";
                break;
            case IMAGE_47TO20_SCREEN_FIT:
                url = url + "?imageMogr2/auto-orient/format/jpg/gravity/North/thumbnail/!470x200r/crop/470x200/ignore-error/1";
                break;
            case IMAGE_SIZE_LIMIT_WIDTH:
                url = url + sizeLimitWidthSuffix;
                break;
            case IMAGE_ORIGINAL:
                // Concatenating an empty string leaves a non-null url unchanged.
                url = "" + url;
                break;
            case IMAGE_UNKNOWN:
                break;
        }
        return url;
    }
}
