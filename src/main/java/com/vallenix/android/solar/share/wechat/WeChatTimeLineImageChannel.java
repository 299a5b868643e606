/*
 * Posts a local image file to the WeChat timeline through
 * WechatShareUtil.shareImageWithWeChatTimeline, then stores the callback in
 * WeChatShareCallbackManager under the transaction id that call returns, so the id can later be
 * matched to this callback.
 */
package com.vallenix.android.solar.share.wechat;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class WeChatTimeLineImageChannel extends BaseWechatTimeLineChannel<WeChatTimeLineImageShareData> {

    @Override
    public void share(@NotNull Activity activity,
                      @NotNull WeChatTimeLineImageShareData shareData,
                      @NotNull IChannelShareCallback shareCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        Intrinsics.checkNotNullParameter(shareCallback, "shareCallback");

        String transaction = WechatShareUtil.Companion.shareImageWithWeChatTimeline(
                activity, shareData.getImageFile());

        WeChatShareCallbackManager.INSTANCE.put(transaction, shareCallback);
    }
}
