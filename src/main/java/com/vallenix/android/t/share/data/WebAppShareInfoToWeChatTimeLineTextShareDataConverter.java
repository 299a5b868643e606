/*
 * Builds WeChat timeline text share data from the title, the jump URL passed through handleUrl
 * with the tag "pyq", and a thumbnail bitmap read from the ImageLoader2 cache after a load
 * attempt. isDataValid decides whether the conversion is allowed, and canConvert uses the
 * interface's default body.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.solar.share.wechat.WeChatTimeLineTextShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.ImageLoader2;
import unnamed.StringUtilsKt;

public final class WebAppShareInfoToWeChatTimeLineTextShareDataConverter implements IShareDataConverter<WebAppShareInfo, WeChatTimeLineTextShareData> {
    @NotNull
    @Override
    public WeChatTimeLineTextShareData convert(@NotNull WebAppShareInfo data) {
        // The load is tried only for a non-empty thumbnail URL. Any Throwable is ignored, so the
        // share goes ahead with whatever bitmap the cache yields.
        if (data.thumbUrl != null && !StringUtilsKt.isEmpty(data.thumbUrl)) {
            try {
                ImageLoader2.getInstance().loadBitmap(data.thumbUrl);
            } catch (Throwable ignore) {
            }
        }

        // The description argument is always null, so data.description never reaches this share
        // data.
        return new WeChatTimeLineTextShareData(
                data.title,
                null,
                ShareDataConvertersKt.handleUrl(data.jumpUrl, "pyq"),
                ImageLoader2.getInstance().getCachedBitmap(data.thumbUrl));
    }

    @Override
    public boolean isDataValid(@NotNull WebAppShareInfo data) {
        // Title is not checked here. A non-empty jump URL and share type 0 are enough.
        return data.jumpUrl != null && !StringUtilsKt.isEmpty(data.jumpUrl) && data.getShareType() == 0;
    }

    @Override
    public boolean canConvert(@NotNull Object o, @NotNull Class<?> c) {
        return IShareDataConverter.DefaultImpls.canConvert(this, o, c);
    }
}
