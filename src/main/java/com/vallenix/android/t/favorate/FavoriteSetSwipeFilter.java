/*
 * Swipe filter for the favorite set list. For each row position it tells SwipeMenuListView whether
 * that row's menu may open, based on the activity's show status and its favoriteSets.
 */
package com.vallenix.android.t.favorate;

public final class FavoriteSetSwipeFilter implements com.baoyz.swipemenulistview.SwipeMenuListView.d {

    public final FavoriteSetListActivity activity;

    public FavoriteSetSwipeFilter(FavoriteSetListActivity favoriteSetListActivity) {
        activity = favoriteSetListActivity;
    }

    // Only non-default sets can be swiped, and only while browsing
    @Override
    public final boolean a(int position) {
        FavoriteSetListActivity listActivity = activity;
        // The -1 and size checks run before favoriteSets.get, so the lookup never gets an
        // out-of-range index.
        if (listActivity.showStatus == FavoriteSetListActivity.FavoriteSetShowStatus.LOOK &&
                position != -1 && position < listActivity.favoriteSets.size() &&
                !FavoriteSetListActivity.isDefaultFavoriteSet(listActivity, listActivity.favoriteSets.get(position))) {
            return true;
        } else {
            return false;
        }
    }
}
