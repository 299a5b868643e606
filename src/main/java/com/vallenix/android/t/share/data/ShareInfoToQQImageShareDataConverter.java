/*
 * Turns a CommonShareInfo into QQ image share data. isDataValid accepts items with share type 1
 * that carry an image URL or a stored file path. convert then resolves that image to a local file
 * through getImageFileFrom and passes the file's absolute path to QQImageShareData.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.qq.QQImageShareData;
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;
import unnamed.StringUtilsKt;

public final class ShareInfoToQQImageShareDataConverter implements IShareDataConverter<CommonShareInfo, QQImageShareData> {
    @Override
    @NotNull
    public QQImageShareData convert(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // This may download the image and store its path on data as a side effect.
        String absolutePath = ShareDataConvertersKt.getImageFileFrom(data).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getImageFileFrom(data).absolutePath");
        return new QQImageShareData(absolutePath);
    }

    @Override
    public boolean isDataValid(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The image check matches the precondition of getImageFileFrom, so an item that passes
        // here does not trigger its DataIllegalException. Any share type other than 1 is rejected.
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
        // Delegates to the interface's default implementation.
        return IShareDataConverter.DefaultImpls.canConvert(this, obj, cls);
    }
}
