/*
 * Applies the outcome of a bitmap load to a SingleImageFragment and does nothing once the fragment
 * is no longer added. A failure hides the progress bar and thumbnail and shows the error view. A
 * success hides the error, progress and thumbnail views, stores the bitmap on the fragment, shows
 * it in the image view, and sets the download and share buttons from the preview config.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.vallenix.android.t.fragment.SingleImageFragment;
import com.vallenix.android.t.fragment.SingleImagePreviewConfig;

import org.jetbrains.annotations.Nullable;

public final class SingleImageLoadCallback extends ImageLoadTarget<Bitmap> {
    public final SingleImageFragment fragment;

    @Override
    public final void onLoadFailed(@Nullable Drawable placeholder) {
        if (!this.fragment.isAdded()) {
            return;
        }
        View progressBar = this.fragment.progressBar;
        if (progressBar == null) {
            // An unset progressBar or errorView makes this call throw, so the throw null after it
            // never runs.
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        // 8 is View.GONE, and the 0 used below is View.VISIBLE.
        progressBar.setVisibility(8);
        SingleImageFragment fragment = this.fragment;
        fragment.getThumbView().setVisibility(8);
        View errorView = this.fragment.errorView;
        if (errorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorView");
            throw null;
        }
        errorView.setVisibility(0);
    }

    @Override
    public final void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap)resource;
        if (this.fragment.isAdded()) {
            View errorView = this.fragment.errorView;
            if (errorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorView");
                throw null;
            }
            errorView.setVisibility(8);
            View progressBar = this.fragment.progressBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            progressBar.setVisibility(8);
            SingleImageFragment fragment = this.fragment;
            fragment.getThumbView().setVisibility(8);
            fragment = this.fragment;
            // The bitmap is kept on the fragment and also handed to the image view through
            // ImageSource.bitmap.
            fragment.setSavedBitmap(bitmap);
            fragment.getImageView().setImage(ImageSource.bitmap(bitmap));

            View downloadBtn = this.fragment.getDownloadBtn();

            SingleImagePreviewConfig downloadConfig = this.fragment.getPreviewConfig();
            // A null preview config throws NullPointerException here, before the download button
            // is touched.
            Intrinsics.checkNotNull(downloadConfig);

            downloadBtn.setVisibility(downloadConfig.getAllowDownload() ? View.VISIBLE : View.GONE);

            View shareBtn = this.fragment.getShareBtn();
            SingleImagePreviewConfig shareConfig = this.fragment.getPreviewConfig();
            Intrinsics.checkNotNull(shareConfig);

            int shareVisibility = shareConfig.getAllowShare() ? View.VISIBLE : View.GONE;
            shareBtn.setVisibility(shareVisibility);
        }
    }

    public SingleImageLoadCallback(SingleImageFragment fragment) {
        this.fragment = fragment;
    }
}
