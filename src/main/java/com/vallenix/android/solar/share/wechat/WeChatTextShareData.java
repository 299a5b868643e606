/*
 * Carries a link share to a WeChat friend: the required page URL plus an optional title,
 * description and thumbnail bitmap, all held in final fields with plain getters. Only webpageUrl
 * is checked in the constructor; null or empty text is later left off the message, and a null
 * bitmap is replaced by the configured thumbnail when one is set.
 */
package com.vallenix.android.solar.share.wechat;

import android.graphics.Bitmap;

import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class WeChatTextShareData implements IShareData {

    @Nullable
    private final String title;

    @Nullable
    private final String description;

    @NotNull
    private final String webpageUrl;

    /**
     * Kept by reference; the share path scales a copy down to fit 152 by 152 when it is larger.
     */
    @Nullable
    private final Bitmap thumbImage;

    public WeChatTextShareData(@Nullable String title,
                               @Nullable String description,
                               @NotNull String webpageUrl,
                               @Nullable Bitmap thumbImage) {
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
