/*
 * Checks the life of a favorited question: after login, Q1 is picked and favorited through the
 * solution bar, with the profile and the teacher's sets loaded first as the app would load them.
 * The set list in LOOK mode opens the first set's FavoriteListActivity, which is built through a
 * controller so that the test can pause and resume it around opening the detail screen. The list's
 * edit mode then deletes the item, and the stub server's stored favorites, read under its state
 * lock, must no longer hold Q1.
 */
package com.vallenix.android.t.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vallenix.android.t.data.UserInfo;
import com.vallenix.android.t.favorate.FavoriteListActivity;
import com.vallenix.android.t.favorate.FavoriteSetListActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubserver.QuestionEndpoints;
import stubserver.StubServer;
import unnamed.GroupCache;
import unnamed.UserInfoApi;
import unnamed.UserSession;

/**
 * Favorites job 4 and questions job 4: a favorited question shows in its set's list, opens in the
 * favorite detail screen, and is removed from the set on the server in the list's edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest {

    @Test
    public void favoriteIsOpenedAndRemovedFromItsSet() throws Exception {
        // The fixture is kept because its server state and teacher id are read at the end.
        SolutionFixture fixture = SolutionFixture.login("13800009011");
        SolutionFixture.pick(SolutionFixture.Q1);
        // The profile, as the login screen stores it.
        UserSession.getInstance().setUserInfo((UserInfo) new UserInfoApi().request(null, false));
        // The home screen takes the teacher's sets from the server at start.
        GroupCache.load(null, false);
        // Settling lets the profile and set loads finish before the question screen starts.
        AppHost.settle();
        QuestionDetailViewActivity question = (QuestionDetailViewActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailViewActivity.class));
        // The solution bar's second button favorites the shown question, so the set opened below
        // holds one item.
        question.solutionBar.getButton2View().performClick();
        AppHost.settle();

        Intent look = new Intent(AppHost.context(), FavoriteSetListActivity.class);
        look.putExtra("favorite_set_show_status", FavoriteSetListActivity.FavoriteSetShowStatus.LOOK);
        Activity sets = AppHost.start(look);
        ListView setList = (ListView) AppHost.find(sets, "favorite_set_list");
        setList.performItemClick(setList.getChildAt(0), 0, 0);
        // The set list starts its set's screen with an intent; the test takes that intent and
        // builds the activity from it.
        Intent open = Shadows.shadowOf(sets).getNextStartedActivity();
        // A controller, not AppHost.start, lets the test pause and resume this activity as the
        // framework would.
        ActivityController<FavoriteListActivity> list = Robolectric.buildActivity(FavoriteListActivity.class, open).setup();
        AppHost.settle();
        FavoriteListActivity favorites = list.get();
        // The one favorited question is the list's only item.
        assertEquals(1, favorites.fragment.pickItems.size());

        AppHost.find(favorites, "favorite_select_view").performClick();
        // Pausing mimics the list going to the background while the detail screen opens on top of
        // it.
        list.pause();
        Activity detail = AppHost.follow(favorites);
        assertTrue(String.valueOf(detail), detail instanceof FavoriteQuestionDetailActivity);
        // The detail screen must stay open, not finish at once.
        assertFalse(detail.isFinishing());
        assertEquals(SolutionFixture.Q1, (int) ((FavoriteQuestionDetailActivity) detail).pickItems.get(0).getQuestionIds().get(0));
        // The list comes back to the foreground before edit mode is used.
        list.resume();
        AppHost.settle();

        // The navigation bar's right button enters edit mode; the item is then ticked and deleted.
        AppHost.find(favorites, "ytknavibar_right").performClick();
        AppHost.find(favorites, "favorite_select_view").performClick();
        AppHost.find(favorites, "delete_button").performClick();
        AppHost.settle();
        assertTrue(favorites.fragment.pickItems.isEmpty());
        String stored;
        // The stub server's state is locked while it is read, with the same object the server code
        // synchronizes on.
        synchronized (fixture.server.state) {
            stored = StubServer.GSON.toJson(QuestionEndpoints.favoritesOf(fixture.server.state, fixture.teacher.id));
        }
        assertFalse(stored, stored.contains("\"id\":" + SolutionFixture.Q1));
    }
}
