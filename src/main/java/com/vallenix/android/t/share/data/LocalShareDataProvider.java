/*
 * Returns the share info given at construction, which may be null, for every channel name.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IDataProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocalShareDataProvider<T extends CommonShareInfo> implements IDataProvider<T> {

    @Nullable
    @Override
    public T getShareInfo(@NotNull String channelName) {
        // channelName is ignored, so all channels get the same object.
        return shareInfo;
    }

    @Nullable
    private final T shareInfo;


    public LocalShareDataProvider(@Nullable T shareInfo) {
        this.shareInfo = shareInfo;
    }
}
