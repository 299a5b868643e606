/*
 * Immutable data for a QZone image share holding only the image's absolute path, which the
 * constructor passes through Intrinsics' null check before storing.
 */
package com.vallenix.android.solar.share.qq;

import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class QZoneImageShareData implements IShareData {
    @NotNull
    private final String imageAbsolutePath;

    public QZoneImageShareData(@NotNull String imageAbsolutePath) {
        Intrinsics.checkNotNullParameter(imageAbsolutePath, "imageAbsolutePath");
        this.imageAbsolutePath = imageAbsolutePath;
    }

    @NotNull
    public final String getImageAbsolutePath() {
        return imageAbsolutePath;
    }
}
