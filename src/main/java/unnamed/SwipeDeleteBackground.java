/*
 * Holds what is needed to draw a swipe-to-delete background. background stays null until
 * loadBackground is called with the stored context.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vallenix.android.teacher.R;

public final class SwipeDeleteBackground {

    public Drawable background;
    public String label;
    public int swipeOffset;
    public int swipeWidth;
    public int swipeThreshold;

    public Context context;

    public SwipeDeleteBackground(Context context) {
        this.context = context;
    }

    public final void loadBackground() {
        // The drawable is resolved from a color resource through the stored context's resources.
        background = context.getResources().getDrawable(R.color.bg_swipe_delete);
    }
}
