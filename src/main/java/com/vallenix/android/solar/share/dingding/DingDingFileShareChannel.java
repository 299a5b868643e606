/*
 * Shares text and a file to DingDing through DingDingShareUtil and files the caller's callback
 * under the transaction id that call returns.
 */
package com.vallenix.android.solar.share.dingding;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

public final class DingDingFileShareChannel extends
        BaseDingDingShareChannel<DingDingFileShareData> {

    @Override
    public void share(@NotNull Activity activity, @NotNull DingDingFileShareData shareData, @NotNull
    IChannelShareCallback shareCallback) {
        String transactionId = DingDingShareUtil.INSTANCE
                .shareFileWithDingDing(activity, shareData.getText(), shareData.getFileContentUri());
        // A null or blank transaction id is not stored, so the callback then cannot be found by a
        // later reply.
        DingDingShareCallbackManager.INSTANCE.put(transactionId, shareCallback);
    }
}
