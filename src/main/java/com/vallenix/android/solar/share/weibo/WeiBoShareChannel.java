package com.vallenix.android.solar.share.weibo;

import com.vallenix.android.solar.shareInterface.AbsShareChannelDecorator;
import com.vallenix.android.solar.shareInterface.IShareChannel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.y01;

public final class WeiBoShareChannel extends AbsShareChannelDecorator {
  @Override
  @NotNull
  public List<IShareChannel> channels() {
    // Order matters: doShare tries the text channel first and stops at the first child whose
    // doShare returns true.
    return y01.d(new BaseWeiBoChannel[]{
      new WeiBoTextChannel(),
      new WeiBoImageChannel()
    });
  }
}
