package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.vallenix.android.t.data.UserInfo;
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
import unnamed.UserInfoApi;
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
        SolutionFixture.pick(SolutionFixture.Q1);
        UserSession.getInstance().setUserInfo((UserInfo) new UserInfoApi().request(null, false));
        FavoriteSet made = (FavoriteSet) new CreateFavoriteSetApi(FavoriteSet.createEmptyFavoriteSet("期中复习")).request(null, false);
        // The home screen takes the teacher's sets from the server.
        GroupCache.load(null, true);
        assertTrue(AppHost.settleUntil(() -> GroupCache.getGroups().size() > 1));

        QuestionDetailViewActivity activity = (QuestionDetailViewActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailViewActivity.class));
        AppHost.settle();
        activity.solutionBar.getButton2View().performClick();
        AppHost.settle();
        FavoriteSetDialog dialog = activity.favoriteFragment;
        assertNotNull(dialog);
        Dialog window = dialog.getDialog();
        assertFalse(window.findViewById(R.id.text_confirm).isEnabled());

        ListView list = window.findViewById(R.id.favorite_set_list);
        int row = 1;
        while (dialog.sets.get(row).getId() != made.getId()) {
            row++;
        }
        list.performItemClick(list.getChildAt(row), row, row);
        assertTrue(window.findViewById(R.id.text_confirm).isEnabled());
        window.findViewById(R.id.text_confirm).performClick();
        AppHost.settle();

        assertTrue(activity.solutionBar.getButton2View().isChecked());
        JsonObject stored = null;
        synchronized (fixture.server.state) {
            for (JsonObject favorite : QuestionEndpoints.favoritesOf(fixture.server.state, fixture.teacher.id).values()) {
                if (favorite.get("id").getAsInt() == SolutionFixture.Q1) {
                    stored = favorite;
                }
            }
        }
        assertNotNull(stored);
        assertEquals("[" + made.getId() + "]", stored.get("favoriteSetIds").toString());
    }
}
