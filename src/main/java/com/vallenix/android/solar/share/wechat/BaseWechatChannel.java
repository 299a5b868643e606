/*
 * Base for WeChat share channels that fixes the support check: checkSupportFailReason builds a
 * WeChat API for the context and returns NOT_INSTALL when the WeChat app is missing, otherwise
 * null; subclasses only implement share.
 */
package com.vallenix.android.solar.share.wechat;

import android.content.Context;

import com.vallenix.android.solar.shareInterface.AbsBaseChannel;
import com.vallenix.android.solar.shareInterface.ChannelFailData;
import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public abstract class BaseWechatChannel<ShareData extends IShareData> extends AbsBaseChannel<ShareData> {

    @Nullable
    @Override
    public ChannelFailData checkSupportFailReason(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // A fresh API object is created on every check.
        if (!WechatShareUtil.Companion.createWeChatApi(context).isWXAppInstalled()) {
            return ChannelFailData.NOT_INSTALL;
        }

        return null;
    }
}
