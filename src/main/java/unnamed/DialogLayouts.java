package unnamed;

import com.vallenix.android.teacher.R;

/**
 * Layouts of the common dialogs.
 */
public final class DialogLayouts {
    public static final int ytkfdialog_common = R.layout.ytkfdialog_common;
}
