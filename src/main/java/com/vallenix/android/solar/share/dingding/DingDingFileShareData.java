/*
 * Immutable input for DingDingFileShareChannel: optional text plus the Uri of the file to send,
 * both fixed in the constructor.
 */
package com.vallenix.android.solar.share.dingding;

import android.net.Uri;

import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DingDingFileShareData implements IShareData {

    /**
     * May be null; the channel passes it to DingDingShareUtil as it is.
     */
    @Nullable
    private final String text;

    @NotNull
    private final Uri fileContentUri;

    public DingDingFileShareData(@Nullable String text, @NotNull Uri fileContentUri) {
        this.text = text;
        this.fileContentUri = fileContentUri;
    }

    @NotNull
    public final Uri getFileContentUri() {
        return this.fileContentUri;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

}
