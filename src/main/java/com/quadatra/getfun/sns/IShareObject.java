/*
 * Parcelable share payload whose getType returns one of the TYPE_ codes; QQ uses that code to cast
 * it to ShareImageObject or ShareWebpageObject.
 */
package com.quadatra.getfun.sns;

import android.os.Parcelable;

public interface IShareObject extends Parcelable {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_WEBPAGE = 1;
    public static final int TYPE_EMOJI = 2;
    public abstract int getType();
    public abstract boolean checkArgs();
}
