/*
 * Shares an image file with optional title and description to DingDing and registers the callback
 * under the returned transaction id, the same way as the file channel.
 */
package com.vallenix.android.solar.share.dingding;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

public final class DingDingImageShareChannel extends
        BaseDingDingShareChannel<DingDingImageShareData> {

    @Override
    public void share(@NotNull Activity activity, @NotNull DingDingImageShareData shareData, @NotNull
    IChannelShareCallback shareCallback) {
        String transactionId = DingDingShareUtil.INSTANCE
                .shareImageWithDingDing(activity, shareData.getImageFile(), shareData.getTitle(),
                        shareData.getDesc());
        // The stored callback is found again only if a reply's mTransaction equals this id, since
        // DDShareActivity looks it up by that field.
        DingDingShareCallbackManager.INSTANCE.put(transactionId, shareCallback);
    }
}
