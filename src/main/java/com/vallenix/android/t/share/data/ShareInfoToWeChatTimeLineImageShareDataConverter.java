/*
 * Builds WeChat timeline image share data from a CommonShareInfo with share type 1 and an image
 * URL or a stored path. convert hands the File returned by getImageFileFrom straight to
 * WeChatTimeLineImageShareData. That call may first download the image and store its path on the
 * item.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.solar.share.wechat.WeChatTimeLineImageShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;
import unnamed.StringUtilsKt;

public final class ShareInfoToWeChatTimeLineImageShareDataConverter implements IShareDataConverter<CommonShareInfo, WeChatTimeLineImageShareData> {
    @Override
    @NotNull
    public WeChatTimeLineImageShareData convert(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return new WeChatTimeLineImageShareData(ShareDataConvertersKt.getImageFileFrom(data));
    }

    @Override
    public boolean isDataValid(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The accept rule is the same as in the other image converters: type 1, plus imageUrl or
        // the stored path non-empty.
        if (data.getShareType() == 1) {
            String imageUrl = data.imageUrl;
            if (imageUrl == null || StringUtilsKt.isEmpty(imageUrl)) {
                String imageFileAbsolutePath = data.getImageFileAbsolutePath();
                if (imageFileAbsolutePath == null || StringUtilsKt.isEmpty(imageFileAbsolutePath)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean canConvert(@NotNull Object obj, @NotNull Class<?> cls) {
        return IShareDataConverter.DefaultImpls.canConvert(this, obj, cls);
    }
}
