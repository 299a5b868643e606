/*
 * Turns a CommonShareInfo into QQ text share data. isDataValid requires a title, a jump URL and
 * share type 0. convert builds QQTextShareData from the app name resource, the title and the jump
 * URL tagged with from=qq, with null as the last argument.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.qq.QQTextShareData;
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.t.UniApplication;
import com.vallenix.android.teacher.R;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;
import unnamed.StringUtilsKt;

public final class ShareInfoToQQTextShareDataConverter implements IShareDataConverter<CommonShareInfo, QQTextShareData> {
    @Override
    @NotNull
    public QQTextShareData convert(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Example: the jump URL goes to replaceParam with key from and value qq.
        String handleUrl = ShareDataConvertersKt.handleUrl(data.jumpUrl, "qq");
        String string = UniApplication.getInstance().getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "getInstance().getString(R.string.app_name)");
        return new QQTextShareData(string, data.title, handleUrl, null);
    }

    @Override
    public boolean isDataValid(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // All three conditions must hold, so an empty title alone rejects the item even when a
        // jump URL is present.
        if (data.title == null || StringUtilsKt.isEmpty(data.title) || data.jumpUrl == null
                || StringUtilsKt.isEmpty(data.jumpUrl) || data.getShareType() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canConvert(@NotNull Object obj, @NotNull Class<?> cls) {
        return IShareDataConverter.DefaultImpls.canConvert(this, obj, cls);
    }
}
