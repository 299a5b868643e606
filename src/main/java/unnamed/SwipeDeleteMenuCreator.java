package unnamed;

import com.vallenix.android.t.activity.group.ExerciseListActivity;
import com.vallenix.android.teacher.R;

public final class SwipeDeleteMenuCreator implements ResultListener {
    public final ExerciseListActivity activity;

    public SwipeDeleteMenuCreator (ExerciseListActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new delete item and appends it, so calling this twice on one menu adds
     * two delete items.
     */
    @Override
    public final void onResult (final UbbViewManager menu) {
        SwipeDeleteBackground deleteItem = new SwipeDeleteBackground(activity.getApplicationContext());
        deleteItem.loadBackground();
        // The width comes from swipe_menu_width as a pixel size, while the title size is a fixed
        // 18.
        deleteItem.width = activity.getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);
        deleteItem.title = "删除";
        deleteItem.titleSize = 18;
        deleteItem.titleColor = activity.getResources().getColor(R.color.text_swipe_delete_title);

        menu.addMenuItem(deleteItem);
    }
}
