/*
 * Stand-in for the DingTalk share SDK's web page object (com.android.dingtalk.share.ddsharemodule),
 * because the DingTalk SDK is not served by Maven Central. The address of a shared page.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
