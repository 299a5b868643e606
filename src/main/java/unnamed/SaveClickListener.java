package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zensazo.android.common.imgactivity.activity.ImageActivity;

/**
 * Saves the viewer's image, as the loader holds it for the viewer's url, to the album.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final ImageActivity activity;

    public SaveClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageLoader2 loader = ImageLoader2.getInstance();
        // An SVG is held under its "?full" key, and a bundled image_id image is not held at all.
        Bitmap bitmap = loader.getCachedBitmap(activity.url.endsWith(".svg") ? activity.url + "?full" : activity.url);
        if (bitmap == null && activity.imageId != ImageActivity.DEFAULT_VALUE) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), activity.imageId);
        }
        AlbumSaveUtils.saveImageToAlbum(activity, bitmap, loader.getDiskFile(activity.url));
    }
}
