/*
 * Immutable data for a WeChat file share: the required file, an optional display name and an
 * optional Integer length limit, with a mask constructor that can default the limit.
 */
package com.vallenix.android.solar.share.wechat;

import com.vallenix.android.solar.shareInterface.IShareData;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class WeChatFileShareData implements IShareData {

    @NotNull
    private final File file;
    @Nullable
    private final Integer fileLengthLimit;
    @Nullable
    private final String fileName;

    public WeChatFileShareData(@Nullable String fileName, @NotNull File file,
                               @Nullable Integer fileLengthLimit) {
        // Only file is checked; fileName and fileLengthLimit may be null.
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        this.fileLengthLimit = fileLengthLimit;
        this.fileName = fileName;
    }

    // Bits in mask mark parameters that take their default values
    public WeChatFileShareData(String fileName, File file, Integer fileLengthLimit, int mask,
                               DefaultConstructorMarker defaultConstructorMarker) {
        // Only mask bit 4 (the third parameter) is read and sets the limit to null; for example
        // mask 4 with a limit of 10 stores null, while mask 0 keeps 10.
        this(fileName, file, (mask & 4) != 0 ? null : fileLengthLimit);
    }

    @NotNull
    public final File getFile() {
        return this.file;
    }

    @Nullable
    public final Integer getFileLengthLimit() {
        return this.fileLengthLimit;
    }

    @Nullable
    public final String getFileName() {
        return this.fileName;
    }
}
