/*
 * Supplies the WeChat app id, plus an optional resource id that link shares fall back to as
 * thumbnail.
 */
package com.vallenix.android.solar.share.wechat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 微信分享配置
 */
public interface WeChatShareConfig {

    @NotNull
    String getAppId();

    // 分享图标
    @Nullable
    Integer getThumbResId();
}
