/*
 * Immutable holder for the path of an image shared to QQ. The path must be non-null, but the
 * constructor does not check that it is absolute or that the file exists.
 */
package com.vallenix.android.solar.share.qq;

import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class QQImageShareData implements IShareData {
    @NotNull
    private final String imageAbsolutePath;

    public QQImageShareData(@NotNull String imageAbsolutePath) {
        Intrinsics.checkNotNullParameter(imageAbsolutePath, "imageAbsolutePath");
        this.imageAbsolutePath = imageAbsolutePath;
    }

    @NotNull
    public final String getImageAbsolutePath() {
        return this.imageAbsolutePath;
    }
}
