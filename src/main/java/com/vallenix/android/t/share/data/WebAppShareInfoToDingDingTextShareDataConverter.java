package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.dingding.DingDingTextShareData;
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;

import org.jetbrains.annotations.NotNull;

import unnamed.ImageLoader2;
import unnamed.StringUtilsKt;

/**
 * A web page's link share for DingDing, as the WeChat one: the jump URL tagged "dingding", title,
 * description and the thumbnail when it can be loaded (else DingDing's configured logo).
 */
public final class WebAppShareInfoToDingDingTextShareDataConverter implements IShareDataConverter<WebAppShareInfo, DingDingTextShareData> {
    @NotNull
    @Override
    public DingDingTextShareData convert(@NotNull WebAppShareInfo data) {
        String jumpUrl = ShareDataConvertersKt.handleUrl(data.jumpUrl, "dingding");
        if (data.thumbUrl != null && !StringUtilsKt.isEmpty(data.thumbUrl)) {
            try {
                ImageLoader2.getInstance().loadBitmap(data.thumbUrl);
            } catch (Throwable ignore) {
            }
        }
        return new DingDingTextShareData(data.title, data.description, jumpUrl,
                ImageLoader2.getInstance().getCachedBitmap(data.thumbUrl));
    }

    @Override
    public boolean isDataValid(@NotNull WebAppShareInfo data) {
        return data.jumpUrl != null && !StringUtilsKt.isEmpty(data.jumpUrl) && data.getShareType() == 0;
    }

    @Override
    public boolean canConvert(@NotNull Object o, @NotNull Class<?> c) {
        return IShareDataConverter.DefaultImpls.canConvert(this, o, c);
    }
}
