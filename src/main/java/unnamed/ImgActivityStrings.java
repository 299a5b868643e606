package unnamed;

import com.vallenix.android.teacher.R;

/**
 * Strings of the gallery's remove action.
 */
public final class ImgActivityStrings {
    public static final int imgactivity_image_removed = R.string.imgactivity_image_removed;
}
