/*
 * Receives a share's outcome: success, failure with an optional reason, or cancel.
 */
package com.vallenix.android.solar.shareInterface;

import org.jetbrains.annotations.Nullable;

public interface IChannelShareCallback {
  void onSuccess();

  void onFail(@Nullable IShareFailData failData);

  void onCancel();
}
