/*
 * Turns a WebAppShareInfo into Weibo text share data whose single string is the title joined with
 * the jump URL after processWeiBoUrl. Description and thumbnail are not used. isDataValid decides
 * whether the conversion is allowed, and canConvert uses the interface's default body.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.solar.share.weibo.WeiBoTextShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.StringUtils;
import unnamed.StringUtilsKt;

public final class WebAppShareInfoToWeiBoTextShareDataConverter implements IShareDataConverter<WebAppShareInfo, WeiBoTextShareData> {
    @NotNull
    @Override
    public WeiBoTextShareData convert(@NotNull WebAppShareInfo data) {
        String jumpUrl = ShareDataConvertersKt.processWeiBoUrl(data.jumpUrl);
        return new WeiBoTextShareData(StringUtils.concat(new StringBuilder(), data.title, jumpUrl));
    }

    @Override
    public boolean isDataValid(@NotNull WebAppShareInfo data) {
        // The title is not checked, so a null title passes as long as the jump URL is non-empty
        // and the share type is 0.
        return data.jumpUrl != null && !StringUtilsKt.isEmpty(data.jumpUrl) && data.getShareType() == 0;
    }

    @Override
    public boolean canConvert(@NotNull Object o, @NotNull Class<?> c) {
        return IShareDataConverter.DefaultImpls.canConvert(this, o, c);
    }
}
