// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): the text of a post.
package com.sina.weibo.sdk.api;

/** A post's text. */
public class TextObject {

    public String text;
}
