/*
 * Reports a Weibo channel as unsupported with NOT_INSTALL when none of the three known Weibo
 * compose activities answers an image send intent, and returns null (no failure) otherwise.
 */
package com.vallenix.android.solar.share.weibo;

import android.content.Context;

import com.vallenix.android.solar.shareInterface.AbsBaseChannel;
import com.vallenix.android.solar.shareInterface.ChannelFailData;
import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseWeiBoChannel<ShareData extends IShareData> extends AbsBaseChannel<ShareData> {
    @Override
    @Nullable
    public ChannelFailData checkSupportFailReason(@NotNull Context context) {
        if (!WeiBoShareUtil.Companion.isInstalled(context)) {
            return ChannelFailData.NOT_INSTALL;
        }
        return null;
    }
}
