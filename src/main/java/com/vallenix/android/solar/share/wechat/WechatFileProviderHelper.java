/*
 * Turns a local file into a content URI string that WeChat can read. The share paths in
 * WechatShareUtil use it only when both WeChat and Android are new enough.
 */
package com.vallenix.android.solar.share.wechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

/**
 * 微信分享使用FileProvider来共享本地文件
 */
public final class WechatFileProviderHelper {

    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * 通过FileProvider来获取可被微信识别的fileUri
         */
        @Nullable
        public final String getFileUri(@NotNull Context context,
                                       @NotNull File file) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(file, "file");

            // A missing file yields null, and callers then keep the plain file path.
            if (!file.exists()) {
                return null;
            }

            // The authority is the package name plus .fileProvider, so the manifest must declare a
            // FileProvider with exactly that authority and a path covering the file, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileProvider",
                    file);

            Intrinsics.checkNotNullExpressionValue(uri,
                    "getUriForFile(context, \"\u2026ame}.fileProvider\", file)");

            // Read access is granted only to the com.tencent.mm package, and only for this URI.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            return uri.toString();
        }

    }
}
