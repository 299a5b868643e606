/*
 * Immutable data for a QZone link share with the same shape as the QQ text data: a required title
 * and target URL, an optional summary and thumbnail URL, read back through getters.
 */
package com.vallenix.android.solar.share.qq;

import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class QZoneTextShareData implements IShareData {
    @NotNull
    private final String title;
    @Nullable
    private final String summary;
    @NotNull
    private final String targetUrl;
    @Nullable
    private final String thumbUrl;

    public QZoneTextShareData(
            @NotNull String title,
            @Nullable String summary,
            @NotNull String targetUrl,
            @Nullable String thumbUrl
    ) {
        // Only title and targetUrl pass through the null check; summary and thumbUrl are stored as
        // given, null included.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(targetUrl, "targetUrl");

        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.thumbUrl = thumbUrl;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }

    @Nullable
    public final String getSummary() {
        return summary;
    }

    @NotNull
    public final String getTargetUrl() {
        return targetUrl;
    }

    @Nullable
    public final String getThumbUrl() {
        return thumbUrl;
    }
}
