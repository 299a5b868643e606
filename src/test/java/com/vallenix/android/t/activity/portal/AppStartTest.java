package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The foundation: on a fresh install the app starts from its launcher (the real UniApplication,
 * then WelcomeActivity) and shows the privacy agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallShowsPrivacyAgreement() {
        PortalFlow.freshInstall();
        Activity shown = AppHost.start(AppHost.launcherIntent());
        assertTrue(shown.getClass().getName(), shown instanceof UserPrivacyAgreementActivity);
        assertTrue(AppHost.visibleTexts(shown).toString(), AppHost.visibleTexts(shown).contains("Agree"));
    }
}
