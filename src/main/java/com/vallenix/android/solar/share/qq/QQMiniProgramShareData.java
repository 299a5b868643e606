/*
 * Immutable description of a QQ mini program share: title, summary, webpage url, mini program
 * path, app id, local image path and a mini program type. Only title may be null, because the
 * constructor rejects null for every other string. A second constructor fills in defaults chosen
 * by a bit mask.
 */
package com.vallenix.android.solar.share.qq;

import com.vallenix.android.solar.shareInterface.IShareData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class QQMiniProgramShareData implements IShareData {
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
     * A plain int with no range check. The mask constructor defaults it to 3.
     */
    private final int miniprogramType;

    public QQMiniProgramShareData(@Nullable String title,
            @NotNull String summary,
            @NotNull String webpageUrl,
            @NotNull String miniProgramPath,
            @NotNull String appid,
            @NotNull String imageAbsolutePath,
            int miniprogramType) {
        Intrinsics.checkNotNullParameter(summary, "summary");
        Intrinsics.checkNotNullParameter(webpageUrl, "webpageUrl");
        Intrinsics.checkNotNullParameter(miniProgramPath, "miniProgramPath");
        Intrinsics.checkNotNullParameter(appid, "appid");
        Intrinsics.checkNotNullParameter(imageAbsolutePath, "imageAbsolutePath");
        this.title = title;
        this.summary = summary;
        this.webpageUrl = webpageUrl;
        this.miniProgramPath = miniProgramPath;
        this.appid = appid;
        this.imageAbsolutePath = imageAbsolutePath;
        this.miniprogramType = miniprogramType;
    }

    // 默认参数构造：mask 第1位表示 title 取 ""，第7位表示 miniprogramType 取 3
    public QQMiniProgramShareData(String title, String summary, String webpageUrl, String miniProgramPath, String appid, String imageAbsolutePath, int miniprogramType, int mask, DefaultConstructorMarker marker) {
        // Each tested bit set in mask replaces its argument with a default, and the passed value
        // is ignored. For example, mask 65 gives 65 & 1 = 1 and 65 & 64 = 64, so title becomes ""
        // and miniprogramType becomes 3. Mask 0 keeps both passed values. Other bits have no
        // effect, and marker is not read.
        this((mask & 1) != 0 ? "" : title, summary, webpageUrl, miniProgramPath, appid, imageAbsolutePath, (mask & 64) != 0 ? 3 : miniprogramType);
    }

    @NotNull
    public final String getAppid() {
        return this.appid;
    }

    @NotNull
    public final String getImageAbsolutePath() {
        return this.imageAbsolutePath;
    }

    @NotNull
    public final String getMiniProgramPath() {
        return this.miniProgramPath;
    }

    public final int getMiniprogramType() {
        return this.miniprogramType;
    }

    @NotNull
    public final String getSummary() {
        return this.summary;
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
