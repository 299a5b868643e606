/*
 * Turns a local file into a Uri that another app can be given to read it.
 */
package com.vallenix.android.solar.share.dingding;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class DingDingFileProviderHelper {
    @NotNull
    public static final DingDingFileProviderHelper INSTANCE = new DingDingFileProviderHelper();

    /**
     * From Android N on, returns a FileProvider content Uri under the authority package name plus
     * .solarcommon.provider, such as com.example.app.solarcommon.provider; older versions get a
     * plain file Uri. The authority must match a provider declared in the manifest, or
     * getUriForFile throws.
     */
    @NotNull
    public final Uri getFileUri(@NotNull Context context, @NotNull File file) {
        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StringBuilder authorityBuilder = new StringBuilder();
            Context appContext = context.getApplicationContext();
            uriForFile = FileProvider
                    .getUriForFile(context, authorityBuilder.append(appContext.getPackageName())
                            .append(".solarcommon.provider").toString(), file);
        } else {
            uriForFile = Uri.fromFile(file);
        }

        return uriForFile;
    }

    private DingDingFileProviderHelper() {
    }
}
