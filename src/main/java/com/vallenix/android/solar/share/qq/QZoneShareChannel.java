/*
 * Bundles the QZone text, image and mini-program share channels under one decorator; each
 * channels() call builds three new instances, in that order, through LogUtils2.asList.
 */
package com.vallenix.android.solar.share.qq;

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator;
import com.vallenix.android.solar.shareInterface.IShareChannel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.LogUtils2;

public final class QZoneShareChannel extends AbsShareChannelDecorator {
    @NotNull
    @Override
    public List<IShareChannel> channels() {
        return LogUtils2.asList(
                new QZoneTextShareChannel(),
                new QZoneImageShareChannel(),
                new QZoneMiniProgramShareChannel()
        );
    }
}
