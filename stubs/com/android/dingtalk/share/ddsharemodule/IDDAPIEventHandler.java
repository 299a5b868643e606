/*
 * Stand-in for the DingTalk share SDK's event handler (com.android.dingtalk.share.ddsharemodule),
 * because the DingTalk SDK is not served by Maven Central. IDDShareApi.handleIntent hands the
 * request or response DingTalk sent back to the app to it.
 */
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public interface IDDAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
