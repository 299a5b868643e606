/*
 * Decorates an IDataProvider: each getShareInfo call fetches the item from the wrapped provider
 * and returns it after passing it through a caller-supplied function, which can adjust or replace
 * it.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IDataProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;
import unnamed.UnaryFunction;

public final class ShareDataProviderHandleWrapper<T extends CommonShareInfo> implements IDataProvider<T> {
    @NotNull
    private final IDataProvider<T> dataProvider;
    @NotNull
    private final UnaryFunction<T, T> handle;

    @Override
    @Nullable
    public T getShareInfo(@NotNull String channelName) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        // The wrapped provider may return null, and handle receives that null as it is.
        return this.handle.invoke(this.dataProvider.getShareInfo(channelName));
    }

    public ShareDataProviderHandleWrapper(@NotNull IDataProvider<T> dataProvider,
            @NotNull UnaryFunction<? super T, ? extends T> handle) {
        Intrinsics.checkNotNullParameter(dataProvider, "dataProvider");
        Intrinsics.checkNotNullParameter(handle, "handle");
        this.dataProvider = dataProvider;
        // The double cast drops the wildcards, so a handle that accepts a supertype of T and
        // returns a subtype of T can be stored as a plain T-to-T function.
        this.handle = (UnaryFunction<T, T>) (UnaryFunction) handle;
    }
}
