/*
 * Immutable data for a QQ link share: a required title and target URL, with an optional summary
 * and thumbnail URL, set once in the constructor and read back through getters.
 */
package com.vallenix.android.solar.share.qq;

import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class QQTextShareData implements IShareData {
    @NotNull
    private final String title;
    @Nullable
    private final String summary;
    @NotNull
    private final String targetUrl;
    @Nullable
    private final String thumbUrl;

    public QQTextShareData(
            @NotNull String title,
            @Nullable String summary,
            @NotNull String targetUrl,
            @Nullable String thumbUrl
    ) {
        // Only title and targetUrl go through the null check; summary and thumbUrl are stored as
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
