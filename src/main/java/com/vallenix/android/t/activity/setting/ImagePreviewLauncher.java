/*
 * Turns a web preview request into an image preview screen. fromPreviewBean converts the bean's
 * URL strings into Uris and copies its download, share and active settings into the launcher's
 * config, and openPreview then starts ImagePreviewActivity with that config as an extra. Call
 * fromPreviewBean before openPreview, since the config starts with null fields.
 */
package com.vallenix.android.t.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.web.bean.PreviewImageBean;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.CommonUtils3;
import unnamed.CommonUtils4;

public final class ImagePreviewLauncher {
    @NotNull
    public final Activity activity;
    @NotNull
    public final ImagePreviewConfig config;

    public ImagePreviewLauncher(@NotNull Activity activity) {
        this.activity = activity;
        this.config = new ImagePreviewConfig(null, null, 0, false, false, 0, null, null, 0.0f, 511, null);
    }

    public final void openPreview() {
        // Nothing is launched when the config fails its own validity check.
        if (this.config.isValid()) {
            Intent intent = new Intent(this.activity, ImagePreviewActivity.class);
            intent.putExtra("imagePreviewConfig", this.config);
            this.activity.startActivity(intent);
        }
    }

    @NotNull
    public static final ImagePreviewLauncher fromPreviewBean(@NotNull ImagePreviewLauncher launcher, @NotNull PreviewImageBean previewImageBean) {
        Activity context = launcher.activity;
        List<String> urls = previewImageBean.getUrls();
        LinkedList<Uri> uris = new LinkedList<>();
        // Blank entries are skipped, so the Uri list can be shorter than the input list; an input
        // the helper reports as empty leaves the Uri list empty.
        if (!CommonUtils3.isCollectionEmpty(urls)) {
            for (String url : urls) {
                Uri uri;
                if (CommonUtils4.isBlank(url)) {
                    uri = null;
                } else {
                    uri = Uri.parse(url);
                    // relative or opaque paths are treated as local files
                    if (!uri.isAbsolute() || !uri.isHierarchical()) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(context, UniApplication.getInstance().getPackageName() + ".solarcommon.provider", new File(url));
                        } else {
                            uri = Uri.parse("file://" + url);
                        }
                    }
                }
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        launcher.config.setOriginals(uris);
        launcher.config.setAllowDownload(previewImageBean.isNeedDownload());
        launcher.config.setAllowShare(previewImageBean.isNeedShare());
        launcher.config.setActive(previewImageBean.getActive());
        return launcher;
    }
}
