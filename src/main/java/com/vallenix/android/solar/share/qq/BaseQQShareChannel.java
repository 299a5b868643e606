/*
 * Base for QQ share channels that decides whether sharing is possible. A missing QQ app yields
 * NOT_INSTALL, an installed app without general share support yields VERSION_NOT_COMPATIBLE, and
 * null means the channel can share. The install check runs first, so the support check is reached
 * only when QQ is installed.
 */
package com.vallenix.android.solar.share.qq;

import android.content.Context;

import com.vallenix.android.solar.shareInterface.AbsBaseChannel;
import com.vallenix.android.solar.shareInterface.ChannelFailData;
import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public abstract class BaseQQShareChannel<ShareData extends IShareData> extends AbsBaseChannel<ShareData> {
    @Override
    @Nullable
    public ChannelFailData checkSupportFailReason(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        QQShareUtil.Companion util = QQShareUtil.Companion;
        ChannelFailData failData;
        if (!util.isQQInstalled(context)) {
            failData = ChannelFailData.NOT_INSTALL;
        } else if (!util.isSupportShareToQQ(context)) {
            failData = ChannelFailData.VERSION_NOT_COMPATIBLE;
        } else {
            failData = null;
        }

        return failData;
    }
}
