// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): the picture of a post.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** A post's picture. */
public class ImageObject {

    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
