/*
 * Shares a web link card to the WeChat timeline: the title, description, URL and thumbnail from
 * WeChatTimeLineTextShareData go to WechatShareUtil.shareWithWeChatTimeline, and the callback is
 * then stored in WeChatShareCallbackManager under the returned transaction id.
 */
package com.vallenix.android.solar.share.wechat;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class WeChatTimeLineTextChannel extends BaseWechatTimeLineChannel<WeChatTimeLineTextShareData> {

    @Override
    public void share(@NotNull Activity activity,
                      @NotNull WeChatTimeLineTextShareData shareData,
                      @NotNull IChannelShareCallback shareCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        Intrinsics.checkNotNullParameter(shareCallback, "shareCallback");

        String transaction = WechatShareUtil.Companion.shareWithWeChatTimeline(
                activity,
                shareData.getWebpageUrl(),
                shareData.getThumbImage(),
                shareData.getTitle(),
                shareData.getDescription());

        // put ignores a null or empty id, leaving the callback unregistered.
        WeChatShareCallbackManager.INSTANCE.put(transaction, shareCallback);
    }
}
