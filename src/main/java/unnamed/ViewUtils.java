package unnamed;

import android.view.View;

/**
 * View helpers of the theme plugin.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
