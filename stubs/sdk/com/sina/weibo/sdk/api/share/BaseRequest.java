// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): a request the app sends Weibo.
package com.sina.weibo.sdk.api.share;

/** A request to Weibo. */
public abstract class BaseRequest {
}
