/*
 * A SwipeMenuListView callback whose method a returns false for every position.
 */
package unnamed;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public final class SwipeDisabledCallback implements SwipeMenuListView.d{
    @Override
    public final boolean a(int position) {
        return false;
    }
}
