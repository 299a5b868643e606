/*
 * Turns a WebAppShareInfo into QQ text share data by copying title, description and thumbnail URL,
 * and by passing the jump URL through handleUrl with the tag "qq". isDataValid decides whether the
 * conversion is allowed, and canConvert uses the interface's default body.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.qq.QQTextShareData;
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;

import org.jetbrains.annotations.NotNull;

import unnamed.StringUtilsKt;

public final class WebAppShareInfoToQQTextShareDataConverter implements IShareDataConverter<WebAppShareInfo, QQTextShareData> {
    @NotNull
    @Override
    public QQTextShareData convert(@NotNull WebAppShareInfo data) {
        return new QQTextShareData(data.title, data.description, ShareDataConvertersKt.handleUrl(data.jumpUrl, "qq"), data.thumbUrl);
    }

    @Override
    public boolean isDataValid(@NotNull WebAppShareInfo data) {
        // Rejects a null or empty title, a null or empty jump URL, and any share type other than
        // 0.
        return data.title != null && !StringUtilsKt.isEmpty(data.title)
                && data.jumpUrl != null && !StringUtilsKt.isEmpty(data.jumpUrl)
                && data.getShareType() == 0;
    }

    @Override
    public boolean canConvert(@NotNull Object o, @NotNull Class<?> c) {
        return IShareDataConverter.DefaultImpls.canConvert(this, o, c);
    }
}
