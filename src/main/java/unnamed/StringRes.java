/*
 * Re-exports eight string resource ids of the teacher module's R class as constants of this
 * package, so image viewer code names them here; each constant equals its R.string id, so renaming
 * or removing one of those resources breaks compilation at this class.
 */
package unnamed;

import com.vallenix.android.teacher.R;

/**
 * Strings of the image viewer and gallery.
 */
public final class StringRes {
    public static final int imgactivity_loading_image = R.string.imgactivity_loading_image;
    public static final int imgactivity_remove = R.string.imgactivity_remove;
    public static final int imgactivity_save_image_failed = R.string.imgactivity_save_image_failed;
    public static final int imgactivity_save_image_to_album = R.string.imgactivity_save_image_to_album;
    public static final int imgactivity_server_failed = R.string.imgactivity_server_failed;
    public static final int imgactivity_tip_confirm_remove = R.string.imgactivity_tip_confirm_remove;
    public static final int imgactivity_tip_image_saving_to_album = R.string.imgactivity_tip_image_saving_to_album;
    public static final int imgactivity_tip_image_upload_out_of_memory = R.string.imgactivity_tip_image_upload_out_of_memory;
}
