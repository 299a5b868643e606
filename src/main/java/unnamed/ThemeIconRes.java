package unnamed;

import com.vallenix.android.teacher.R;

/**
 * Icons of the gallery's upload view.
 */
public final class ThemeIconRes {
    public static final int imgactivity_icon_upload_success = R.drawable.imgactivity_icon_upload_success;
}
