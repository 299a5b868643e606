/*
 * Share panel contract: show receives the channel names to list, and each listed name must map to
 * a non-null view on the panel.
 */
package com.vallenix.android.solar.share.shareInterface;

import android.view.View;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IShareView {

    /**
     * 展示分享面板，其中 viewCallback 为此分享面板的回调
     */
    void show(@NotNull List<String> channelNames, @NotNull IShareViewCallback viewCallback);

    /**
     * 获取分享面板上渠道所在区域的 view
     */
    @NotNull View getViewByChannelName(@NotNull String name);
}
