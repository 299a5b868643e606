/*
 * Stand-in for the DingTalk share SDK's request base (com.android.dingtalk.share.ddsharemodule),
 * because the DingTalk SDK is not served by Maven Central. mTransaction identifies the request;
 * DingTalk's answer carries it back.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
    public String mTransaction;

    public abstract int getType();
}
