/*
 * Copies four layout ids from the app's generated R class into constants, so the image viewer and
 * gallery code reach them through this one class.
 */
package unnamed;

import com.vallenix.android.teacher.R;

/**
 * Layouts of the image viewer and gallery.
 */
public final class ImgActivityLayoutRes {
    public static final int imgactivity_activity_gallery = R.layout.imgactivity_activity_gallery;
    public static final int imgactivity_activity_image = R.layout.imgactivity_activity_image;
    public static final int imgactivity_fragment_gallery = R.layout.imgactivity_fragment_gallery;
    public static final int imgactivity_view_upload_image = R.layout.imgactivity_view_upload_image;
}
