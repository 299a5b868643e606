package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.vallenix.android.t.web.GeneralShareWebAppActivity;
import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.network.host.HostSets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AppPrefs;
import unnamed.GlobalScheduler;
import unnamed.PrefTableHelper;

/**
 * Job 10: the environment screen, opened by its component as a host would, switches between the
 * test and the online server (GlobalScheduler.switchHost, kept for the next start; the screen
 * marks the server in use) and opens a typed URL through the app's router.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchTest {

    @Test
    public void switchServerAndOpenUrl() {
        PortalFlow.freshInstall();
        Activity env = AppHost.start(new Intent().setComponent(
                new ComponentName(AppHost.context(), ConfigureTestEnvironmentActivity.class.getName())));
        assertTrue(AppHost.find(env, "btn_host_test").isSelected());

        AppHost.find(env, "btn_host_online").performClick();
        assertTrue(AppHost.find(env, "btn_host_online").isSelected());
        AppHost.find(env, "change_host_confirm").performClick();
        assertEquals(HostSets.Type.OL.getName(), GlobalScheduler.getInstance().getHostManager().name);
        assertEquals(HostSets.Type.OL.getName(), PrefTableHelper.getHostSetName(AppPrefs.getPreferences()));
        // Opened again, the screen marks the online server, on which the app now is.
        Activity again = AppHost.start(new Intent().setComponent(
                new ComponentName(AppHost.context(), ConfigureTestEnvironmentActivity.class.getName())));
        assertTrue(AppHost.find(again, "btn_host_online").isSelected());

        AppHost.find(env, "btn_host_test").performClick();
        AppHost.find(env, "change_host_confirm").performClick();
        assertEquals(HostSets.Type.TST.getName(), GlobalScheduler.getInstance().getHostManager().name);

        ((EditText) AppHost.find(env, "input_url")).setText("https://www.example.com/page");
        AppHost.find(env, "mock_activity_confirm").performClick();
        // A web link opens in the app's web view.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(GeneralShareWebAppActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.example.com/page", opened.getStringExtra("url"));
    }
}
