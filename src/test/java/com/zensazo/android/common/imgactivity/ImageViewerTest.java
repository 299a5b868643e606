package com.zensazo.android.common.imgactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.imgactivity.activity.ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Jobs 2 and 3: the image viewer loads a remote image through the app's image loader (which keeps
 * it for the next viewer), offers saving when allowed, and closes on a tap, reporting how long it
 * was shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    private static final String URL = "https://img-test.host.example/m/images/7.bmp";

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

        viewer.imageView.performClick();
        assertTrue(viewer.isFinishing());
        assertTrue(Shadows.shadowOf(viewer).getResultIntent().getLongExtra("life_time", -1) >= 0);
    }
}
