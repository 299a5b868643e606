/*
 * Lists the share targets, each bound to one channel object created when the enum initialises, an
 * app display name and a frog channel string. Some constants share an app name: QQ and QZone both
 * use "QQ", and WeChat and WeChatTimeLine both use "微信". Companion finds a constant by its exact
 * name.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.ChannelData;
import com.vallenix.android.solar.share.dingding.DingDingShareChannel;
import com.vallenix.android.solar.share.qq.QQShareChannel;
import com.vallenix.android.solar.share.qq.QZoneShareChannel;
import com.vallenix.android.solar.share.wechat.WechatChannel;
import com.vallenix.android.solar.share.wechat.WechatTimeLineChannel;
import com.vallenix.android.solar.share.weibo.WeiBoShareChannel;
import com.vallenix.android.solar.shareInterface.IShareChannel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum ShareChannel {

    /**
     * Arguments are the channel implementation, the app name, then the frog channel.
     */
    QQ(
            new QQShareChannel(),
            "QQ",
            "shareToQQ"
    ),
    QZone(
            new QZoneShareChannel(),
            "QQ",
            "shareToQzone"
    ),
    WeChat(
            new WechatChannel(),
            "微信",
            "shareToWeixin"
    ),
    WeChatTimeLine(
            new WechatTimeLineChannel(),
            "微信",
            "shareToWeixinPyq"
    ),
    WeiBo(
            new WeiBoShareChannel(),
            "微博",
            "shareToWeibo"
    ),
    DingDing(
            new DingDingShareChannel(),
            "钉钉",
            "shareToDingding"
    );

    /**
     * Static holder, so lookups read as ShareChannel.Companion.getChannelByChannelName.
     */
    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    private final IShareChannel channel;

    @NotNull
    private final String appName;

    @NotNull
    private final String frogChannel;

    ShareChannel(@NotNull IShareChannel channel, @NotNull String appName, @NotNull String frogChannel) {
        this.channel = channel;
        this.appName = appName;
        this.frogChannel = frogChannel;
    }

    @NotNull
    public final String getAppName() {
        return this.appName;
    }

    @NotNull
    public final IShareChannel getChannel() {
        return this.channel;
    }

    @NotNull
    public final ChannelData getChannelData() {
        // Builds a new ChannelData on each call, pairing the shared channel object with the
        // constant's name, such as "WeChatTimeLine".
        return new ChannelData(this.channel, this.name());
    }

    @NotNull
    public final String getFrogChannel() {
        return this.frogChannel;
    }

    public final static class Companion {
        @Nullable
        public final ShareChannel getChannelByChannelName(@NotNull String channelName) {
            ShareChannel[] channels = ShareChannel.values();
            ShareChannel channel;
            for (int i = 0; i < channels.length; ++i) {
                channel = channels[i];
                // Matching is case-sensitive on the constant name: "WeChat" finds WeChat, while
                // "wechat" finds nothing.
                if (channel.name().equals(channelName)) {
                    return channel;
                }
            }

            // Reached only when no name matched, so callers must handle a null result.
            channel = null;
            return channel;
        }

        /**
         * Private, so the single Companion field is the only instance.
         */
        private Companion() {
        }
    }
}
