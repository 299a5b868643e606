/*
 * Groups the Weibo text and image channels into one composite channel.
 */
package com.vallenix.android.solar.share.weibo;

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator;
import com.vallenix.android.solar.shareInterface.IShareChannel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.LogUtils2;

public final class WeiBoShareChannel extends AbsShareChannelDecorator {
  @Override
  @NotNull
  public List<IShareChannel> channels() {
    // The decorator walks this list to find the first channel that accepts a share, to report
    // support if either channel is supported, and to merge their data classes.
    return LogUtils2.asList(new IShareChannel[]{
      new WeiBoTextChannel(),
      new WeiBoImageChannel()
    });
  }
}
