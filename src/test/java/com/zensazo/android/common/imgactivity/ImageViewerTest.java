package com.zensazo.android.common.imgactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.imgactivity.activity.ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jobs 2 and 3: the image viewer loads a remote image through the app's image loader (which keeps
 * it for the next viewer), offers saving when allowed, and closes on a tap, reporting how long it
 * was shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageViewerTest.BackPress.class)
public class ImageViewerTest {

    /**
     * Robolectric's back press only marks the activity finished; Android's ends in the activity's
     * own finish(), where the viewer reports its time.
     */
    @Implements(Activity.class)
    public static class BackPress extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void onBackPressed() {
            activity.finish();
        }
    }

    private static final String URL = "https://img-test.host.example/m/images/7.bmp";

    /** A finger's tap: down and up at one spot. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    @Test
    public void remoteImageIsShownSavableAndClosesOnTap() {
        AppHost.server();
        Intent intent = new Intent(AppHost.context(), ImageActivity.class);
        intent.putExtra("url", URL);
        intent.putExtra("savable", true);
        ImageActivity viewer = (ImageActivity) AppHost.start(intent);

        assertTrue(viewer.imageView.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, viewer.saveView.getVisibility());
        assertEquals(View.GONE, viewer.shareView.getVisibility());
        assertNotNull(unnamed.ImageLoader2.getInstance().getCachedBitmap(URL));

        // The zoomable view takes a tap as a click only once no second tap has followed (700 ms).
        tap(viewer.imageView);
        AppHost.settle();
        assertTrue(viewer.isFinishing());
        assertTrue(Shadows.shadowOf(viewer).getResultIntent().getLongExtra("life_time", -1) >= 0);
    }

    @Test
    public void unreachableImageHostIsReportedAndClosesTheViewer() throws Exception {
        AppHost.server();
        // Nothing listens on the port the app is pointed at, so the download throws.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty(unnamed.UrlRewriter.PORT_PROPERTY, String.valueOf(closed.getLocalPort()));
        Intent intent = new Intent(AppHost.context(), ImageActivity.class);
        intent.putExtra("url", URL);
        ImageActivity viewer = (ImageActivity) AppHost.start(intent);
        AppHost.settle();
        assertTrue(viewer.isFinishing());
        assertTrue(AppHost.shownToasts().toString(), AppHost.shownToasts().contains("Image could not be loaded"));
    }

    @Test
    public void bundledImageIsSavedToTheAlbum() {
        Intent intent = new Intent(AppHost.context(), ImageActivity.class);
        intent.putExtra("url", "https://img-test.host.example/m/images/8.bmp");
        intent.putExtra("image_id", com.vallenix.android.teacher.R.drawable.default_img_bg);
        intent.putExtra("savable", true);
        ImageActivity viewer = (ImageActivity) AppHost.start(intent);
        assertEquals(View.VISIBLE, viewer.saveView.getVisibility());

        viewer.saveView.performClick();
        AppHost.settle();
        assertTrue(AppHost.shownToasts().toString(), AppHost.shownToasts().contains("Image saved to the album"));
    }
}
