/*
 * Immutable input for DingDingImageShareChannel: the image file, which must be given, and an
 * optional title and description, all fixed at construction and read through getters.
 */
package com.vallenix.android.solar.share.dingding;

import com.vallenix.android.solar.shareInterface.IShareData;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DingDingImageShareData implements IShareData {

    @NotNull
    private final File imageFile;

    /**
     * Title and description may each be null; the channel hands them to DingDingShareUtil as they
     * are.
     */
    @Nullable
    private final String title;

    @Nullable
    private final String desc;

    public DingDingImageShareData(@NotNull File imageFile, @Nullable String title, @Nullable
    String desc) {
        this.imageFile = imageFile;
        this.title = title;
        this.desc = desc;
    }

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    @NotNull
    public final File getImageFile() {
        return this.imageFile;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }
}
