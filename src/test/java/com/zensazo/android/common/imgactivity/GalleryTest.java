package com.zensazo.android.common.imgactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.imgactivity.activity.GalleryActivity;
import com.zensazo.android.common.imgactivity.data.GalleryData;
import com.zensazo.android.common.imgactivity.data.GalleryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.JsonUtils;

/**
 * Job 2: the gallery pages through the picked images; deleting one drops it, and going back hands
 * the remaining images to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void deletedImageIsLeftOutOfTheResult() throws IOException {
        GalleryData data = new GalleryData(2);
        data.addItem(item(picture("first.png")));
        data.addItem(item(picture("second.png")));
        Intent intent = new Intent(AppHost.context(), GalleryActivity.class);
        intent.putExtra("gallery_data", data.writeJson());
        intent.putExtra("deletable", true);
        GalleryActivity gallery = (GalleryActivity) AppHost.start(intent);

        View delete = gallery.getCurrentFragment().getView().findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AppHost.settle();
        assertEquals(1, gallery.galleryData.getCount());

        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(gallery).getResultCode());
        GalleryData left = JsonUtils.fromJson(
                Shadows.shadowOf(gallery).getResultIntent().getStringExtra("gallery_data"), GalleryData.class);
        assertEquals(1, left.getCount());
        assertTrue(left.getItem(0).getUriString().endsWith("second.png"));
    }

    private static GalleryItem item(File file) {
        GalleryItem item = new GalleryItem();
        item.setUriString(Uri.fromFile(file).toString());
        return item;
    }

    private static File picture(String name) throws IOException {
        File file = new File(AppHost.context().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
