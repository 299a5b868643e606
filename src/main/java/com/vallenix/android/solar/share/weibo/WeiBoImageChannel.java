/*
 * Shares an image with optional text through Weibo's compose activity and reports success as soon
 * as that activity has been started.
 */
package com.vallenix.android.solar.share.weibo;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

public final class WeiBoImageChannel extends BaseWeiBoChannel<WeiBoImageShareData> {
  @Override
  public void share(@NotNull Activity activity, @NotNull WeiBoImageShareData shareData, @NotNull IChannelShareCallback shareCallBack) {
    WeiBoShareUtil.Companion.shareImageWithWeibo(activity, shareData.getText(), shareData.getContentUri());
    // Success here only means the launch call returned; the actual post in Weibo is not observed.
    shareCallBack.onSuccess();
  }
}
