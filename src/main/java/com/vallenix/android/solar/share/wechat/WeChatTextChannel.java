/*
 * Shares a web link with title, description and thumbnail to a WeChat friend by passing the fields
 * of a WeChatTextShareData to WechatShareUtil.shareWithWeChatSession, then stores the caller's
 * callback under the transaction id that call returns.
 */
package com.vallenix.android.solar.share.wechat;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class WeChatTextChannel extends BaseWechatChannel<WeChatTextShareData> {
    @Override
    public void share(@NotNull Activity activity,
                      @NotNull WeChatTextShareData shareData,
                      @NotNull IChannelShareCallback shareCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        Intrinsics.checkNotNullParameter(shareCallback, "shareCallback");

        String transaction = WechatShareUtil.Companion.shareWithWeChatSession(
                activity,
                shareData.getWebpageUrl(),
                shareData.getThumbImage(),
                shareData.getTitle(),
                shareData.getDescription());

        // The callback is stored only after the request has been sent; a null or empty id would
        // leave it unregistered.
        WeChatShareCallbackManager.INSTANCE.put(transaction, shareCallback);
    }
}
