/*
 * Shares a file to QQ by its content Uri. The support check differs from the QQ base classes
 * because it tests file-share support: it returns NOT_INSTALL, then VERSION_NOT_COMPATIBLE, and
 * otherwise null. share hands the Uri to QQShareUtil.shareFileWithQQ and stores the callback in
 * QQFileShareCallbackManager under the key that call returns.
 */
package com.vallenix.android.solar.share.qq;

import android.app.Activity;
import android.content.Context;

import com.vallenix.android.solar.shareInterface.AbsBaseChannel;
import com.vallenix.android.solar.shareInterface.ChannelFailData;
import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class QQFileShareChannel extends AbsBaseChannel<QQFileShareData> {
    @Override
    @Nullable
    public ChannelFailData checkSupportFailReason(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        QQShareUtil.Companion util = QQShareUtil.Companion;
        ChannelFailData failData;
        if (!util.isQQInstalled(context)) {
            failData = ChannelFailData.NOT_INSTALL;
        } else if (!util.isSupportShareFileToQQ(context)) {
            failData = ChannelFailData.VERSION_NOT_COMPATIBLE;
        } else {
            failData = null;
        }

        return failData;
    }

    @Override
    public void share(@NotNull Activity activity,
            @NotNull QQFileShareData shareData,
            @NotNull IChannelShareCallback shareCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        Intrinsics.checkNotNullParameter(shareCallback, "shareCallback");
        String key = QQShareUtil.Companion.shareFileWithQQ(activity, shareData.getFileContentUri());
        // If the returned key is null or blank, put drops the callback, so no result can reach
        // this shareCallback through the manager.
        QQFileShareCallbackManager.INSTANCE.put(key, shareCallback);
    }
}
