/*
 * Holds the single WeChatShareConfig that the share helpers read their app id and fallback
 * thumbnail from. init stores it in a static field, and every share method in WechatShareUtil
 * reads it back through the getter, so init must run before any share call.
 */
package com.vallenix.android.solar.share.wechat;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

/**
 * 微信分享模块
 */
public final class WeChatShareSdk {

    public static WeChatShareConfig weChatShareConfig;
    @NotNull
    public static final WeChatShareSdk INSTANCE = new WeChatShareSdk();

    @NotNull
    public final WeChatShareConfig getWeChatShareConfig$solar_android_share_wechat_release() {
        WeChatShareConfig weChatShareConfig = WeChatShareSdk.weChatShareConfig;
        if (weChatShareConfig != null) {
            return weChatShareConfig;
        }
        // When init has not run, this getter never returns a config: it ends in this helper call
        // or, failing that, in the throw null below.
        Intrinsics.throwUninitializedPropertyAccessException(
                "weChatShareConfig");
        throw null;
    }

    public final void init(@NotNull WeChatShareConfig weChatShareConfig) {
        Intrinsics.checkNotNullParameter(weChatShareConfig, "weChatShareConfig");
        // Storing goes through the setter, so the same non-null check applies whichever way the
        // config is set.
        setWeChatShareConfig$solar_android_share_wechat_release(weChatShareConfig);
    }

    public final void setWeChatShareConfig$solar_android_share_wechat_release(@NotNull WeChatShareConfig weChatShareConfig) {
        Intrinsics.checkNotNullParameter(weChatShareConfig, "<set-?>");
        WeChatShareSdk.weChatShareConfig = weChatShareConfig;
    }

    private WeChatShareSdk() {
    }
}
