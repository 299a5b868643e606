/*
 * Keeps the module's QQShareConfig in one static field. init stores it, and the getter returns it
 * or, if nothing was stored yet, reports the uninitialized property through Intrinsics, so init
 * must come before any read.
 */
package com.vallenix.android.solar.share.qq;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class QQShareSdk {
    @NotNull
    public static final QQShareSdk INSTANCE = new QQShareSdk();

    private QQShareSdk() {
    }

    public static QQShareConfig qqShareConfig;

    public final void init(@NotNull QQShareConfig qqShareConfig) {
        Intrinsics.checkNotNullParameter(qqShareConfig, "qqShareConfig");
        QQShareSdk.qqShareConfig = qqShareConfig;
    }

    @NotNull
    public final QQShareConfig getQqShareConfig$solar_android_share_qq_release() {
        QQShareConfig qqShareConfig = QQShareSdk.qqShareConfig;
        if (qqShareConfig != null) {
            return qqShareConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("qqShareConfig");
        // Throwing null raises a NullPointerException if the call above ever returns.
        throw null;
    }

    public final void setQqShareConfig$solar_android_share_qq_release(@NotNull QQShareConfig qqShareConfig) {
        Intrinsics.checkNotNullParameter(qqShareConfig, "<set-?>");
        QQShareSdk.qqShareConfig = qqShareConfig;
    }
}
