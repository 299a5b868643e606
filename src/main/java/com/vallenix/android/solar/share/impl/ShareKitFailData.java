/*
 * Failure payload that carries the Throwable behind a failed share. The constructor rejects null,
 * so getThrowable never returns null.
 */
package com.vallenix.android.solar.share.impl;

import com.vallenix.android.solar.shareInterface.IShareFailData;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class ShareKitFailData implements IShareFailData {
    @NotNull
    private final Throwable throwable;

    public ShareKitFailData(@NotNull Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.throwable = throwable;
    }

    @NotNull
    public final Throwable getThrowable() {
        return this.throwable;
    }
}
