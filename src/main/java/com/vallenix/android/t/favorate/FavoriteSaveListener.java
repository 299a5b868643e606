/*
 * Handles the confirm button of the set-picker dialog. It diffs the dialog's original and current
 * set choices, sends the full current selection to the server and, on success, updates the local
 * cache, refreshes the solution bar's favorite button, flags the pick store as changed, logs the
 * changed set ids and closes the dialog. On failure only an error toast is shown, so the dialog
 * stays open with the user's choices kept. All state is read from the public fields of the dialog
 * passed to the constructor.
 */
package com.vallenix.android.t.favorate;

import android.view.View;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.solution.BaseSolutionActivity.FavoriteFragmentListener;
import com.vallenix.android.t.datasource.PickQuestionStore;
import com.vallenix.android.t.favorate.data.Favorite;
import com.vallenix.android.t.favorate.data.FavoriteSetRequest;
import com.vallenix.android.t.favorate.data.frog.SubjectSetListFrogData;
import com.vallenix.android.teacher.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;

import unnamed.CommonUtils4;
import unnamed.FrogLogger2;
import unnamed.GroupCache;
import unnamed.PutFavoriteSetApi;
import unnamed.UserSession;

public final class FavoriteSaveListener implements View.OnClickListener {
    public final FavoriteSetDialog dialog;

    @Override
    public final void onClick(View view) {
        // Sets the favorite was removed from and sets it was added to
        HashSet hashSet = new HashSet(dialog.originIds);
        // Removed sets are originIds minus selectedIds; with origin {1,2} and selected {2,3} this
        // leaves {1}.
        hashSet.removeAll(dialog.selectedIds);
        HashSet hashSet2 = new HashSet(dialog.selectedIds);
        // Added sets are selectedIds minus originIds; in the same example this leaves {3}.
        hashSet2.removeAll(dialog.originIds);
        Favorite favorite = Favorite.generateFavoriteItem(dialog.favoriteType, dialog.favoriteId, dialog.questionIds);
        Objects.requireNonNull(dialog);
        int phaseId = UserSession.getInstance().getUserInfo().getPhase().getId();
        // The request carries the whole selected list, not the diff, while the diff is used only
        // for the local cache and logging.
        PutFavoriteSetApi api = new PutFavoriteSetApi(new FavoriteSetRequest(phaseId, FavoriteSetDialog.getSubjectId(dialog), favorite.getType(), favorite.getId(), new LinkedList(dialog.selectedIds))) {
            @Override
            public final void onFailure(ApiException apiException) {
                super.onFailure(apiException);
                // Nothing is dismissed here, so the user can press confirm again with the same
                // selection.
                CommonUtils4.showToastResStyled(R.string.api_error_tip, false);
            }

            @Override
            public final void onSuccess(Void obj) {
                super.onSuccess((Void) obj);
                // The cache is told the added sets first and the removed sets second, matching the
                // order in which the diffs were built.
                GroupCache.updateFavorite(favorite, new LinkedList(hashSet2), new LinkedList(hashSet));
                CommonUtils4.showToastResStyled(R.string.save_success, true);
                FavoriteSetDialog.Callback2 callback = dialog.listener;
                // True when at least one set was added or removed; with origin {1,2} and selected
                // {1,2} both diffs are empty and this is false.
                boolean changed = !hashSet.isEmpty() || !hashSet2.isEmpty();
                // The dialog's listener must be a FavoriteFragmentListener, or this cast throws.
                FavoriteFragmentListener favoriteFragmentListener = (FavoriteFragmentListener) callback;
                // The checked state is re-read from the cache after the update above, for the
                // favorite at the activity's current index, so the order of these two steps
                // matters.
                favoriteFragmentListener.activity.solutionBar.getButton2View().setChecked(GroupCache.isFavorited(favoriteFragmentListener.activity.getFavorite(favoriteFragmentListener.activity.getCurrentIndex())));
                PickQuestionStore.getInstance().setFavoriteChanged(changed);
                LinkedList linkedList = new LinkedList(hashSet2);
                // Logged ids list added sets before removed ones, e.g. [3, 1] for the example
                // above.
                linkedList.addAll(hashSet);
                FrogLogger2 frogLogger = FavoriteSetDialog.getFrogLogger(dialog);
                int subjectId = FavoriteSetDialog.getSubjectId(dialog);
                Objects.requireNonNull(dialog);
                Objects.requireNonNull(frogLogger);
                if (CommonUtils4.isNotEmpty("QuestionPage/FavoriteList") && CommonUtils4.isNotEmpty("save")) {
                    frogLogger.logData(new SubjectSetListFrogData(subjectId, linkedList, "/click", "QuestionPage/FavoriteList", "save"));
                }
                dialog.dismissInternal(false, false);
            }
        };
        api.call(dialog.getYtkActivity());
    }

    public FavoriteSaveListener(FavoriteSetDialog favoriteSetDialog) {
        this.dialog = favoriteSetDialog;
    }
}
