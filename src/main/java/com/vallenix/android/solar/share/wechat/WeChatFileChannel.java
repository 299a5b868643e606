/*
 * Shares a file to WeChat: passes the data's name, file and optional length limit to
 * WechatShareUtil.shareFile, then files the callback under the transaction that call returns.
 */
package com.vallenix.android.solar.share.wechat;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class WeChatFileChannel extends BaseWechatChannel<WeChatFileShareData> {
    @Override
    public void share(@NotNull Activity activity, @NotNull WeChatFileShareData shareData,
                      @NotNull IChannelShareCallback shareCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        Intrinsics.checkNotNullParameter(shareCallback, "shareCallback");

        String transaction = WechatShareUtil.Companion.shareFile(
                activity,
                shareData.getFileName(),
                shareData.getFile(),
                shareData.getFileLengthLimit()
        );
        // Registered under the returned key so WXEntryActivity can route the WeChat reply back to
        // this callback.
        WeChatShareCallbackManager.INSTANCE.put(transaction, shareCallback);
    }
}
