/*
 * Starts each case from a fresh install at the launcher, which shows the privacy agreement, and
 * checks its three buttons. Agreeing must set the accepted flag, turn visitor mode off, mark
 * AppInitializer as run and move on to LoginRegisterActivity. Disagreeing must finish the screen
 * and start an intent carrying the exit flag. The visitor button must open HomeVisitorModeActivity
 * with visitor mode on while the agreement stays unaccepted.
 */
package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.util.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job 1: the privacy agreement. Agreeing stores the flag, leaves visitor mode, runs
 * AppInitializer and goes on to login; disagreeing exits; the visitor button browses in visitor
 * mode.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

    @Test
    public void agreeStoresFlagInitialisesAndGoesToLogin() {
        PortalFlow.freshInstall();
        Activity privacy = AppHost.start(AppHost.launcherIntent());
        AppHost.find(privacy, "tv_agree").performClick();
        AppHost.settle();
        Activity next = AppHost.follow(privacy);

        assertTrue(UniPrefStore.getInstance().isPrivacyAgreementAccepted());
        // The default is true, so this passes only if false was actually stored.
        assertFalse(UniPrefStore.getInstance().getCommonPrefs().getBoolean("is.visitor.mode", true));
        assertTrue(AppInitializer.initialized);
        assertTrue(privacy.isFinishing());
        assertTrue(next.getClass().getName(), next instanceof LoginRegisterActivity);
    }

    @Test
    public void disagreeExitsAndVisitorBrowsesWithoutAgreeing() {
        PortalFlow.freshInstall();
        Activity privacy = AppHost.start(AppHost.launcherIntent());
        AppHost.find(privacy, "tv_disagree").performClick();
        // Peeking leaves the intent queued, so AppHost.follow below can still open it.
        Intent exit = Shadows.shadowOf(privacy).peekNextStartedActivity();
        assertTrue(privacy.isFinishing());
        assertTrue(exit.getBooleanExtra("com.zensazo.android.common.app.exit.application", false));
        // The welcome screen that the exit opens closes at once instead of routing anywhere.
        assertTrue(AppHost.follow(privacy).isFinishing());

        // A second launch in the same test; nothing was accepted by disagreeing, so the agreement
        // screen comes up again.
        privacy = AppHost.start(AppHost.launcherIntent());
        AppHost.find(privacy, "tv_enter_visitor").performClick();
        Activity visitorHome = AppHost.follow(privacy);
        assertTrue(visitorHome.getClass().getName(), visitorHome instanceof HomeVisitorModeActivity);
        // The default here is false, the opposite of the check above, so only a stored true
        // passes.
        assertTrue(UniPrefStore.getInstance().getCommonPrefs().getBoolean("is.visitor.mode", false));
        assertFalse(UniPrefStore.getInstance().isPrivacyAgreementAccepted());
    }
}
