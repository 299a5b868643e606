/*
 * Builds WeChat text share data from the title, the description, the jump URL passed through
 * handleUrl with the tag "wechat", and a thumbnail bitmap taken from the ImageLoader2 cache. The
 * thumbnail is loaded first so that the cache lookup afterwards can find it.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.solar.share.wechat.WeChatTextShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.ImageLoader2;
import unnamed.StringUtilsKt;

public final class WebAppShareInfoToWeChatTextShareDataConverter implements IShareDataConverter<WebAppShareInfo, WeChatTextShareData> {
    @NotNull
    @Override
    public WeChatTextShareData convert(@NotNull WebAppShareInfo data) {
        String jumpUrl = ShareDataConvertersKt.handleUrl(data.jumpUrl, "wechat");
        // The load is tried only for a non-empty thumbnail URL, and any Throwable is swallowed. So
        // a failed load does not stop the share, and the bitmap is whatever getCachedBitmap then
        // returns for that URL.
        if (data.thumbUrl != null && !StringUtilsKt.isEmpty(data.thumbUrl)) {
            try {
                ImageLoader2.getInstance().loadBitmap(data.thumbUrl);
            } catch (Throwable ignore) {
            }
        }

        return new WeChatTextShareData(
                data.title,
                data.description,
                jumpUrl,
                ImageLoader2.getInstance().getCachedBitmap(data.thumbUrl)
        );
    }

    @Override
    public boolean isDataValid(@NotNull WebAppShareInfo data) {
        // Unlike the QQ and QZone text checks, the title may be null or empty here. Only a
        // non-empty jump URL and share type 0 are required.
        return data.jumpUrl != null && !StringUtilsKt.isEmpty(data.jumpUrl) && data.getShareType() == 0;
    }

    @Override
    public boolean canConvert(@NotNull Object o, @NotNull Class<?> c) {
        return IShareDataConverter.DefaultImpls.canConvert(this, o, c);
    }
}
