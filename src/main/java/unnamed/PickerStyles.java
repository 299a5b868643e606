package unnamed;

import com.vallenix.android.teacher.R;

/**
 * Themes of the image picker.
 */
public final class PickerStyles {
    public static final int Matisse_Zhihu = R.style.Theme_AppCompat_Matisse;

    private PickerStyles() {
    }
}
