package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FavoritePickFragment;
import unnamed.GroupCache;

/**
 * Job 5: the favorites tab of the question picker shows the favorite questions to pick from.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritePickTest {

    @Test
    public void favoritesTabShowsTheFavoritePicker() {
        HomeworkFixture f = HomeworkFixture.login("13800007005");
        f.setting(1, 101, 1);
        // The home screen takes the teacher's favorite sets from the server at start.
        GroupCache.load(null, false);
        AppHost.settle();
        AssignPickQuestionsActivity pick = (AssignPickQuestionsActivity) AppHost.start(
                new Intent(AppHost.context(), AssignPickQuestionsActivity.class));
        AppHost.find(pick, "favorite").performClick();
        AppHost.settle();
        assertTrue(pick.tabHolders.get(AssignPickQuestionsActivity.Tab.FAVORITE).value instanceof FavoritePickFragment);
        assertEquals(View.VISIBLE, AppHost.find(pick, "favorite_container").getVisibility());
        assertEquals(View.GONE, AppHost.find(pick, "sync_container").getVisibility());
    }
}
