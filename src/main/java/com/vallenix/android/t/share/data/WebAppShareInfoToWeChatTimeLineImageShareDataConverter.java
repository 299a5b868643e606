/*
 * Turns a WebAppShareInfo into WeChat timeline image share data that wraps the File from
 * getImageFileFrom. isDataValid accepts share type 1 only when an image URL or an image file path
 * is present, and canConvert uses the interface's default body.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.solar.share.wechat.WeChatTimeLineImageShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.StringUtilsKt;

public final class WebAppShareInfoToWeChatTimeLineImageShareDataConverter implements IShareDataConverter<WebAppShareInfo, WeChatTimeLineImageShareData> {
    @NotNull
    @Override
    public WeChatTimeLineImageShareData convert(@NotNull WebAppShareInfo data) {
        return new WeChatTimeLineImageShareData(ShareDataConvertersKt.getImageFileFrom(data));
    }

    @Override
    public boolean isDataValid(@NotNull WebAppShareInfo data) {
        // Any share type other than 1 is rejected first. Then a non-empty image URL passes without
        // reading the file path. Otherwise the result depends on whether getImageFileAbsolutePath
        // is non-empty.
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
