/*
 * Immutable data for a WeChat image share: one required image file, passed through Intrinsics'
 * null check and returned unchanged by its getter.
 */
package com.vallenix.android.solar.share.wechat;

import com.vallenix.android.solar.shareInterface.IShareData;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class WeChatImageShareData implements IShareData {

    @NotNull
    private final File imageFile;

    public WeChatImageShareData(@NotNull File imageFile) {
        Intrinsics.checkNotNullParameter(imageFile, "imageFile");
        this.imageFile = imageFile;
    }

    @NotNull
    public final File getImageFile() {
        return this.imageFile;
    }
}
