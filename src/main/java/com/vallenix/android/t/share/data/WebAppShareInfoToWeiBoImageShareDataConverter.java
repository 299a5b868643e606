/*
 * Turns a WebAppShareInfo into Weibo image share data that carries the text and a Uri for the
 * image file. On Android N and later the Uri comes from FileProvider, before that from
 * Uri.fromFile, and it is Uri.EMPTY when there is no image info. convert and isDataValid both use
 * hasImageInfo. Unlike the other converters here, the share type is never checked.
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

import unnamed.StringUtilsKt;

public final class WebAppShareInfoToWeiBoImageShareDataConverter implements IShareDataConverter<WebAppShareInfo, WeiBoImageShareData> {
    @NotNull
    @Override
    public WeiBoImageShareData convert(@NotNull WebAppShareInfo data) {
        Uri contentUri;
        if (hasImageInfo(data)) {
            File file = ShareDataConvertersKt.getImageFileFrom(data);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(UniApplication.getInstance(),
                        UniApplication.getInstance().getPackageName() + ".ape.teacher.provider", file);
            } else {
                contentUri = Uri.fromFile(file);
            }
        } else {
            // Text-only shares end up here, because isDataValid also passes with only non-empty
            // text.
            contentUri = Uri.EMPTY;
        }

        return new WeiBoImageShareData(data.text, contentUri);
    }

    @Override
    public boolean isDataValid(@NotNull WebAppShareInfo data) {
        // Either non-empty text or image info is enough. For example, empty text with a non-empty
        // image URL passes.
        return (data.text != null && !StringUtilsKt.isEmpty(data.text)) || hasImageInfo(data);
    }

    /**
     * True for a non-empty image URL. Otherwise true only for a non-empty image file path.
     */
    private boolean hasImageInfo(@NotNull WebAppShareInfo data) {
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
