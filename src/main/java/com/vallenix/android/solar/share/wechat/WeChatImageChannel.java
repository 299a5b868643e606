/*
 * Shares one image file to a WeChat chat through shareImageWithWechatSession, then registers the
 * callback under the returned transaction.
 */
package com.vallenix.android.solar.share.wechat;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class WeChatImageChannel extends BaseWechatChannel<WeChatImageShareData> {

    @Override
    public void share(@NotNull Activity activity, @NotNull WeChatImageShareData shareData, @NotNull IChannelShareCallback shareCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        Intrinsics.checkNotNullParameter(shareCallback, "shareCallback");

        String transaction = WechatShareUtil.Companion.shareImageWithWechatSession(activity, shareData.getImageFile());
        // The key ties the later WeChat reply, handled in WXEntryActivity, back to this callback.
        WeChatShareCallbackManager.INSTANCE.put(transaction, shareCallback);
    }
}
