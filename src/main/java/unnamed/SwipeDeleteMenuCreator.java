/*
 * Builds a swipe menu holding one delete item. The item's background, width and title colour come
 * from the activity's resources, and its title is the fixed text "删除" at size 18.
 */
package unnamed;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.vallenix.android.t.activity.group.ExerciseListActivity;
import com.vallenix.android.teacher.R;

public final class SwipeDeleteMenuCreator implements SwipeMenuCreator {
    public final ExerciseListActivity activity;

    public SwipeDeleteMenuCreator (ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void create(final SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        // A colour resource id works here because Resources returns a ColorDrawable filled with
        // that colour.
        deleteItem.background = activity.getResources().getDrawable(R.color.bg_swipe_delete);
        deleteItem.width = activity.getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);
        deleteItem.title = "删除";
        deleteItem.titleSize = 18;
        deleteItem.titleColor = activity.getResources().getColor(R.color.text_swipe_delete_title);

        // Each call adds exactly one item, so every menu this creator builds gets its own delete
        // entry.
        menu.addMenuItem(deleteItem);
    }
}
