/*
 * Builds explicit intents for the gallery screen and the single-image screen, then starts them for
 * a result from the calling activity. Gallery data and the optional attachment list travel as JSON
 * strings. The other extras are either fixed flags or values passed in by the caller.
 */
package com.zensazo.android.common.imgactivity.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.imgactivity.activity.GalleryActivity;
import com.zensazo.android.common.imgactivity.activity.ImageActivity;
import com.zensazo.android.common.imgactivity.data.GalleryAttachment;
import com.zensazo.android.common.imgactivity.data.GalleryData;

import java.util.List;

import unnamed.JsonUtils;

public abstract class ImgActivityUtils {
    public static void startGallery(Activity activity, GalleryData data, List<GalleryAttachment> attachments, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("gallery_data", data.writeJson());
        // A null list leaves the "attachments" extra out entirely. The anonymous TypeToken keeps
        // the generic element type so the list serializes as a list of GalleryAttachment.
        if (attachments != null)
            intent.putExtra("attachments", JsonUtils.toJson(attachments, new TypeToken<List<GalleryAttachment>>() {}));
        // The gallery always opens with rotation, deletion, saving, delete confirmation and the
        // back button switched off, and with image id 0.
        intent.putExtra("rotatable", false);
        intent.putExtra("deletable", false);
        intent.putExtra("savable", false);
        intent.putExtra("delete_confirm", false);
        intent.putExtra("show_back", false);
        intent.putExtra("image_id", 0);
        intent.putExtra("ignore_toast_after_delete", false);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startImageActivity(Activity activity, String url, int coverColor, boolean isRotatable, boolean isSavable) {
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("cover_color", coverColor);
        intent.putExtra("rotatable", isRotatable);
        intent.putExtra("savable", isSavable);
        // The request code is fixed at 3, whatever the caller, so the result comes back to the
        // activity under that code.
        activity.startActivityForResult(intent, 3);
    }
}
