/*
 * Immutable payload for a Weibo text share, holding one non-null text string.
 */
package com.vallenix.android.solar.share.weibo;

import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;

public final class WeiBoTextShareData implements IShareData {
  @NotNull
  private final String text;

  public WeiBoTextShareData(@NotNull String text) {
    super();
    this.text = text;
  }

  @NotNull
  public final String getText() {
    return text;
  }
}
