/*
 * Checks favoriting into one set out of several. A second set is created on the server first, and
 * home is started with an old sync time so that it reloads the sets and the profile. The question
 * screen's favorite button then opens FavoriteSetDialog, whose confirm button stays disabled until
 * a row is ticked. After confirming, the server's record for Q1 must list exactly the chosen set's
 * id.
 */
package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.favorate.FavoriteSetDialog;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.QuestionEndpoints;
import unnamed.CreateFavoriteSetApi;
import unnamed.GroupCache;
import unnamed.UserSession;

/**
 * Job 5 with several favorite sets: the title bar's favorite button opens the set dialog, and the
 * question goes on the server into the set ticked there.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteSetPickTest {

    @Test
    public void questionGoesIntoTheSetPickedInTheDialog() throws Exception {
        SolutionFixture fixture = SolutionFixture.login("13800009012");
        // The extra set exists on the server before home loads the sets, so home sees more than
        // one.
        FavoriteSet made = (FavoriteSet) new CreateFavoriteSetApi(FavoriteSet.createEmptyFavoriteSet("期中复习")).request(null, false);
        // Home last synced the profile long ago: its start loads the teacher's sets (onCreate) and
        // the profile again (onResume, LoginNavigator with UserInfoApi).
        UniPrefStore.getInstance().setLastHomeSyncTime(1L);
        AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        // settleUntil keeps settling until the condition holds; more than one group means the
        // created set arrived besides the default one.
        assertTrue(AppHost.settleUntil(() -> GroupCache.getGroups().size() > 1
                && UserSession.getInstance().getUserInfo().getSubject() != null));
        SolutionFixture.pick(SolutionFixture.Q1);

        QuestionDetailViewActivity activity = (QuestionDetailViewActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailViewActivity.class));
        // The question ids must be loaded before the favorite button can act on a question.
        assertTrue(AppHost.settleUntil(() -> activity.questionIds != null));
        activity.solutionBar.getButton2View().performClick();
        AppHost.settle();
        FavoriteSetDialog dialog = activity.favoriteFragment;
        assertNotNull(dialog);
        Dialog window = dialog.getDialog();
        // Confirm is disabled until a set is ticked.
        assertFalse(window.findViewById(R.id.text_confirm).isEnabled());

        ListView list = window.findViewById(R.id.favorite_set_list);
        // The scan starts at row 1, leaves row 0 out, and walks on until the row's id is the
        // created set's; a missing set ends in an index error.
        int row = 1;
        while (dialog.sets.get(row).getId() != made.getId()) {
            row++;
        }
        // The click passes the row's view, its position and the position again as the id.
        list.performItemClick(list.getChildAt(row), row, row);
        assertTrue(window.findViewById(R.id.text_confirm).isEnabled());
        window.findViewById(R.id.text_confirm).performClick();

        // Waiting for the checked button lets the save round trip finish before the server state
        // is read.
        assertTrue(AppHost.settleUntil(() -> activity.solutionBar.getButton2View().isChecked()));
        JsonObject stored = null;
        synchronized (fixture.server.state) {
            for (JsonObject favorite : QuestionEndpoints.favoritesOf(fixture.server.state, fixture.teacher.id).values()) {
                if (favorite.get("id").getAsInt() == SolutionFixture.Q1) {
                    stored = favorite;
                }
            }
        }
        assertNotNull(stored);
        // The id list must be exactly the picked set, so no other set, default included, holds the
        // question.
        assertEquals("[" + made.getId() + "]", stored.get("favoriteSetIds").toString());
    }
}
