package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.dingding.DingDingImageShareData;
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;

import org.jetbrains.annotations.NotNull;

import unnamed.StringUtilsKt;

/**
 * A web page's image share for DingDing, as the WeChat one: share type 1 with an image URL or a
 * local image path; title and description go with the picture.
 */
public final class WebAppShareInfoToDingDingImageShareDataConverter implements IShareDataConverter<WebAppShareInfo, DingDingImageShareData> {
    @NotNull
    @Override
    public DingDingImageShareData convert(@NotNull WebAppShareInfo data) {
        return new DingDingImageShareData(ShareDataConvertersKt.getImageFileFrom(data), data.title, data.description);
    }

    @Override
    public boolean isDataValid(@NotNull WebAppShareInfo data) {
        if (data.getShareType() != 1) {
            return false;
        }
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
