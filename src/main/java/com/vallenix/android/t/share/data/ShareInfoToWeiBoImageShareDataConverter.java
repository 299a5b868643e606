/*
 * Converts a CommonShareInfo into Weibo image share data holding the item's text and a content
 * URI. An item is valid when it has non-empty text or an image source, and share type is not
 * checked. With an image, convert resolves it to a local file and builds a URI for it. Without
 * one, it uses Uri.EMPTY, so a text-only item still converts.
 */
package com.vallenix.android.t.share.data;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;
import com.vallenix.android.solar.share.weibo.WeiBoImageShareData;
import com.vallenix.android.t.UniApplication;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;
import unnamed.StringUtilsKt;

public final class ShareInfoToWeiBoImageShareDataConverter implements IShareDataConverter<CommonShareInfo, WeiBoImageShareData> {
    @Override
    @NotNull
    public WeiBoImageShareData convert(@NotNull CommonShareInfo data) {
        Uri uri;
        Intrinsics.checkNotNullParameter(data, "data");
        // hasImageInfo uses the same rule as getImageFileFrom's precondition, so the call below
        // does not raise DataIllegalException.
        if (hasImageInfo(data)) {
            File imageFileFrom = ShareDataConvertersKt.getImageFileFrom(data);
            Intrinsics.checkNotNullParameter(imageFileFrom, "file");
            // From Android 7.0 on, the file is handed out through a FileProvider content URI
            if (Build.VERSION.SDK_INT >= 24) {
                // FileProvider.getUriForFile needs this authority to match a provider declared in
                // the manifest, and it throws IllegalArgumentException if the file lies outside
                // that provider's configured paths.
                uri = FileProvider.getUriForFile(UniApplication.getInstance(), UniApplication.getInstance().getPackageName() + ".ape.teacher.provider", imageFileFrom);
                Intrinsics.checkNotNullExpressionValue(uri, "{\n                FilePr\u2026der\", file)\n            }");
            } else {
                // Below API 24 a plain file URI pointing at the cached image is used.
                uri = Uri.fromFile(imageFileFrom);
                Intrinsics.checkNotNullExpressionValue(uri, "{\n                // \u5728 4\u2026mFile(file)\n            }");
            }
        } else {
            // Reached for text-only items that isDataValid accepted on their text alone.
            uri = Uri.EMPTY;
        }
        String str = data.text;
        Intrinsics.checkNotNullExpressionValue(uri, "contentUri");
        return new WeiBoImageShareData(str, uri);
    }

    @Override
    public boolean isDataValid(@NotNull CommonShareInfo data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String text = data.text;
        // Either condition is enough. For example, text "hi" with no image is valid and converts
        // with Uri.EMPTY.
        if ((text != null && !StringUtilsKt.isEmpty(text)) || hasImageInfo(data)) {
            return true;
        }
        return false;
    }

    /**
     * True when imageUrl or the stored absolute path is non-empty.
     */
    private final boolean hasImageInfo(CommonShareInfo commonShareInfo) {
        String imageUrl = commonShareInfo.imageUrl;
        if (imageUrl == null || StringUtilsKt.isEmpty(imageUrl)) {
            String imageFileAbsolutePath = commonShareInfo.getImageFileAbsolutePath();
            if (imageFileAbsolutePath == null || StringUtilsKt.isEmpty(imageFileAbsolutePath)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean canConvert(@NotNull Object obj, @NotNull Class<?> cls) {
        return IShareDataConverter.DefaultImpls.canConvert(this, obj, cls);
    }
}
