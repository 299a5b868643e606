/*
 * Builds the swipe menu of a favorite-set row from the activity's resources. The swipe list hands
 * create an empty menu, and the single item added here is what its click listener receives at
 * index 0.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.vallenix.android.t.favorate.FavoriteSetListActivity;
import com.vallenix.android.teacher.R;

/**
 * Fills the swipe menu of a favorite-set row with its one button, delete (menu index 0, which
 * FavoriteSetMenuClickListener handles).
 */
public final class FavoriteSetMenuCreator implements SwipeMenuCreator {
    public final FavoriteSetListActivity activity;

    public FavoriteSetMenuCreator(FavoriteSetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // The item is made with the application context, while its colour, width and title come
        // from the activity's resources.
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.background = new ColorDrawable(activity.getResources().getColor(R.color.bg_swipe_delete));
        deleteItem.width = activity.getResources().getDimensionPixelSize(R.dimen.swipe_delete_width);
        deleteItem.title = activity.getString(R.string.delete);
        // The title size is a fixed number here, unlike the width, which comes from a dimension
        // resource.
        deleteItem.titleSize = 18;
        deleteItem.titleColor = activity.getResources().getColor(R.color.text_swipe_delete_title);
        menu.addMenuItem(deleteItem);
    }
}
