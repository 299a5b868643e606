/*
 * Shares a web link to DingDing. It passes the share data's url, thumbnail, title and description
 * to DingDingShareUtil.shareTextWithDingDing, then registers the caller's callback with
 * DingDingShareCallbackManager under the transaction key that call returns.
 */
package com.vallenix.android.solar.share.dingding;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class DingDingTextShareChannel extends BaseDingDingShareChannel<DingDingTextShareData> {
    @Override
    public void share(@NotNull Activity activity,
            @NotNull DingDingTextShareData shareData,
            @NotNull IChannelShareCallback shareCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        Intrinsics.checkNotNullParameter(shareCallback, "shareCallback");
        String key = DingDingShareUtil.INSTANCE.shareTextWithDingDing(activity,
                shareData.getWebpageUrl(),
                shareData.getThumbImage(),
                shareData.getTitle(),
                shareData.getDescription());
        DingDingShareCallbackManager.INSTANCE.put(key, shareCallback);
    }
}
