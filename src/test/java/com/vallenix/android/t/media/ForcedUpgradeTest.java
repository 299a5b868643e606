package com.vallenix.android.t.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.upgrade.NewAppVersionVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.ApiConfig;
import unnamed.JsonUtils;
import unnamed.NeedUpdateDialogConfig;

/**
 * Job 6: a kept release that this version may no longer run (a forced update) is announced to the
 * home screen when the version check ends; its dialog's only button opens the download page
 * through Accounts.upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpgradeTest {

    @Test
    public void forcedUpdateOpensTheDownloadPage() {
        AppHost.server();
        AppHost.signIn("13800009161");
        Activity home = AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        UniPrefStore.getInstance().saveNewAppVersionInfo(JsonUtils.fromJson("{\"alert\":{\"forceUpdate\":true,"
                + "\"alertKey\":\"2.16.0\",\"alertInterval\":0,\"alertText\":\"请升级\",\"alertType\":0},"
                + "\"currentVersion\":{\"version\":\"99.0.0\",\"minVersion\":\"99.0.0\",\"url\":\""
                + ApiConfig.getUpgradeUrl() + "\"}}", NewAppVersionVO.class));

        // What the periodic check runs once the server has answered.
        com.vallenix.android.t.util.UpdateVersionInfoLambda.INSTANCE.invoke();
        AppHost.settle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(NeedUpdateDialogConfig.class.getSimpleName());
        assertNotNull(dialog);
        dialog.getDialog().findViewById(home.getResources().getIdentifier("btn_positive", "id", home.getPackageName()))
                .performClick();
        AppHost.settle();

        Intent download = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(ApiConfig.getUpgradeUrl(), download.getDataString());
    }
}
