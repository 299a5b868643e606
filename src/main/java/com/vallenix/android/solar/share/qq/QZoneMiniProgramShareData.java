/*
 * Immutable data for a QZone mini-program share: an optional title, a required summary, web page
 * URL, mini-program path, app id and image path, plus an int miniprogramType. The seven-argument
 * constructor stores everything; the mask constructor fills defaults for title and type before
 * delegating to it.
 */
package com.vallenix.android.solar.share.qq;

import com.vallenix.android.solar.shareInterface.IShareData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class QZoneMiniProgramShareData implements IShareData {
    @Nullable
    private final String title;
    @NotNull
    private final String summary;
    @NotNull
    private final String webpageUrl;
    @NotNull
    private final String miniProgramPath;
    @NotNull
    private final String appid;
    @NotNull
    private final String imageAbsolutePath;
    /**
     * Stored as given with no range check; the mask constructor defaults it to 3.
     */
    private final int miniprogramType;

    public QZoneMiniProgramShareData(
            @Nullable String title,
            @NotNull String summary,
            @NotNull String webpageUrl,
            @NotNull String miniProgramPath,
            @NotNull String appid,
            @NotNull String imageAbsolutePath,
            int miniprogramType
    ) {
        Intrinsics.checkNotNullParameter(summary, "summary");
        Intrinsics.checkNotNullParameter(webpageUrl, "webpageUrl");
        Intrinsics.checkNotNullParameter(miniProgramPath, "miniProgramPath");
        Intrinsics.checkNotNullParameter(appid, "appid");
        // title is left out of the null checks because it may be null.
        Intrinsics.checkNotNullParameter(imageAbsolutePath, "imageAbsolutePath");

        this.title = title;
        this.summary = summary;
        this.webpageUrl = webpageUrl;
        this.miniProgramPath = miniProgramPath;
        this.appid = appid;
        this.imageAbsolutePath = imageAbsolutePath;
        this.miniprogramType = miniprogramType;
    }

    // Bits in mask mark parameters that take their default values
    public QZoneMiniProgramShareData(
            String title,
            String summary,
            String webpageUrl,
            String miniProgramPath,
            String appid,
            String imageAbsolutePath,
            int miniprogramType,
            int mask,
            DefaultConstructorMarker defaultConstructorMarker
    ) {
        // Only mask bits 0x1 (title) and 0x40 (miniprogramType) are read; bits for the other five
        // parameters are ignored and those arguments pass through. Example: mask 0x41 with title
        // "A" and type 1 gives title "" and type 3, while mask 0 keeps "A" and 1. The title
        // default is an empty string, not null.
        this(
                (mask & 1) != 0 ? "" : title,
                summary,
                webpageUrl,
                miniProgramPath,
                appid,
                imageAbsolutePath,
                (mask & 0x40) != 0 ? 3 : miniprogramType
        );
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    public final int getMiniprogramType() {
        return miniprogramType;
    }

    @NotNull
    public final String getAppid() {
        return appid;
    }

    @NotNull
    public final String getImageAbsolutePath() {
        return imageAbsolutePath;
    }

    @NotNull
    public final String getMiniProgramPath() {
        return miniProgramPath;
    }

    @NotNull
    public final String getSummary() {
        return summary;
    }

    @NotNull
    public final String getWebpageUrl() {
        return webpageUrl;
    }
}
