package unnamed;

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
        AlbumSaveUtils.saveImageToAlbum(activity, loader.getCachedBitmap(activity.url),
                loader.getDiskFile(activity.url));
    }
}
