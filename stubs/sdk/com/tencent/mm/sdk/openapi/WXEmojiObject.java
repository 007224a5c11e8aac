// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): a shared GIF (emoji).
package com.tencent.mm.sdk.openapi;

/** The file of a shared GIF. */
public class WXEmojiObject implements WXMediaMessage.IMediaObject {

    public final String emojiPath;

    public WXEmojiObject(String emojiPath) {
        this.emojiPath = emojiPath;
    }
}
