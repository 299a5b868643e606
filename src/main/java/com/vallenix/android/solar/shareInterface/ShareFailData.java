/*
 * Wraps an arbitrary, possibly null error object as a failure reason for onFail.
 */
package com.vallenix.android.solar.shareInterface;

import org.jetbrains.annotations.Nullable;

public final class ShareFailData implements IShareFailData {
  @Nullable
  private final Object errorData;

  public ShareFailData(@Nullable Object errorData) {
    super();
    this.errorData = errorData;
  }

  @Nullable
  public final Object getErrorData() {
    return errorData;
  }
}
