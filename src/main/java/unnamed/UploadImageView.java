/*
 * Gallery item view for an image being uploaded. initView inflates the layout, injects the
 * annotated child views and starts a fresh GalleryItem in the NONE state. markUploaded later sets
 * that item to UPLOADED, stores the given image id and, when enabled, swaps the progress bar for
 * the uploaded icon. Image clicks go to the delegate when one is set.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zensazo.android.common.asyncimage.AsyncImageView;
import com.zensazo.android.common.imgactivity.data.GalleryItem;

public class UploadImageView extends GalleryItemView {

    @ViewId(resName = "async_image")
    public AsyncImageView imageView;
    @ViewId(resName = "progress_bar")
    private View progressBar;
    @ViewId(resName = "image_uploaded")
    private ImageView uploadedIcon;

    public UploadImageView(Context context) {
        super(context);
        // imageView must already be injected at this point, or this call throws.
        imageView.setClickable(true);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(ImgActivityLayoutRes.imgactivity_view_upload_image, this, true);
        // Injection comes after the inflate so the resName lookups can find the newly added views.
        AppHelper.injectView(this, this);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onItemClick(UploadImageView.this);
                }
            }
        });
        imageView.setAdjustViewBounds(true);
        imageView.nightThemeFlag = false;
        imageView.dayThemeFlag = true;
        // Each initView call replaces data, which resets its status and its uploaded-icon flag.
        data = new GalleryItem();
        data.setStatus(GalleryItem.Status.NONE);
        data.setShowUploadedIcon(true);
    }

    public final void markUploaded(String imageId) {
        data.setStatus(GalleryItem.Status.UPLOADED);
        // With the flag off, only the status and the id change, and the progress bar stays as it
        // is.
        if (data.isShowUploadedIcon()) {
            progressBar.setVisibility(GONE);
            uploadedIcon.setVisibility(VISIBLE);
        }
        data.setImageId(imageId);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public final void onSent() {
        getThemePlugin().setImageResource(uploadedIcon, ThemeIconRes.imgactivity_icon_upload_success);
    }

    public void setImageLoadedCallback(
            AsyncImageView.ImageLoadedCallback imageLoadedCallback) {
        imageView.setImageLoadedCallback(imageLoadedCallback);
    }

    /**
     * Takes effect at the next markUploaded call; view visibility is not changed here.
     */
    public void setShowUploadedIcon(boolean needShowUploadedIcon) {
        data.setShowUploadedIcon(needShowUploadedIcon);
    }

    public final static class ScaleTypeImageListener
            implements AsyncImageView.ImageLoadedCallback {
        public ImageView imageView;

        public ScaleTypeImageListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public final void onLoaded(boolean success) {
            // A failed load leaves the scale type unchanged.
            if (success) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }
}
