/*
 * A share target that reports whether it is available, performs a share, and lists the data
 * classes it accepts.
 */
package com.vallenix.android.solar.shareInterface;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IShareChannel {
  boolean isSupported(@NotNull Context context);

  /**
   * A true result means this channel took the share; the decorator then stops trying other
   * channels.
   */
  boolean doShare(@NotNull Activity activity, @NotNull IShareData shareData, @NotNull IChannelShareCallback shareCallback);

  @NotNull
  List<Class<? extends IShareData>> supportShareDataClazz();
}
