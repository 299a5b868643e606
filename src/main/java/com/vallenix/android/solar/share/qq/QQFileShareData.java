/*
 * Immutable holder for the content Uri of a file that QQFileShareChannel shares to QQ. The
 * constructor rejects a null Uri.
 */
package com.vallenix.android.solar.share.qq;

import android.net.Uri;

import com.vallenix.android.solar.shareInterface.IShareData;

import org.jetbrains.annotations.NotNull;

import unnamed.Intrinsics;

public final class QQFileShareData implements IShareData {
    @NotNull
    private final Uri fileContentUri;

    public QQFileShareData(@NotNull Uri fileContentUri) {
        Intrinsics.checkNotNullParameter(fileContentUri, "fileContentUri");
        this.fileContentUri = fileContentUri;
    }

    @NotNull
    public final Uri getFileContentUri() {
        return this.fileContentUri;
    }
}
