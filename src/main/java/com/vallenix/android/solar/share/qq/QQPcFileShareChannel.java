/*
 * Sends a file by content Uri through QQShareUtil.shareFilesToMyPC. The support check returns
 * NOT_INSTALL without QQ, VERSION_NOT_COMPATIBLE when QQ lacks PC file-share support, and
 * otherwise null. share registers the callback, keyed by the returned string, in the same
 * QQFileShareCallbackManager that QQFileShareChannel uses.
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

public final class QQPcFileShareChannel extends AbsBaseChannel<QQPcFileShareData> {
    @Override
    @Nullable
    public ChannelFailData checkSupportFailReason(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        QQShareUtil.Companion util = QQShareUtil.Companion;
        ChannelFailData failData;
        if (!util.isQQInstalled(context)) {
            failData = ChannelFailData.NOT_INSTALL;
        } else if (!util.isSupportShareFileToPc(context)) {
            failData = ChannelFailData.VERSION_NOT_COMPATIBLE;
        } else {
            failData = null;
        }

        return failData;
    }

    @Override
    public void share(@NotNull Activity activity,
            @NotNull QQPcFileShareData shareData,
            @NotNull IChannelShareCallback shareCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(shareData, "shareData");
        Intrinsics.checkNotNullParameter(shareCallback, "shareCallback");
        String key = QQShareUtil.Companion.shareFilesToMyPC(activity, shareData.getFileContentUri());
        // A null or blank key makes put drop the callback. A key equal to one still waiting
        // replaces that earlier callback, including one stored by QQFileShareChannel.
        QQFileShareCallbackManager.INSTANCE.put(key, shareCallback);
    }
}
