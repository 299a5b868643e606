package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.SettingEndpoints;
import stubserver.StubServer;
import unnamed.ApiConfig;
import unnamed.AppInfo;
import unnamed.UpgradeDialogFragment;

/**
 * The about page shows the app's version; the user agreement gets its red dot once the server
 * publishes a new text of it, and opening the agreement clears the dot; the version row finds a
 * newer release and offers the upgrade, whose 去升级 opens the download page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void changedAgreementShowsItsDotUntilOpened() {
        StubServer server = AppHost.server();
        SettingsLogin.login(server, "13800001007");
        Intent intent = new Intent(AppHost.context(), AboutActivity.class);
        Activity first = AppHost.start(intent);
        assertTrue(AppHost.visibleTexts(first).toString(),
                AppHost.visibleTexts(first).toString().contains(AppInfo.getVersionName()));
        assertEquals(View.INVISIBLE, AppHost.find(first, "agreement_dot").getVisibility());

        synchronized (server.state) {
            SettingEndpoints.of(server.state).updateDocument("/common/new-user-agreement-app-teacher", "新版用户协议");
        }
        AboutActivity second = (AboutActivity) AppHost.start(intent);
        assertEquals(View.VISIBLE, AppHost.find(second, "agreement_dot").getVisibility());
        assertEquals(View.INVISIBLE, AppHost.find(second, "privacy_dot").getVisibility());

        AppHost.find(second, "text_agreement").performClick();
        assertEquals(View.INVISIBLE, AppHost.find(second, "agreement_dot").getVisibility());

        // The version row asks the server: a newer release with its changes opens the upgrade dialog.
        JsonObject release;
        synchronized (server.state) {
            release = server.state.releases.put(116, StubServer.obj("version", "2.16.0", "minVersion", "0",
                    "url", "https://api-test.host.example/m/teacher?download", "url64", "https://api-test.host.example/m/teacher?download&arm64",
                    "tencentMarket", false, "changeLog", "新的作业报告"));
        }
        try {
            AppHost.find(second, "cell_version").performClick();
            AppHost.settleUntil(() -> second.getSupportFragmentManager().findFragmentByTag("UpgradeDialogFragment") != null);
            assertNotNull(second.getSupportFragmentManager().findFragmentByTag("UpgradeDialogFragment"));
            AppHost.tapDialogButton(second, UpgradeDialogFragment.class, "去升级");
            Intent download = Shadows.shadowOf(second).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(ApiConfig.getTeacherDownloadUrl(), download.getDataString());
        } finally {
            synchronized (server.state) {
                server.state.releases.put(116, release);
            }
        }
    }
}
