/*
 * Exposes the swipe-delete width, read once from a dimension resource when the interface is
 * initialized.
 */
package unnamed;

import com.vallenix.android.teacher.R;

public interface SwipeDeleteConfig extends Dimens {
    int swipeDeleteWidth = DensityUtils.getDimen(R.dimen.swipe_delete_width);
}
