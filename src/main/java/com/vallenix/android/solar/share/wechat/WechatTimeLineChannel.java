/*
 * Bundles the two WeChat timeline channels, link text and image, into one decorator group;
 * channels builds a new list of fresh instances each time it is called.
 */
package com.vallenix.android.solar.share.wechat;

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator;
import com.vallenix.android.solar.shareInterface.IShareChannel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.LogUtils2;

/**
 * 微信分享到朋友圈渠道分组
 */
public final class WechatTimeLineChannel extends AbsShareChannelDecorator {

    public WechatTimeLineChannel() {
    }

    @NotNull
    @Override
    public List<IShareChannel> channels() {
        return LogUtils2.asList(
                new WeChatTimeLineTextChannel(),
                new WeChatTimeLineImageChannel()
        );
    }
}
