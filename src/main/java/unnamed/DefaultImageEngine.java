package unnamed;

import android.net.Uri;
import android.widget.ImageView;

/**
 * The picker's plain engine: the view decodes the image itself.
 */
public final class DefaultImageEngine implements ImageEngine {
    @Override
    public void loadImage(ImageView imageView, Uri uri) {
        imageView.setImageURI(uri);
    }
}
