/*
 * Holds the single DingDing share configuration for the module. init stores it in a static field,
 * and every later read goes through the getter, which throws while nothing has been stored. init
 * must therefore run before any share or support check that reads the config.
 */
package com.vallenix.android.solar.share.dingding;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class DingDingShareSdk {

  public static final DingDingShareSdk INSTANCE = new DingDingShareSdk();

  private DingDingShareSdk() {
  }

  /**
   * Stays null until init or the setter runs, and the getter below guards against that state.
   */
  public static DingDingShareConfig shareConfig;
  @NotNull
  public final DingDingShareConfig getShareConfig$solar_android_share_dingding_release() {
    DingDingShareConfig config = shareConfig;
    if (config == null) {
      Intrinsics.throwUninitializedPropertyAccessException("shareConfig");
      throw null;
    }
    return config;
  }
  public final void init(@NotNull DingDingShareConfig shareConfig) {
    Intrinsics.checkNotNullParameter(shareConfig, "shareConfig");
    setShareConfig$solar_android_share_dingding_release(shareConfig);
  }

  public final void setShareConfig$solar_android_share_dingding_release(@NotNull DingDingShareConfig shareConfig) {
    Intrinsics.checkNotNullParameter(shareConfig, "<set-?>");
    DingDingShareSdk.shareConfig = shareConfig;
  }
}
