package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The app's picker engine: images load through Glide, scaled and cached.
 */
public final class AppImageEngine implements ImageEngine {
    @Override
    public void loadImage(ImageView imageView, Uri uri) {
        Glide.with(imageView).load(uri).into(imageView);
    }
}
