/*
 * The test writes a 40×30 PNG to the cache and grants storage writing. It registers a minimal
 * media store provider and opens the preview through ImagePreviewLauncher from a JSON bean. It
 * then taps the download button and checks the toast and the file the provider received.
 */
package com.vallenix.android.t.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.vallenix.android.t.activity.setting.ImagePreviewLauncher;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.web.bean.PreviewImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Objects;

import unnamed.JsonUtils;

/**
 * Job 2: an image opened in the preview (SingleImageFragment) is loaded from its file, offers
 * saving, and is saved to the phone's pictures once storage may be written.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleImageSaveTest {

    /** The phone's media store, as far as a saved picture needs it: a row and its file (no thumbnail yet). */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Every query row points at this file and every write goes to it, so the test can decode
         * what was saved.
         */
        final File saved = new File(AppHost.context().getCacheDir(), "saved.jpg");

        @Override public boolean onCreate() { return true; }
        /**
         * The values are ignored; each insert yields the given URI with row id 1 appended.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only write modes open the file; a read, as for a thumbnail, fails with
            // FileNotFoundException.
            if (!mode.contains("w")) throw new FileNotFoundException("no thumbnail of " + uri);
            return ParcelFileDescriptor.open(saved, ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * The projection, selection and order are ignored; the single row always names the saved
         * file in the _data column.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{saved.getAbsolutePath()});
            return cursor;
        }
        /**
         * An update always reports one changed row, and a delete reports none.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }

    @Test
    public void previewedImageIsSavedToThePictures() throws Exception {
        AppHost.server();
        File picture = new File(AppHost.context().getCacheDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewImageBean bean = JsonUtils.fromJson("{\"urls\":[\"file://" + picture.getAbsolutePath()
                + "\"],\"active\":0,\"needDownload\":true}", PreviewImageBean.class);
        ImagePreviewLauncher.fromPreviewBean(new ImagePreviewLauncher(host), bean).openPreview();
        // openPreview only starts an activity on the host. The recorded intent is started through
        // AppHost so the preview runs its full lifecycle.
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        Activity preview = AppHost.start(started);
        AppHost.settle();

        View download = AppHost.find(preview, "download_btn");
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        AppHost.settle();
        // The shown toasts are the failure message, so a different toast is visible when the check
        // fails.
        assertTrue(AppHost.shownToasts().toString(), AppHost.shownToasts().contains("图片已保存到本地"));
        // A width of 40 matches the bitmap created above, so the saved file holds the previewed
        // picture.
        assertEquals(40, Objects.requireNonNull(BitmapFactory.decodeFile(media.saved.getPath())).getWidth());
    }
}
