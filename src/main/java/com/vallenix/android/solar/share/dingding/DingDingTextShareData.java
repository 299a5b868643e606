/*
 * Immutable holder for a DingDing link share, in which only the webpage url is required.
 */
package com.vallenix.android.solar.share.dingding;

import android.graphics.Bitmap;

import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class DingDingTextShareData implements IShareData {
    @Nullable
    private final String description;
    @NotNull
    private final String webpageUrl;
    @Nullable
    private final String title;
    /**
     * When this is null, shareTextWithDingDing falls back to the configured thumbnail resource,
     * and it throws if no resource is configured.
     */
    @Nullable
    private final Bitmap thumbImage;

    /**
     * The argument order is title, description, url, thumbnail, which differs from the field
     * order. Only webpageUrl is checked for null, so title, description and thumbnail may all be
     * null.
     */
    public DingDingTextShareData(@Nullable String title, @Nullable String description, @NotNull String webpageUrl, @Nullable Bitmap thumbImage) {
        Intrinsics.checkNotNullParameter(webpageUrl, "webpageUrl");
        this.title = title;
        this.description = description;
        this.webpageUrl = webpageUrl;
        this.thumbImage = thumbImage;
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    @Nullable
    public final Bitmap getThumbImage() {
        return this.thumbImage;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getWebpageUrl() {
        return this.webpageUrl;
    }
}
