/*
 * Immutable pairing of a share channel with the name it is listed under; both values are set once
 * in the constructor and read back through the two getters.
 */
package com.vallenix.android.solar.share;

import com.vallenix.android.solar.shareInterface.IShareChannel;

import org.jetbrains.annotations.NotNull;

public final class ChannelData {

    @NotNull
    private final IShareChannel shareChannel;

    @NotNull
    private final String channelName;

    public ChannelData(@NotNull IShareChannel shareChannel, @NotNull String channelName) {
        this.shareChannel = shareChannel;
        this.channelName = channelName;
    }

    @NotNull
    public final String getChannelName() {
        return this.channelName;
    }

    @NotNull
    public final IShareChannel getShareChannel() {
        return this.shareChannel;
    }
}
