/*
 * Turns a WebAppShareInfo into QZone text share data by copying title, description and thumbnail
 * URL, and by passing the jump URL through handleUrl with the tag "qzone". isDataValid decides
 * whether the conversion is allowed, and canConvert uses the interface's default body.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.qq.QZoneTextShareData;
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;

import org.jetbrains.annotations.NotNull;

import unnamed.StringUtilsKt;

public final class WebAppShareInfoToQZoneTextShareDataConverter implements IShareDataConverter<WebAppShareInfo, QZoneTextShareData> {
    @NotNull
    @Override
    public QZoneTextShareData convert(@NotNull WebAppShareInfo data) {
        return new QZoneTextShareData(data.title, data.description, ShareDataConvertersKt.handleUrl(data.jumpUrl, "qzone"), data.thumbUrl);
    }

    @Override
    public boolean isDataValid(@NotNull WebAppShareInfo data) {
        // Requires a non-empty title, a non-empty jump URL and share type 0. A null title fails
        // even when the URL is valid.
        return data.title != null && !StringUtilsKt.isEmpty(data.title)
                && data.jumpUrl != null && !StringUtilsKt.isEmpty(data.jumpUrl)
                && data.getShareType() == 0;
    }

    @Override
    public boolean canConvert(@NotNull Object o, @NotNull Class<?> c) {
        return IShareDataConverter.DefaultImpls.canConvert(this, o, c);
    }
}
