package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefTable;

/**
 * Job 9: after the agreement, a start without a session goes to login: with a saved account to
 * LoginActivity, on the page of the last login type, otherwise to LoginRegisterActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RelaunchTest {

    @Test
    public void startWithoutSessionGoesToTheRightLogin() {
        PortalFlow.freshInstall();
        PortalFlow.agreedBefore();
        Activity first = AppHost.start(AppHost.launcherIntent());
        assertTrue(first.getClass().getName(), first instanceof LoginRegisterActivity);

        PrefTable prefs = UniPrefStore.getInstance().getCommonPrefs();
        prefs.ensureEditor();
        prefs.editor.putString("user.account", "13800005401");
        prefs.editor.putInt("user.login.type", 1);
        prefs.editor.commit();
        Activity saved = AppHost.start(AppHost.launcherIntent());
        assertTrue(saved.getClass().getName(), saved instanceof LoginActivity);
        assertEquals(LoginPagerAdapter.PageType.PASSWORD.ordinal(), LoginActivity.getViewPager((LoginActivity) saved).getCurrentItem());
        assertEquals("13800005401", ((LoginActivity) saved).passwordFragment.getAccount());
    }
}
