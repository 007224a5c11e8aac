// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): what a share sends.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

/** A shared web page, image or emoji with its title, description and thumbnail. */
public class WXMediaMessage {

    /** The shared thing: WXWebpageObject, WXImageObject or WXEmojiObject. */
    public interface IMediaObject {
    }

    public final IMediaObject mediaObject;
    public String title;
    public String description;
    public Bitmap thumbImage;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap thumb) {
        thumbImage = thumb;
    }
}
