/*
 * Receives the result of a bitmap load for a GalleryFragment. Each callback first checks isAdded,
 * because a load can finish after the fragment has left its activity, when its views and resources
 * should not be touched.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapLoadCallback extends AbstractStub {
    public final GalleryFragment owner;

    @Override
    public final void onBegin() {
        if (this.owner.isAdded()) {
            this.owner.hideProgress();
        }
    }

    @Override
    public final void onSuccess(Object data) {
        Bitmap bitmap = (Bitmap) data;
        if (this.owner.isAdded() && bitmap != null) {
            this.owner.showBitmap(bitmap);
        }
    }

    @Override
    public final void onError(Throwable error) {
        // On failure, the fragment's fallback drawable resource is decoded and shown, but only
        // when imageId is non-zero.
        if (this.owner.isAdded()) {
            if (this.owner.imageId != 0) {
                GalleryFragment.getImageView(this.owner).setImageBitmap(BitmapFactory.decodeResource(this.owner.getResources(), this.owner.imageId));
            }

        }
    }

    public BitmapLoadCallback(GalleryFragment owner) {
        this.owner = owner;
    }
}
