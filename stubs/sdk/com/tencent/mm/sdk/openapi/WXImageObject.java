// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): a shared picture.
package com.tencent.mm.sdk.openapi;

/** The file of a shared picture. */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imagePath;
}
