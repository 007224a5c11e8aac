// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): what a Weibo share posts.
package com.sina.weibo.sdk.api;

/** The text and, if any, the picture of a post. */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
