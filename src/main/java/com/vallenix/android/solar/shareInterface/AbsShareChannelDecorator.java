/*
 * Combines a list of child channels into a single IShareChannel. Each method calls channels()
 * again, so subclasses may return new instances on every call. Sharing goes to the first child
 * that accepts, support is true if any child supports, and data classes are concatenated.
 */
package com.vallenix.android.solar.shareInterface;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class AbsShareChannelDecorator implements IShareChannel {
  @NotNull
  public abstract List<IShareChannel> channels();

  @Override
  public final boolean doShare(@NotNull Activity activity, @NotNull IShareData shareData, @NotNull IChannelShareCallback shareCallback) {
    // Stops at the first child whose doShare returns true; the later children are not tried, and
    // all of them get the same callback.
    for (IShareChannel channel : this.channels()) {
      boolean shareing = channel.doShare(activity, shareData, shareCallback);
      if (shareing) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean isSupported(@NotNull Context context) {
    List<IShareChannel> list = this.channels();
    boolean supported;
    // An empty child list reports false.
    if (list instanceof Collection && list.isEmpty()) {
      supported = false;
    } else {
      supported = false;
      for (IShareChannel next : list) {
        if (next.isSupported(context)) {
          supported = true;
          break;
        }
      }
    }
    return supported;
  }

  @Override
  @NotNull
  public final List<Class<? extends IShareData>> supportShareDataClazz() {
    // Keeps the child order and any duplicate classes.
    ArrayList list = new ArrayList();
    for (IShareChannel channel : this.channels()) {
      list.addAll(channel.supportShareDataClazz());
    }
    return list;
  }
}
