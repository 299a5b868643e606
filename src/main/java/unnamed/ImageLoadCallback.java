/*
 * Handles a bitmap loaded for an image element. It stores the bitmap on the element and then
 * updates the owning BaseUbbView2. If the size differs, it clears the view's cached bounds and
 * requests a new layout; otherwise it only redraws the view.
 */
package unnamed;

import android.graphics.Bitmap;

import com.zensazo.android.common.ubb.view.BaseUbbView2;

/** 加载图片回调 */
public final class ImageLoadCallback extends AbstractStub {
    public final ImageElement target;

    @Override
    public void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // A null bitmap is ignored, so the element and the view stay unchanged.
        if (bitmap != null) {
            this.target.bitmap = bitmap;
            // The size counts as changed only when width or height is off by more than one. For a
            // 100x50 target, a 102x50 bitmap triggers a relayout, but 101x50 does not.
            boolean z = Math.abs(bitmap.getWidth() - this.target.getWidth()) > 1 ||
                    Math.abs(bitmap.getHeight() - this.target.getHeight()) > 1;
            if (z) {
                String.format("(%d, %d) -> (%d, %d)", new Object[] {
                        Integer.valueOf(this.target.getWidth()),
                        Integer.valueOf(this.target.getHeight()),
                        Integer.valueOf(bitmap.getWidth()),
                        Integer.valueOf(bitmap.getHeight())});
                LogUtils.buildLogTag("ubb");
            }
            // The cast expects the element's listener to be an IndentSource; any other listener
            // type throws ClassCastException here.
            BaseUbbView2.IndentSource indentSource = (BaseUbbView2.IndentSource) this.target.listener;
            if (z) {
                BaseUbbView2 baseUbbView2 = indentSource.view;
                baseUbbView2.measuredBounds = null;
                baseUbbView2.requestLayout();
            } else {
                indentSource.view.invalidate();
            }
        }
    }

    public ImageLoadCallback(ImageElement imageElement) {
        this.target = imageElement;
    }
}
