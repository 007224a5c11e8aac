// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): a message the push service delivers.
package com.xiaomi.mipush.sdk;

/** A pushed message's content. */
public class MiPushMessage {

    private final String content;

    MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
