/*
 * Drives the gallery screen with two generated 40×30 PNGs in the cache folder. Each PNG is wrapped
 * as a GalleryItem by its file URI and passed in as the JSON of a GalleryData. One test deletes
 * the shown page and reads the result back through JsonUtils. The other uses the shown
 * TouchImageView's matrix, translateX and scale to tell panning from paging. touch builds single
 * events, and doubleTap and drag compose them. Drags go to the pager, not the image, so the pager
 * decides whether to turn the page or pass the move on.
 */
package com.zensazo.android.common.imgactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.imgactivity.activity.GalleryActivity;
import com.zensazo.android.common.imgactivity.data.GalleryData;
import com.zensazo.android.common.imgactivity.data.GalleryItem;
import com.zensazo.android.common.imgactivity.ui.TouchImageView;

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
 * the remaining images to the caller. A double tap zooms the shown image; zoomed, a drag pans it
 * and the page stays; at normal scale the same drag turns the page.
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
        // With deletable set, the page's delete button is expected to be visible.
        intent.putExtra("deletable", true);
        GalleryActivity gallery = (GalleryActivity) AppHost.start(intent);

        View delete = gallery.getCurrentFragment().getView().findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Lets the removal run before the count is read.
        AppHost.settle();
        assertEquals(1, gallery.galleryData.getCount());

        // Going back is expected to finish with RESULT_OK and the remaining items as gallery_data
        // JSON.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(gallery).getResultCode());
        GalleryData left = JsonUtils.fromJson(
                Shadows.shadowOf(gallery).getResultIntent().getStringExtra("gallery_data"), GalleryData.class);
        assertEquals(1, left.getCount());
        // Page 0, the first picture, was the shown one and was deleted, so only the second picture
        // is left.
        assertTrue(left.getItem(0).getUriString().endsWith("second.png"));
    }

    @Test
    public void zoomedImagePansAndNormalOneTurnsThePage() throws IOException {
        GalleryData data = new GalleryData(2);
        data.addItem(item(picture("first.png")));
        data.addItem(item(picture("second.png")));
        Intent intent = new Intent(AppHost.context(), GalleryActivity.class);
        intent.putExtra("gallery_data", data.writeJson());
        GalleryActivity gallery = (GalleryActivity) AppHost.start(intent);
        View pager = GalleryActivity.getViewPager(gallery);
        TouchImageView image = gallery.getCurrentFragment().getReadyImageView();
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // values[0] is the matrix's x scale: the scale that fits the picture before any zoom.
        float fitted = values[0];

        float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
        doubleTap(image, x, y);
        image.getImageMatrix().getValues(values);
        // The zoom is relative to the fitted scale: after a double tap the x scale is fitted times
        // maxScale, within 0.01.
        assertEquals(fitted * image.maxScale, values[0], 0.01f);

        float panned = image.translateX;
        drag(pager, x, x - 80, y);
        // A zoomed image takes the whole 80 px leftward drag as its own translation (within 0.5
        // px), and the pager stays on page 0.
        assertEquals(panned - 80, image.translateX, 0.5f);
        assertEquals(0, GalleryActivity.getViewPager(gallery).getCurrentItem());

        doubleTap(image, x, y);
        // A second double tap returns scale exactly to minScale, so the next drag is no longer
        // taken by the image.
        assertEquals(image.minScale, image.scale, 0f);
        // A drag nearly the pager's full width to the left turns it to page 1.
        drag(pager, pager.getWidth() - 10, 10, y);
        assertEquals(1, GalleryActivity.getViewPager(gallery).getCurrentItem());
    }

    /**
     * Two down/up pairs at one spot with no wait between them, so they fall inside the double-tap
     * window.
     */
    private static void doubleTap(View view, float x, float y) {
        for (int tap = 0; tap < 2; tap++) {
            touch(view, MotionEvent.ACTION_DOWN, x, y);
            touch(view, MotionEvent.ACTION_UP, x, y);
        }
    }

    /** A finger's horizontal drag across the pager, in steps. */
    private static void drag(View pager, float fromX, float toX, float y) {
        touch(pager, MotionEvent.ACTION_DOWN, fromX, y);
        for (int step = 1; step <= 8; step++) {
            // Eight evenly spaced moves, the last one landing on toX. For example, 500 to 420
            // gives moves at 490, 480, and so on down to 420.
            touch(pager, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 8, y);
        }
        touch(pager, MotionEvent.ACTION_UP, toX, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. The event comes from a pool,
        // so it is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static GalleryItem item(File file) {
        GalleryItem item = new GalleryItem();
        item.setUriString(Uri.fromFile(file).toString());
        return item;
    }

    private static File picture(String name) throws IOException {
        File file = new File(AppHost.context().getCacheDir(), name);
        // The picture stays blank, since only its file and URI matter here.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
