package com.vallenix.android.t.favorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.GroupCache;
import unnamed.PreferenceTables;

/**
 * Creating a favorite set: a blank name is refused by the page's own check and sends nothing; a
 * name is created on the server, stored locally and handed back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateFavoriteSetTest {

    @Test
    public void blankNameIsRefusedAndNamedSetIsCreated() {
        StubServer server = AppHost.server();
        FavoritesLogin.login(server, "13800001012");
        Activity page = AppHost.start(new Intent(AppHost.context(), CreateFavoriteSetActivity.class));
        EditText name = (EditText) AppHost.find(page, "edit_favorite_set_name");

        name.setText("   ");
        AppHost.find(page, "ytknavibar_right").performClick();
        AppHost.settle();
        assertTrue(!page.isFinishing());

        name.setText("期中复习");
        AppHost.find(page, "ytknavibar_right").performClick();
        AppHost.settle();
        assertTrue(page.isFinishing());
        assertEquals(1, PreferenceTables.favoriteSetTable
                .listFavoriteSets(GroupCache.getPhaseId(), GroupCache.getSubjectId()).stream()
                .filter(set -> "期中复习".equals(set.getName())).count());
    }
}
