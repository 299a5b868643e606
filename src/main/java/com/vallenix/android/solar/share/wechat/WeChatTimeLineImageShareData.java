/*
 * Holds the image file for a timeline image share; existence is not checked here, and a missing
 * file is sent to WeChat by its plain path.
 */
package com.vallenix.android.solar.share.wechat;

import com.vallenix.android.solar.shareInterface.IShareData;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class WeChatTimeLineImageShareData implements IShareData {

    @NotNull
    private final File imageFile;

    public WeChatTimeLineImageShareData(@NotNull File imageFile) {
        Intrinsics.checkNotNullParameter(imageFile, "imageFile");

        this.imageFile = imageFile;
    }

    @NotNull
    public final File getImageFile() {
        return this.imageFile;
    }
}
