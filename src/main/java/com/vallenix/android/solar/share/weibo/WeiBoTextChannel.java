/*
 * Shares plain text through Weibo's compose activity and reports success once the activity has
 * been started.
 */
package com.vallenix.android.solar.share.weibo;

import android.app.Activity;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.NotNull;

public final class WeiBoTextChannel extends BaseWeiBoChannel<WeiBoTextShareData> {
  @Override
  public void share(@NotNull Activity activity, @NotNull WeiBoTextShareData shareData, @NotNull IChannelShareCallback shareCallBack) {
    WeiBoShareUtil.Companion.shareTextWithWeibo(activity, shareData.getText());
    // onSuccess fires right after the launch, without waiting for any result from Weibo.
    shareCallBack.onSuccess();
  }
}
