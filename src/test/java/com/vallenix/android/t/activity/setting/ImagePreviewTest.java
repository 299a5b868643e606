/*
 * Checks that opening an image preview from a preview bean starts an activity whose pager has one
 * page per URL and opens on the bean's active index. The test drives the launcher from a bare host
 * activity and captures the intent it starts. It then launches that intent itself, so the
 * assertions read the preview's own view pager.
 */
package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.web.bean.PreviewImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.JsonUtils;

/**
 * Previewing images from a page: the launcher opens the preview with one page per image, starting
 * at the active one.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Test
    public void previewShowsOnePagePerImageFromTheActiveOne() {
        // A plain Activity is enough as host, because only the intent it is asked to start is used
        // afterwards.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewImageBean bean = JsonUtils.fromJson(
                "{\"urls\":[\"https://a.example/1.png\",\"https://a.example/2.png\",\"https://a.example/3.png\"],\"active\":1}",
                PreviewImageBean.class);
        ImagePreviewLauncher.fromPreviewBean(new ImagePreviewLauncher(host), bean).openPreview();

        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        Activity preview = AppHost.start(started);
        ViewPager pager = (ViewPager) AppHost.find(preview, "view_pager");
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
