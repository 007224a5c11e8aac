/*
 * Describes one image for the share flow. getType picks emoji or plain image from isGif alone, and
 * checkArgs accepts the object once a local path or a link is set. The Parcelable members let it
 * travel inside an Intent, writing and reading the four fields in the same order.
 */
package com.quadatra.getfun.sns;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A picture to share, from a file (imagePath) or else a link (imageUrl). A GIF (isGif) goes to
 * WeChat as an emoji, with thumbPath as its still preview.
 */
public class ShareImageObject implements IShareObject {

    public String imagePath;
    public String imageUrl;
    public String thumbPath;
    public boolean isGif;

    public ShareImageObject() {
    }

    @Override
    public int getType() {
        return isGif ? TYPE_EMOJI : TYPE_IMAGE;
    }

    @Override
    public boolean checkArgs() {
        // Either source is enough: a path with no link passes, and so does a link with no path.
        // Both null or empty fail.
        return !TextUtils.isEmpty(imagePath) || !TextUtils.isEmpty(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeString(thumbPath);
        // Stored as 1 or 0; the reading constructor treats only 1 as true.
        dest.writeInt(isGif ? 1 : 0);
    }

    /**
     * Must read in exactly the order writeToParcel writes, or values land in the wrong fields.
     */
    private ShareImageObject(Parcel in) {
        imagePath = in.readString();
        imageUrl = in.readString();
        thumbPath = in.readString();
        isGif = in.readInt() == 1;
    }

    public static final Parcelable.Creator<ShareImageObject> CREATOR = new Parcelable.Creator<ShareImageObject>() {
        @Override
        public ShareImageObject createFromParcel(Parcel in) {
            return new ShareImageObject(in);
        }

        @Override
        public ShareImageObject[] newArray(int size) {
            return new ShareImageObject[size];
        }
    };
}
