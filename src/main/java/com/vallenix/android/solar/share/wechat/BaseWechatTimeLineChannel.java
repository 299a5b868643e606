/*
 * Base for WeChat timeline channels with the same support check as the chat base:
 * checkSupportFailReason returns NOT_INSTALL when a WeChat API built for the context finds no
 * WeChat app, otherwise null.
 */
package com.vallenix.android.solar.share.wechat;

import android.content.Context;

import com.vallenix.android.solar.shareInterface.AbsBaseChannel;
import com.vallenix.android.solar.shareInterface.ChannelFailData;
import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public abstract class BaseWechatTimeLineChannel<ShareData extends IShareData> extends AbsBaseChannel<ShareData> {

    @Nullable
    @Override
    public ChannelFailData checkSupportFailReason(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // A fresh API object is created on every call.
        if (!WechatShareUtil.Companion.createWeChatApi(context).isWXAppInstalled()) {
            return ChannelFailData.NOT_INSTALL;
        }

        return null;
    }
}
