/*
 * Saves a bitmap into the device media store and reports the outcome as a toast, showing a saving
 * tip on the activity's page delegate for the whole call. The insert, query and media scan all run
 * synchronously on the calling thread, and the finally block dismisses the tip whatever the
 * outcome.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.io.File;

public final class AlbumSaveUtils {

    public static class SaveImageTip extends BaseTipDialog {
        @Override
        public final String getTip() {
            return getString(StringRes.imgactivity_tip_image_saving_to_album);
        }
    }

    public static void showSaveResult(boolean z) {
        if (z) {
            CommonUtils4.showToastRes(StringRes.imgactivity_save_image_to_album);
        } else {
            CommonUtils4.showToastRes(StringRes.imgactivity_save_image_failed);
        }
    }

    /**
     * A null bitmap fails before the tip is shown. When insertImage returns null, the given file's
     * path is scanned instead and the save is reported as succeeded; a null file then throws and
     * is reported as failure.
     */
    public static void saveImageToAlbum(YtkActivity ytkActivity, Bitmap bitmap, File file) {
        if (bitmap == null) {
            showSaveResult(false);
            return;
        }
        ytkActivity.pageDelegate.showTip(SaveImageTip.class);
        try {
            String insertImage = MediaStore.Images.Media.insertImage(ytkActivity.getContentResolver(), bitmap, null, null);
            if (insertImage != null) {
                Cursor query = ytkActivity.getContentResolver().query(Uri.parse(insertImage), null, null, null, null);
                query.moveToFirst();
                // Scans the path string read from column 1 of the first row of the inserted
                // image's record, so the new image gets indexed.
                MediaScannerConnection.scanFile(ytkActivity, new String[]{query.getString(1)}, null, null);
                query.close();
                showSaveResult(true);
                return;
            }
            MediaScannerConnection.scanFile(ytkActivity, new String[]{file.getAbsolutePath()}, null, null);
            showSaveResult(true);
        } catch (Exception e) {
            LogUtils.logException("ImgactivityCacheUtils", "saveImageToAlbum failed", e);
            showSaveResult(false);
        } finally {
            ytkActivity.pageDelegate.dismissTip(SaveImageTip.class);
        }
    }
}
