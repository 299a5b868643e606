/*
 * Common base for the DingDing share channels, supplying the support check they share while each
 * subclass provides its own share method.
 */
package com.vallenix.android.solar.share.dingding;

import android.content.Context;

import com.vallenix.android.solar.shareInterface.AbsBaseChannel;
import com.vallenix.android.solar.shareInterface.ChannelFailData;
import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseDingDingShareChannel<ShareData extends IShareData>
        extends AbsBaseChannel<ShareData> {

    /**
     * Returns null when sharing can proceed; otherwise NOT_INSTALL when the app is missing,
     * checked first, then VERSION_NOT_COMPATIBLE when the installed app lacks API support.
     */
    @Override
    @Nullable
    public ChannelFailData checkSupportFailReason(@NotNull Context context) {
        DingDingShareUtil util = DingDingShareUtil.INSTANCE;
        if (!util.isDingDingInstalled(context)) {
            return ChannelFailData.NOT_INSTALL;
        }
        if (!util.isDingDingSupportAPI(context)) {
            return ChannelFailData.VERSION_NOT_COMPATIBLE;
        }
        return null;
    }
}
