/*
 * Bundles the start reply: a StartImage with its image and link urls, a flag for the live page,
 * and the sticker package's version and download url as strings.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * What the app fetches at start: the splash image, whether to open the live page, and the current
 * sticker package (its version and where to download it).
 */
public class JSONStartImage extends JSONBase {

    private StartImage image;
    /**
     * A primitive, so a missing flag reads false.
     */
    private boolean openLivePage;
    /**
     * A string, not a number, and the class offers no ordering, so compare versions as text or
     * parse them first.
     */
    private String pictureStickerVersion;
    private String pictureStickerUrl;

    public StartImage getImage() {
        return image;
    }

    public boolean isOpenLivePage() {
        return openLivePage;
    }

    public String getPictureStickerVersion() {
        return pictureStickerVersion;
    }

    public String getPictureStickerUrl() {
        return pictureStickerUrl;
    }

    /**
     * The splash image and the link opened when it is tapped.
     */
    public static class StartImage implements Serializable {
        private String imageUrl;
        private String linkUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
