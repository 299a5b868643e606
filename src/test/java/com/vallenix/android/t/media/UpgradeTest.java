package com.vallenix.android.t.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.vallenix.android.t.activity.addon.SuccessTipActivity;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.upgrade.NewAppVersionUtil;
import com.vallenix.android.t.upgrade.NewAppVersionVO;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.NewAppVersionDialogFragment;
import unnamed.UpgradeDialogFragment;

/**
 * Job 6: checking for a new version asks the server (a progress dialog shows meanwhile), keeps the
 * answer, and the upgrade alert then shows once per alert interval; a release below the minimum
 * is a forced update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private JsonObject earlier;

    /** The server's release goes back, so later tests' version checks find no forced update. */
    @After
    public void restoreRelease() {
        StubServer server = AppHost.server();
        synchronized (server.state) {
            server.state.releases.put(116, earlier);
        }
    }

    @Test
    public void newReleaseIsKeptAndAlertedOncePerInterval() {
        StubServer server = AppHost.server();
        synchronized (server.state) {
            earlier = server.state.releases.put(116, StubServer.obj("version", "2.16.0", "minVersion", "2.16.0",
                    "url", "https://api-test.host.example/m/teacher?download",
                    "url64", "https://api-test.host.example/m/teacher?download&arm64",
                    "tencentMarket", false, "changeLog", "新的作业报告"));
        }
        YtkActivity page = (YtkActivity) AppHost.start(new Intent(AppHost.context(), SuccessTipActivity.class));
        NewAppVersionVO[] answer = {null};
        NewAppVersionUtil.INSTANCE.getNewAppVersionInfo(page, vo -> {
            answer[0] = vo;
            return null;
        });
        // The check runs on coroutines (IO, then main): the first run in a process takes longer.
        AppHost.settleUntil(() -> answer[0] != null);

        FragmentManager fragments = page.getSupportFragmentManager();
        assertNull(fragments.findFragmentByTag(NewAppVersionDialogFragment.class.getName()));
        assertNotNull(answer[0]);
        assertTrue(answer[0].hasNewVersion());
        assertFalse(answer[0].isSupported());
        NewAppVersionVO kept = UniPrefStore.getInstance().getNewAppVersionInfo();
        assertEquals("2.16.0", kept.getCurrentVersion().getVersion());

        UpgradeDialogFragment.checkUpgradeAlert(page.pageDelegate, false);
        AppHost.settle();
        DialogFragment alert = (DialogFragment) fragments.findFragmentByTag("UpgradeDialogFragment");
        assertEquals("发现新版本 2.16.0", alert.getArguments().getString("title"));
        assertEquals("新的作业报告", alert.getArguments().getString("message"));
        alert.dismissAllowingStateLoss();
        AppHost.settle();

        UpgradeDialogFragment.checkUpgradeAlert(page.pageDelegate, false);
        AppHost.settle();
        assertNull(fragments.findFragmentByTag("UpgradeDialogFragment"));
    }
}
