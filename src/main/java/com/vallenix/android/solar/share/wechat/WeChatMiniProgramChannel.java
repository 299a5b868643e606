/*
 * Shares a mini-program card to WeChat by handing every field of WeChatMiniProgramShareData to
 * shareMinPromToWeChat, then registers the callback under the transaction it returns for
 * WXEntryActivity to find.
 */
package com.vallenix.android.solar.share.wechat;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class WeChatMiniProgramChannel
        extends BaseWechatChannel<WeChatMiniProgramShareData> {
    @Override
    public void share(@NotNull Activity activity, @NotNull WeChatMiniProgramShareData shareData,
                      @NotNull IChannelShareCallback shareCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        Intrinsics.checkNotNullParameter(shareCallback, "shareCallback");

        // Arguments go in a fixed order (web URL, mini-program id, path, title, description, type,
        // thumb), so any change here must match the utility's parameter order.
        String transaction = WechatShareUtil.Companion.shareMinPromToWeChat(
                activity,
                shareData.getWebUrl(),
                shareData.getMiniProgramId(),
                shareData.getPath(),
                shareData.getTitle(),
                shareData.getDescription(),
                shareData.getMiniprogramType(),
                shareData.getThumb()
        );
        WeChatShareCallbackManager.INSTANCE.put(transaction, shareCallback);
    }
}
