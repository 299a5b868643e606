/*
 * Bundles four WeChat share channels into one decorator group; channels builds a new list holding
 * a fresh instance of each channel class every time it is called.
 */
package com.vallenix.android.solar.share.wechat;

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator;
import com.vallenix.android.solar.shareInterface.IShareChannel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.LogUtils2;

/**
 * 微信分享渠道分组
 */
public final class WechatChannel extends AbsShareChannelDecorator {

    public WechatChannel() {

    }

    @NotNull
    @Override
    public List<IShareChannel> channels() {
        return LogUtils2.asList(
                new WeChatTextChannel(),
                new WeChatImageChannel(),
                new WeChatMiniProgramChannel(),
                new WeChatFileChannel()
        );
    }
}
