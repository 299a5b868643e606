/*
 * Utility that keeps a row's space but hides its view when it is the adapter's last position. With
 * 5 items, position 4 is invisible.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

public class ListFooterHelper extends DensityUtils {

    public static final int EMPTY_VIEW_RES = ViewIds2.ytkui_empty_view;

    public static void setInvisibleIfLast(View view, int position, BaseAdapter adapter) {
        view.setVisibility((position == adapter.getCount() - 1) == true ? View.INVISIBLE : View.VISIBLE);
    }
}
