// Stand-in for the Weibo SDK (com.sina.weibo.sdk.exception): why a Weibo request failed.
package com.sina.weibo.sdk.exception;

/** A failed Weibo request, its message saying why. */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
