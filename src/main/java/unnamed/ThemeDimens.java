package unnamed;

import com.vallenix.android.teacher.R;

/**
 * Dimensions the theme plugin applies to lists.
 */
public final class ThemeDimens {
    public static final int divider_height = R.dimen.divider_height;
}
