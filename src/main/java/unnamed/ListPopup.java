/*
 * Contract for a popup that shows a ListView: show, dismiss, visibility check, list access.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopup {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
