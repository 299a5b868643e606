/*
 * Builds Weibo text share data: the jump URL gets from=weibo and a stamp derived from the user id
 * through processWeiBoUrl, and the title and that URL are joined by StringUtils.concat into a
 * single text.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.solar.share.weibo.WeiBoTextShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;
import unnamed.StringUtils;
import unnamed.StringUtilsKt;

public final class ShareInfoToWeiBoTextShareDataConverter implements IShareDataConverter<CommonShareInfo, WeiBoTextShareData> {
    @Override
    @NotNull
    public WeiBoTextShareData convert(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String str = data.jumpUrl;
        // The non-null assertion depends on isDataValid having already required a non-empty
        // jumpUrl.
        Intrinsics.checkNotNullExpressionValue(str, "data.jumpUrl");
        // Exceptions from processWeiBoUrl, including one from getUserIdOrThrow, propagate out of
        // convert.
        String weiBoUrl = ShareDataConvertersKt.processWeiBoUrl(str);
        return new WeiBoTextShareData(StringUtils.concat(new StringBuilder(), data.title, weiBoUrl));
    }

    @Override
    public boolean isDataValid(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Only jumpUrl and share type 0 are checked, so title may be null when convert runs.
        if (data.jumpUrl == null || StringUtilsKt.isEmpty(data.jumpUrl) || data.getShareType() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canConvert(@NotNull Object obj, @NotNull Class<?> cls) {
        return IShareDataConverter.DefaultImpls.canConvert(this, obj, cls);
    }
}
