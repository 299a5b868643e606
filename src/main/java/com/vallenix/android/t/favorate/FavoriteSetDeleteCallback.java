/*
 * Removes the checked favorite sets once the server call made by DeleteFavoriteSetsApi returns,
 * and keeps the hosting FavoriteSetListActivity in step. On success it walks the activity's
 * favoriteSets and checkedStates in parallel. Each checked set that is not a default set is
 * deleted from the local set table and favorite table and dropped from both lists. If the current
 * set was among them, GroupCache.favoriteSet moves to a default set. On failure it shows an error
 * toast and, in LOOK mode, clears the check marks. The two lists must stay the same length and
 * aligned by index, since each loop reads one at the other's positions.
 */
package com.vallenix.android.t.favorate;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.teacher.R;

import java.util.Iterator;
import java.util.List;

import unnamed.ApiTask;
import unnamed.BaseTable;
import unnamed.CommonUtils4;
import unnamed.DeleteFavoriteSetsApi;
import unnamed.FrogLogger2;
import unnamed.GroupCache;
import unnamed.LegacyBaseActivity;
import unnamed.PreferenceTables;

public final class FavoriteSetDeleteCallback extends DeleteFavoriteSetsApi {
    /**
     * The list activity whose favoriteSets, checkedStates, adapter and show status this callback
     * reads and changes directly.
     */
    public final FavoriteSetListActivity activity;

    public FavoriteSetDeleteCallback(FavoriteSetListActivity favoriteSetListActivity, List<Integer> list) {
        // The id list goes to the base API. The local removal below is driven by checkedStates,
        // not by this list.
        super(list);
        activity = favoriteSetListActivity;
    }

    @Override
    public final void onFailed(ApiException exception) {
        super.onFailed(exception);
        CommonUtils4.showToastResStyled(R.string.api_error_tip, false);
        // In LOOK mode a check mark is set by the swipe-menu delete in
        // FavoriteSetMenuClickListener, so clearing it returns the list to plain browsing. In
        // MANAGE mode the user's selection is kept for another try.
        if (activity.showStatus == FavoriteSetListActivity.FavoriteSetShowStatus.LOOK) {
            for (int j = 0; j < activity.checkedStates.size(); j++) {
                if ((Boolean) activity.checkedStates.get(j)) {
                    activity.checkedStates.set(j, false);
                }
            }
        }
    }

    @Override
    public final void onSuccess(Object void1) {
        super.onSuccess(void1);
        FrogLogger2.getInstance().logClick("MyFavoriteCollection", "delete");
        boolean currentSetDeleted = false;
        // Runs from the end so that removing index j does not shift the indexes still to visit.
        // For example, with checked entries at 1 and 3, removing 3 first leaves index 1 pointing
        // at the same set.
        for (int j = activity.favoriteSets.size() - 1; j >= 0; j--) {
            FavoriteSet favoriteSet = activity.favoriteSets.get(j);
            // Default sets are skipped even when checked, so they stay in both lists and in the
            // local tables.
            if ((Boolean) activity.checkedStates.get(j) && !FavoriteSetListActivity.isDefaultFavoriteSet(activity, favoriteSet)) {
                // Requires GroupCache.favoriteSet to be non-null.
                if (activity.favoriteSets.get(j).getId() == GroupCache.favoriteSet.getId()) {
                    currentSetDeleted = true;
                }
                FavoriteSet deletedSet = activity.favoriteSets.get(j);
                BaseTable favoriteSetTable = PreferenceTables.favoriteSetTable;
                // Deletes the set's own row, matched by set id, phase id and subject id. The next
                // statement then deletes every favorite row with that set id.
                favoriteSetTable.execSql(favoriteSetTable.buildDeleteSql(BaseTable.whereEquals("setId", "phaseId", "subjectId")),
                        deletedSet.getId(), deletedSet.getPhaseId(), deletedSet.getSubjectId());
                BaseTable favoriteTable = PreferenceTables.favoriteTable;
                favoriteTable.execSql(favoriteTable.buildDeleteSql(BaseTable.whereEquals("setId")), deletedSet.getId());
                // Both lists lose the same index together so they stay aligned.
                activity.checkedStates.remove(j);
                activity.favoriteSets.remove(j);
            }
        }

        // The current set was deleted: fall back to the default set
        if (currentSetDeleted) {
            // If no default set is found, favoriteSet keeps pointing at the deleted set.
            Iterator iterator = activity.favoriteSets.iterator();
            // Stops at the first default set in list order.
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                FavoriteSet favoriteSet = (FavoriteSet) iterator.next();
                if (FavoriteSetListActivity.isDefaultFavoriteSet(activity, favoriteSet)) {
                    GroupCache.favoriteSet = favoriteSet;
                    break;
                }
            } while (true);
        }
        // Gives the trimmed list to the adapter so the rows match the sets that remain.
        activity.adapter.setItems(activity.favoriteSets);
        // MANAGE mode resets the selection count and its bar to zero before leaving manage mode.
        // LOOK mode only refreshes the bars.
        if (activity.showStatus == FavoriteSetListActivity.FavoriteSetShowStatus.MANAGE) {
            activity.selectedCount = 0;
            FavoriteSetListActivity.getSelectAllBar(activity).setNumOfSelected(activity.selectedCount);
            activity.exitManageMode();
            return;
        } else {
            activity.refreshBars();
            return;
        }
    }

    @Override
    public final Class<? extends ApiTask> getLoadingClass() {
        // Names the class the base task uses for its loading state. The fragment's delete request
        // returns the same value.
        return LegacyBaseActivity.class;
    }
}
