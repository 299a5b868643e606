/*
 * Holds the ImagePreviewFragment it was created for and implements ImageViewTouch.c without
 * declaring any methods.
 */
package unnamed;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class CropWindowListener implements ImageViewTouch.c {
    public final ImagePreviewFragment owner;

    public CropWindowListener(ImagePreviewFragment owner) {
        this.owner = owner;
    }

}
