/*
 * Declares four ways to load an image from a Uri into an ImageView: two take a width and a height,
 * and two take a width and a placeholder Drawable. Only the contract is defined here.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadImageWithSize(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadImageWithPlaceholder(Context context, int width, Drawable placeholderDrawable, ImageView imageView, Uri uri);

    void loadImageWithPlaceholderAndSize(Context context, int width, Drawable placeholderDrawable, ImageView imageView, Uri uri);
}
