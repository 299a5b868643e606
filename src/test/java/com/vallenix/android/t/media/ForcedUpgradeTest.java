package com.vallenix.android.t.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.State;
import stubserver.StubServer;
import unnamed.ApiConfig;
import unnamed.NeedUpdateDialogConfig;

/**
 * Job 6: when the server's release says this version may no longer run (a forced update), the
 * version check that the app's start runs announces it to the home screen; its dialog's only
 * button opens the download page through Accounts.upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpgradeTest {

    @Test
    public void forcedUpdateOpensTheDownloadPage() {
        StubServer server = AppHost.server();
        JsonObject release;
        synchronized (server.state) {
            // Until the home screen is up the server has no answer: the check tries again every 5 s.
            release = server.state.releases.remove(116);
        }
        try {
            State.Account teacher = AppHost.signIn("13800009161");
            synchronized (server.state) {
                teacher.teacherInfo = JsonParser.parseString(
                        "{\"phase\":{\"id\":1,\"name\":\"初中\"},\"subject\":{\"id\":2,\"name\":\"数学\"},\"major\":0}")
                        .getAsJsonObject();
            }
            // The start of a fresh install: agreeing to the privacy agreement runs AppInitializer.
            Activity privacy = AppHost.start(AppHost.launcherIntent());
            AppHost.find(privacy, "tv_agree").performClick();
            AppHost.settle();
            Activity home = AppHost.follow(AppHost.follow(privacy));
            assertTrue(home.getClass().getName(), home instanceof HomeActivity);
            synchronized (server.state) {
                server.state.releases.put(116, StubServer.obj("version", "99.0.0", "minVersion", "99.0.0",
                        "url", ApiConfig.getUpgradeUrl(), "url64", ApiConfig.getUpgradeUrl(),
                        "tencentMarket", false, "changeLog", "请升级"));
            }
            String tag = NeedUpdateDialogConfig.class.getSimpleName();
            assertTrue(AppHost.settleUntil(() ->
                    ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tag) != null));
            DialogFragment dialog = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tag);
            dialog.getDialog().findViewById(home.getResources().getIdentifier("btn_positive", "id", home.getPackageName()))
                    .performClick();
            AppHost.settle();

            Intent download = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(ApiConfig.getUpgradeUrl(), download.getDataString());
        } finally {
            synchronized (server.state) {
                server.state.releases.put(116, release);
            }
        }
    }
}
