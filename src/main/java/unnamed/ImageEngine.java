package unnamed;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads a picked image into a view of the image picker.
 */
public interface ImageEngine {
    void loadImage(ImageView imageView, Uri uri);
}
