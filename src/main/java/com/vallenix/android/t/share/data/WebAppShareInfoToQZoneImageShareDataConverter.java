/*
 * Turns a WebAppShareInfo into QZone image share data that holds the absolute path of the File
 * returned by getImageFileFrom. isDataValid accepts share type 1 when there is an image URL or an
 * image file path, and canConvert uses the interface's default body.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.qq.QZoneImageShareData;
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;

import org.jetbrains.annotations.NotNull;

import unnamed.StringUtilsKt;

public final class WebAppShareInfoToQZoneImageShareDataConverter implements IShareDataConverter<WebAppShareInfo, QZoneImageShareData> {
    @NotNull
    @Override
    public QZoneImageShareData convert(@NotNull WebAppShareInfo data) {
        return new QZoneImageShareData(ShareDataConvertersKt.getImageFileFrom(data).getAbsolutePath());
    }

    @Override
    public boolean isDataValid(@NotNull WebAppShareInfo data) {
        if (data.getShareType() != 1) {
            return false;
        }
        // A non-empty image URL is enough on its own. The file path is read only when the URL is
        // null or empty.
        if (data.imageUrl != null && !StringUtilsKt.isEmpty(data.imageUrl)) {
            return true;
        }
        String imageFileAbsolutePath = data.getImageFileAbsolutePath();
        return imageFileAbsolutePath != null && !StringUtilsKt.isEmpty(imageFileAbsolutePath);
    }

    @Override
    public boolean canConvert(@NotNull Object o, @NotNull Class<?> c) {
        return IShareDataConverter.DefaultImpls.canConvert(this, o, c);
    }
}
