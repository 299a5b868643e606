/*
 * Logs a teacher in by SMS code, stores teaching info for that account on the stub server, and
 * starts the app from the launcher again, expecting HomeActivity. Tapping the group button and
 * then the settings button must each show that tab's container and hide the one before it.
 * Finally, push registration must have a scheduled future and the home sync time must have been
 * written to user prefs.
 */
package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.SessionManager;
import unnamed.UserSession;

/**
 * Jobs 7 and 9 (first case): a logged-in teacher with teaching info who starts the app lands on
 * home; the homework, groups and settings tabs switch; the periodic push registration and the
 * profile sync run.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void relaunchLandsOnHomeAndTabsSwitch() {
        StubServer server = AppHost.server();
        PortalFlow.codeLogin("13800005301");
        // The account codeLogin creates has no teaching info; putting it on the server before the
        // relaunch lets the app treat the profile as complete.
        PortalFlow.teachingInfoOnServer(server, UserSession.getInstance().getUser().getId());

        Activity home = AppHost.start(AppHost.launcherIntent());
        assertTrue(home.getClass().getName(), home instanceof HomeActivity);
        assertEquals(View.VISIBLE, AppHost.find(home, "homework_list_container").getVisibility());

        AppHost.find(home, "btn_group").performClick();
        AppHost.settle();
        assertEquals(View.VISIBLE, AppHost.find(home, "group_list_container").getVisibility());
        assertEquals(View.GONE, AppHost.find(home, "homework_list_container").getVisibility());

        AppHost.find(home, "setting_btn_container").performClick();
        AppHost.settle();
        assertEquals(View.VISIBLE, AppHost.find(home, "setting_container").getVisibility());
        assertEquals(View.GONE, AppHost.find(home, "group_list_container").getVisibility());

        // A non-null registerFuture shows the periodic push registration was scheduled; a sync
        // time above the default 0 shows the profile sync ran.
        assertNotNull(SessionManager.registerFuture);
        assertTrue(UniPrefStore.getInstance().getUserPrefs().getLong("last.time.home.sync", 0L) > 0L);
    }
}
