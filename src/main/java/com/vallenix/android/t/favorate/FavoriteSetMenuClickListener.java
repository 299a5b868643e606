/*
 * Handles clicks on the swipe menu of the favorite set list. Menu type 0 on a row with a non-null
 * item marks that row checked in the activity and opens the delete-set dialog.
 * FavoriteSetDeleteCallback later reads that checked flag to choose which rows to remove.
 */
package com.vallenix.android.t.favorate;

import com.vallenix.android.t.favorate.data.FavoriteSet;

public final class FavoriteSetMenuClickListener implements com.baoyz.swipemenulistview.SwipeMenuListView.b {

    public final FavoriteSetListActivity activity;

    public FavoriteSetMenuClickListener(FavoriteSetListActivity favoriteSetListActivity) {
        activity = favoriteSetListActivity;
    }

    @Override
    public final void a(int position, int menuType) {
        // Other menu types, and positions whose adapter item is null, do nothing.
        if (menuType == 0 && (FavoriteSet) activity.adapter.getItem(position)
                != null) {
            activity.checkedStates.set(position, true);
            activity.pageDelegate.showDialog(FavoriteSetListActivity.DeleteFavoriteSetDialog.class);
        }
    }
}
