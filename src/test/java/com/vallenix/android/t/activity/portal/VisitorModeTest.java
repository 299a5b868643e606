package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: visitor mode browses without an account, and its login buttons (the groups tab and the
 * settings tab) lead to the portal: the privacy agreement, whose agreement leaves visitor mode on
 * the way to login. A restart stays in visitor mode.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorModeTest {

    @Test
    public void visitorHomeLeadsToThePortal() {
        PortalFlow.freshInstall();
        Activity privacy = AppHost.start(AppHost.launcherIntent());
        AppHost.find(privacy, "tv_enter_visitor").performClick();
        Activity visitorHome = AppHost.follow(privacy);

        AppHost.find(visitorHome, "btn_group").performClick();
        Activity portal = AppHost.follow(visitorHome);
        assertTrue(portal.getClass().getName(), portal instanceof UserPrivacyAgreementActivity);
        assertTrue(visitorHome.isFinishing());

        // Still a visitor: the app starts again on the visitor home.
        Activity again = AppHost.start(AppHost.launcherIntent());
        assertTrue(again.getClass().getName(), again instanceof HomeVisitorModeActivity);
        AppHost.find(again, "setting_btn_container").performClick();
        assertTrue(AppHost.follow(again) instanceof UserPrivacyAgreementActivity);
    }
}
