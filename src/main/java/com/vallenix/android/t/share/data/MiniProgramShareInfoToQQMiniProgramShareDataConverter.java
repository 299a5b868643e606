/*
 * Converts mini program share info into QQ mini program share data. isDataValid demands a
 * non-blank webpage URL, path, user name, share image path and description, but does not check the
 * title. convert reads those same fields and throws NullPointerException when any is null, so a
 * caller should pass only data that isDataValid accepted.
 */
package com.vallenix.android.t.share.data;

import com.vallenix.android.solar.share.qq.QQMiniProgramShareData;
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import unnamed.StringUtilsKt;

public final class MiniProgramShareInfoToQQMiniProgramShareDataConverter
        implements IShareDataConverter<MiniProgramShareInfo, QQMiniProgramShareData> {
    @Override
    public boolean isDataValid(@NotNull MiniProgramShareInfo data) {
        String webpageUrl = data.getWebpageUrl();
        // Each check returns false at the first missing or blank field.
        if (webpageUrl == null || StringUtilsKt.isBlank(webpageUrl)) {
            return false;
        }
        String path = data.getPath();
        if (path == null || StringUtilsKt.isBlank(path)) {
            return false;
        }
        String userName = data.getUserName();
        if (userName == null || StringUtilsKt.isBlank(userName)) {
            return false;
        }
        String shareImageAbsolutePath = data.getShareImageAbsolutePath();
        if (shareImageAbsolutePath == null || StringUtilsKt.isBlank(shareImageAbsolutePath)) {
            return false;
        }
        String description = data.description;
        return description != null && !StringUtilsKt.isBlank(description);
    }

    @NotNull
    @Override
    public QQMiniProgramShareData convert(@NotNull MiniProgramShareInfo data) {
        // title may be null here; it is passed through unchecked.
        String title = data.title;
        String description = data.description;
        Objects.requireNonNull(description);
        String webpageUrl = data.getWebpageUrl();
        Objects.requireNonNull(webpageUrl);
        String path = data.getPath();
        Objects.requireNonNull(path);
        String userName = data.getUserName();
        Objects.requireNonNull(userName);
        String shareImageAbsolutePath = data.getShareImageAbsolutePath();
        Objects.requireNonNull(shareImageAbsolutePath);
        // The share image is handed over as a file path, not as image bytes, with the mini program
        // type last.
        return new QQMiniProgramShareData(title, description, webpageUrl, path, userName, shareImageAbsolutePath,
                data.getMiniprogramType());
    }

    @Override
    public boolean canConvert(@NotNull Object obj, @NotNull Class<?> clazz) {
        // Delegates to the interface's default canConvert implementation.
        return IShareDataConverter.DefaultImpls.canConvert(this, obj, clazz);
    }

}
