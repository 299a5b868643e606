/*
 * Immutable data for a WeChat mini-program share: web URL, mini-program id, path, title and
 * description strings, an int miniprogramType and thumbnail bytes. All strings and the thumb are
 * required; the mask constructor can default the type to 0.
 */
package com.vallenix.android.solar.share.wechat;

import com.vallenix.android.solar.shareInterface.IShareData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class WeChatMiniProgramShareData implements IShareData {

    @NotNull
    private final String webUrl;
    @NotNull
    private final String miniProgramId;
    @NotNull
    private final String path;
    @NotNull
    private final String title;
    @NotNull
    private final String description;
    /**
     * Stored as given with no range check.
     */
    private final int miniprogramType;
    /**
     * The array is stored by reference and getThumb returns that same array, so later changes a
     * caller makes to it show through.
     */
    @NotNull
    private final byte[] thumb;

    public WeChatMiniProgramShareData(
            @NotNull String webUrl,
            @NotNull String miniProgramId,
            @NotNull String path,
            @NotNull String title,
            @NotNull String description,
            int miniprogramType,
            @NotNull byte[] thumb
    ) {
        Intrinsics.checkNotNullParameter(webUrl, "webUrl");
        Intrinsics.checkNotNullParameter(miniProgramId, "miniProgramId");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        // All six reference arguments go through the null check before any field is set.
        Intrinsics.checkNotNullParameter(thumb, "thumb");
        this.webUrl = webUrl;
        this.miniProgramId = miniProgramId;
        this.path = path;
        this.title = title;
        this.description = description;
        this.miniprogramType = miniprogramType;
        this.thumb = thumb;
    }

    // Bits in mask mark parameters that take their default values
    public WeChatMiniProgramShareData(String webUrl, String miniProgramId, String path,
                                      String title, String description, int miniprogramType, byte[] thumb,
                                      int mask,
                                      DefaultConstructorMarker defaultConstructorMarker) {
        // Only mask bit 32 (the sixth parameter) is read: mask 32 with a type of 2 stores 0, while
        // mask 0 keeps 2; other bits are ignored and their arguments pass through.
        this(webUrl, miniProgramId, path, title, description, (mask & 32) != 0 ? 0 : miniprogramType, thumb);
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    @NotNull
    public final String getMiniProgramId() {
        return this.miniProgramId;
    }

    public final int getMiniprogramType() {
        return this.miniprogramType;
    }

    @NotNull
    public final String getPath() {
        return this.path;
    }

    @NotNull
    public final byte[] getThumb() {
        return this.thumb;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getWebUrl() {
        return this.webUrl;
    }
}
