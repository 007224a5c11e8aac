// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): a shared web page.
package com.tencent.mm.sdk.openapi;

/** The link of a shared web page. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public final String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
