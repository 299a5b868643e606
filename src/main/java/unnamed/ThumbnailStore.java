package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the small thumbnail of an image saved to the device's image store.
 */
public final class ThumbnailStore {
    public static final ThumbnailStore INSTANCE = new ThumbnailStore();

    /**
     * Stores the thumbnail as a JPEG row of the thumbnails table, tied to the image's id.
     */
    public final Uri storeThumbnail(ContentResolver cr, Bitmap thumbnail, long imageId)
            throws IOException {
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.MICRO_KIND);
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int) imageId);
        values.put(MediaStore.Images.Thumbnails.HEIGHT, thumbnail.getHeight());
        values.put(MediaStore.Images.Thumbnails.WIDTH, thumbnail.getWidth());
        Uri uri = cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        OutputStream out = cr.openOutputStream(uri);
        try {
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return uri;
    }
}
