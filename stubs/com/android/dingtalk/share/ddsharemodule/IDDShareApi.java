/*
 * Stand-in for the DingTalk share SDK's API (com.android.dingtalk.share.ddsharemodule), because
 * the DingTalk SDK is not served by Maven Central. DDShareApiFactory makes the working
 * implementation: it asks the package manager about DingTalk, sends a request to DingTalk as an
 * intent, and reads DingTalk's answer back out of the intent that starts the app's callback
 * activity (see DDShareApiFactory for the extras).
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
