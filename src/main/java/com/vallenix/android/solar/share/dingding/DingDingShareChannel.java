/*
 * Groups the DingDing text, image and file channels into one decorated channel.
 */
package com.vallenix.android.solar.share.dingding;

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator;
import com.vallenix.android.solar.shareInterface.IShareChannel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.LogUtils2;

public final class DingDingShareChannel extends AbsShareChannelDecorator {

    @Override
    @NotNull
    public List<IShareChannel> channels() {
        // The list order is text, image, file, and each call builds new channel instances.
        return LogUtils2.toList(new BaseDingDingShareChannel[]{new DingDingTextShareChannel(),
                new DingDingImageShareChannel(),
                new DingDingFileShareChannel()});
    }
}
