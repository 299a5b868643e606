/*
 * Supplies the QQ app id and app name, plus an optional raw thumbnail resource id.
 */
package com.vallenix.android.solar.share.qq;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface QQShareConfig {
    @NotNull
    String getAppId();

    @NotNull
    String getAppName();

    @Nullable
    Integer getThumbRawResId();
}
