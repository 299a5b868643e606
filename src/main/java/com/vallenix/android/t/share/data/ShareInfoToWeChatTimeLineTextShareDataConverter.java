/*
 * Builds WeChat timeline text share data from a CommonShareInfo with a non-empty jump URL and
 * share type 0. convert passes the title, null, the jump URL tagged with from=pyq, and null.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.solar.share.wechat.WeChatTimeLineTextShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;
import unnamed.StringUtilsKt;

public final class ShareInfoToWeChatTimeLineTextShareDataConverter implements IShareDataConverter<CommonShareInfo, WeChatTimeLineTextShareData> {
    @Override
    @NotNull
    public WeChatTimeLineTextShareData convert(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The from tag here is pyq, not wechat, so links from the timeline and from chat can be
        // told apart by that parameter.
        return new WeChatTimeLineTextShareData(data.title, null, ShareDataConvertersKt.handleUrl(data.jumpUrl, "pyq"), null);
    }

    @Override
    public boolean isDataValid(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // title is not required, so it may be null when it reaches the share data.
        if (data.jumpUrl == null || StringUtilsKt.isEmpty(data.jumpUrl) || data.getShareType() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canConvert(@NotNull Object obj, @NotNull Class<?> cls) {
        return IShareDataConverter.DefaultImpls.canConvert(this, obj, cls);
    }
}
