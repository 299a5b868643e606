/*
 * Checks that favorite-set changes reach other screens without a fresh home sync. After home loads
 * the sets and profile, a set named 期中复习 is created from the set list's add screen. The question
 * screen's favorite button must then open the set dialog. Reopening the list shows the new set; it
 * is deleted in edit mode through its confirm dialog, and a list opened afterwards must no longer
 * show it. openSets starts a new list activity in LOOK mode each time, so every check reads
 * freshly loaded data.
 */
package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.favorate.FavoriteSetListActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.GroupCache;
import unnamed.UserSession;

/**
 * Favorite sets stay current: a set created on the favorites list is offered at once by the
 * solution screen's favorite button, and a deleted set stays gone when the list opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteSetSyncTest {

    @Test
    public void createdSetIsOfferedAndDeletedSetStaysGone() {
        SolutionFixture.login("13800009014");
        // As in FavoriteSetPickTest: home's start loads the teacher's sets and the profile again.
        UniPrefStore.getInstance().setLastHomeSyncTime(1L);
        AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        // The default set and the profile's subject must both be loaded before the list is used.
        assertTrue(AppHost.settleUntil(() -> GroupCache.defaultSet != null
                && UserSession.getInstance().getUserInfo().getSubject() != null));

        FavoriteSetListActivity sets = openSets();
        sets.addView.performClick();
        // follow returns the activity the list started from its add view.
        Activity create = AppHost.follow(sets);
        ((EditText) AppHost.find(create, "edit_favorite_set_name")).setText("期中复习");
        // The navigation bar's right button saves the new set; settling lets the save finish.
        AppHost.find(create, "ytknavibar_right").performClick();
        AppHost.settle();

        SolutionFixture.pick(SolutionFixture.Q1);
        QuestionDetailViewActivity question = (QuestionDetailViewActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailViewActivity.class));
        assertTrue(AppHost.settleUntil(() -> question.questionIds != null));
        question.solutionBar.getButton2View().performClick();
        AppHost.settle();
        // The dialog opening shows that the question screen already knows the new set.
        assertNotNull("the set dialog is offered", question.favoriteFragment);

        sets = openSets();
        assertTrue(AppHost.visibleTexts(sets).toString(), AppHost.visibleTexts(sets).contains("期中复习"));
        // The right button switches the list to edit mode, where rows can be ticked for deletion.
        AppHost.find(sets, "ytknavibar_right").performClick();
        // The row is found by name, since where the new set sits in the list is not fixed.
        int row = 0;
        while (!"期中复习".equals(sets.favoriteSets.get(row).getName())) {
            row++;
        }
        ListView list = (ListView) AppHost.find(sets, "favorite_set_list");
        list.performItemClick(list.getChildAt(row), row, row);
        // Delete opens a confirmation dialog rather than deleting straight away.
        AppHost.find(sets, "delete_button").performClick();
        AppHost.settle();
        // The confirm dialog's button labelled Delete, on whichever side it sits.
        String label = sets.getString(R.string.delete);
        ArrayList<View> found = new ArrayList<>();
        // Only the confirm dialog fragment's window is searched for views carrying the label.
        for (Fragment fragment : sets.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavoriteSetListActivity.DeleteFavoriteSetDialog) {
                ((DialogFragment) fragment).getDialog().getWindow().getDecorView()
                        .findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            }
        }
        // findViewsWithText matches case-insensitive substrings, so only views whose text equals
        // the label exactly are kept.
        found.removeIf(view -> !label.contentEquals(((TextView) view).getText()));
        found.get(0).performClick();
        AppHost.settle();

        // A new list instance reloads the sets, so a set that only vanished from the old list's
        // memory would show up again here.
        sets = openSets();
        assertFalse(AppHost.visibleTexts(sets).toString(), AppHost.visibleTexts(sets).contains("期中复习"));
    }

    /**
     * Each call starts a new list activity in LOOK mode.
     */
    private static FavoriteSetListActivity openSets() {
        return (FavoriteSetListActivity) AppHost.start(new Intent(AppHost.context(), FavoriteSetListActivity.class)
                .putExtra("favorite_set_show_status", FavoriteSetListActivity.FavoriteSetShowStatus.LOOK));
    }
}
