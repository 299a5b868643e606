/*
 * Immutable payload for an image share: optional caption text plus the content Uri sent as the
 * intent's stream extra.
 */
package com.vallenix.android.solar.share.weibo;

import android.net.Uri;

import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WeiBoImageShareData implements IShareData {
  /**
   * Null is allowed; the share utility sends an empty string in its place.
   */
  @Nullable
  private final String text;
  @NotNull
  private final Uri contentUri;

  public WeiBoImageShareData(@Nullable String text, @NotNull Uri contentUri) {
    super();
    this.text = text;
    this.contentUri = contentUri;
  }

  @NotNull
  public final Uri getContentUri() {
    return contentUri;
  }

  @Nullable
  public final String getText() {
    return text;
  }
}
