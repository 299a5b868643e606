/*
 * Builds WeChat text share data from a CommonShareInfo. Only a non-empty jump URL and share type 0
 * are required. convert passes the title, null, the jump URL tagged with from=wechat, and null.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.solar.share.wechat.WeChatTextShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;
import unnamed.StringUtilsKt;

public final class ShareInfoToWeChatTextShareDataConverter implements IShareDataConverter<CommonShareInfo, WeChatTextShareData> {
    @Override
    @NotNull
    public WeChatTextShareData convert(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // title is not checked by isDataValid, so it may reach WeChatTextShareData as null or
        // empty.
        return new WeChatTextShareData(data.title, null, ShareDataConvertersKt.handleUrl(data.jumpUrl, "wechat"), null);
    }

    @Override
    public boolean isDataValid(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Unlike the QQ and QZone text converters, this check does not look at title.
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
