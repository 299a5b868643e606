/*
 * Settings the DingDing share code needs: an app id and an optional thumbnail resource id.
 */
package com.vallenix.android.solar.share.dingding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DingDingShareConfig {

    @NotNull
    String getAppId();

    @Nullable
    Integer getThumbResId();
}
