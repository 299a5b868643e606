/*
 * Drives the favorite-set list screen, reached from the home screen's settings tab, for a teacher
 * signed in against the stub server. Each test signs in a different phone and first creates the
 * set "期中复习" through the create API, then opens the list by tapping the settings tab and its
 * favorites row and following the activity that starts. The helpers depend on order:
 * checkInManageMode needs the list already loaded, and confirm needs the delete tap before it so
 * the dialog fragment exists. The tests check visible texts, the page's showStatus and the stub
 * server's stored sets.
 */
package com.vallenix.android.t.favorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.FavoriteEndpoints;
import stubserver.StubServer;
import unnamed.CreateFavoriteSetApi;
import unnamed.UserSession;

/**
 * Jobs 1 and 3: the favorites row of the settings tab lists the teacher's sets as the server has
 * them; in manage mode a checked set is deleted on the server after the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteSetsTest {

    @Test
    public void setsAreListedFromTheSettingsTab() throws Exception {
        StubServer server = AppHost.server();
        FavoritesLogin.login(server, "13800001014");
        createOnServer("期中复习");
        FavoriteSetListActivity sets = openFromSettings();
        assertTrue(AppHost.visibleTexts(sets).toString(),
                AppHost.visibleTexts(sets).containsAll(java.util.List.of("默认收藏夹", "期中复习")));
        // The list is back in LOOK mode, showing both the default set and the one created on the
        // server.
        assertEquals(FavoriteSetListActivity.FavoriteSetShowStatus.LOOK, sets.showStatus);
    }

    @Test
    public void checkedSetIsDeletedAfterConfirming() throws Exception {
        StubServer server = AppHost.server();
        FavoritesLogin.login(server, "13800001015");
        createOnServer("期中复习");
        FavoriteSetListActivity sets = openFromSettings();

        checkInManageMode(sets, "期中复习");
        AppHost.find(sets, "delete_button").performClick();
        confirm(sets);

        assertFalse(AppHost.visibleTexts(sets).toString(), AppHost.visibleTexts(sets).contains("期中复习"));
        assertEquals(FavoriteSetListActivity.FavoriteSetShowStatus.LOOK, sets.showStatus);
        // Reads of the stub server's state hold its lock, as every access to it in these tests
        // does.
        synchronized (server.state) {
            // byTeacher is keyed by the signed-in user's id, and its values are that teacher's
            // sets as JSON objects. None of them may still carry the deleted name.
            for (JsonObject set : FavoriteEndpoints.of(server.state).byTeacher
                    .get(UserSession.getInstance().getUser().getId()).values()) {
                assertFalse(set.toString(), "期中复习".equals(set.get("name").getAsString()));
            }
        }
    }

    @Test
    public void returningToManageModeShowsNoSetSelected() throws Exception {
        StubServer server = AppHost.server();
        FavoritesLogin.login(server, "13800001016");
        createOnServer("期中复习");
        FavoriteSetListActivity sets = openFromSettings();

        checkInManageMode(sets, "期中复习");
        // Pauses and resumes the page with the set still checked, as leaving and coming back
        // would.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(sets);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(sets);
        AppHost.settle();

        TextView delete = (TextView) AppHost.find(sets, "delete_button");
        assertEquals(sets.getString(com.vallenix.android.teacher.R.string.delete), delete.getText().toString());
        // After the resume the delete button shows only the plain delete string and is disabled,
        // so no set counts as selected.
        assertFalse(delete.isEnabled());
    }

    /** Manage mode, with the set of that name checked in the list. */
    private static void checkInManageMode(FavoriteSetListActivity sets, String name) {
        AppHost.find(sets, "ytknavibar_right").performClick();
        assertEquals(FavoriteSetListActivity.FavoriteSetShowStatus.MANAGE, sets.showStatus);
        ListView list = (ListView) AppHost.find(sets, "favorite_set_list");
        int row = 0;
        // Finds the set's index in the activity's favoriteSets list. The name must be present, or
        // get runs past the end and throws. The index is also used as the list's child index.
        while (!name.equals(sets.favoriteSets.get(row).getName())) {
            row++;
        }
        // Clicks the row as a tap would, passing the index as both position and id.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** A set made on the server only (as from another device): the app sees it through GET sets. */
    private static void createOnServer(String name) throws Exception {
        // Runs before the list screen opens, so the list gets this set only from what the server
        // returns.
        new CreateFavoriteSetApi(FavoriteSet.createEmptyFavoriteSet(name)).request(null, false);
    }

    private static FavoriteSetListActivity openFromSettings() {
        Activity home = AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        AppHost.find(home, "setting_btn_container").performClick();
        AppHost.settle();
        AppHost.find(home, "setting_favorite").performClick();
        // Picks up the activity that the favorites row started. The check below reports that
        // activity's string if it is not the list page.
        Activity sets = AppHost.follow(home);
        assertTrue(String.valueOf(sets), sets instanceof FavoriteSetListActivity);
        AppHost.settle();
        return (FavoriteSetListActivity) sets;
    }

    /** Taps the confirm button of the alert dialog the page shows. */
    private static void confirm(Activity activity) {
        // Settles first, so the dialog fragment shown after the delete tap is attached.
        AppHost.settle();
        // Finds the dialog by its type among the support fragments rather than by tag, and taps
        // btn_positive on the first match.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavoriteSetListActivity.DeleteFavoriteSetDialog) {
                Dialog window = ((DialogFragment) fragment).getDialog();
                View button = window.findViewById(activity.getResources().getIdentifier("btn_positive", "id",
                        activity.getPackageName()));
                button.performClick();
                AppHost.settle();
                return;
            }
        }
        // Reached only when no delete dialog fragment was found.
        throw new AssertionError("no delete dialog shown");
    }
}
