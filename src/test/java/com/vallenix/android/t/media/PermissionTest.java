/*
 * Three Robolectric tests drive the app's permission handling through pages started by AppHost.
 * Shadows grant a permission to the application or mark one as refused before. The tests then
 * check what PermissionHelper returns and whether any system request was made. They also check
 * what UniPrefStore keeps in its list of asked permissions, and which dialog a page shows.
 */
package com.vallenix.android.t.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.vallenix.android.t.activity.addon.SuccessTipActivity;
import com.vallenix.android.t.activity.setting.SchoolSettingActivity;
import com.vallenix.android.t.dialog.PermissionRequestDialog;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.List;

import unnamed.PermissionHelper;
import unnamed.PermissionSettingDialog;

/**
 * Job 5: a permission the user holds needs no request; one not held and not refused before is not
 * asked here (the caller then shows its own explanation first); each permission asked for is
 * recorded once. A permission refused before is explained first (the school page's location);
 * refusing there asks the system nothing, records nothing and starts no locating. A permission the
 * system refused sends the user to the app's page in the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void requestsFollowWhatIsHeldAndAreRecordedOnce() {
        // A fresh Robolectric application holds no dangerous permission, so RECORD_AUDIO starts
        // out not held.
        Activity page = AppHost.start(new Intent(AppHost.context(), SuccessTipActivity.class));
        String audio = Manifest.permission.RECORD_AUDIO;

        assertFalse(PermissionHelper.hasPermissions(page, audio));
        // Returning false while the permission is not held, without a system request (checked
        // next), leaves the explanation to the caller.
        assertFalse(PermissionHelper.requestPermissions(page, 7, audio));
        assertNull(Shadows.shadowOf(page).getLastRequestedPermission());

        // Granting on the application shadow is enough for the page, whose permission checks go
        // through the same application.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(audio);
        assertTrue(PermissionHelper.hasPermissions(page, audio));
        // Once held, requestPermissions reports true, so the caller needs no request.
        assertTrue(PermissionHelper.requestPermissions(page, 7, audio));

        // The audio permission is passed twice among three arguments, yet each permission must
        // appear once in the stored list.
        PermissionHelper.recordPermissions(audio, Manifest.permission.CAMERA, audio);
        List<String> recorded = UniPrefStore.getInstance().getRequestPermissionList();
        assertEquals(1, Collections.frequency(recorded, audio));
        assertEquals(1, Collections.frequency(recorded, Manifest.permission.CAMERA));
    }

    @Test
    public void refusingTheRationaleOnTheSchoolPageAsksNothing() {
        AppHost.server();
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // The rationale flag marks fine location as refused before, so the school page must
        // explain first instead of asking the system.
        Shadows.shadowOf(AppHost.context().getPackageManager()).setShouldShowRequestPermissionRationale(fine, true);
        SchoolSettingActivity page = (SchoolSettingActivity) AppHost.start(
                new Intent(AppHost.context(), SchoolSettingActivity.class));

        // The explanation dialog is registered under its simple class name as the fragment tag.
        PermissionRequestDialog dialog = (PermissionRequestDialog) page.getSupportFragmentManager()
                .findFragmentByTag(PermissionRequestDialog.class.getSimpleName());
        assertNotNull(dialog);
        assertNull(Shadows.shadowOf(page).getLastRequestedPermission());
        dialog.getDialog().findViewById(com.vallenix.android.teacher.R.id.btn_negative).performClick();
        // Settling lets the dismissal and any work posted by the click run before the checks.
        AppHost.settle();

        assertFalse(dialog.isAdded());
        assertNull(Shadows.shadowOf(page).getLastRequestedPermission());
        assertFalse(UniPrefStore.getInstance().getRequestPermissionList().contains(fine));
        // A locationManager still null shows that locating was never started.
        assertNull(page.locator.locationManager);
    }

    @Test
    public void aRefusedPermissionOpensTheAppSettings() {
        Activity page = AppHost.start(AppHost.launcherIntent());
        // The request result is delivered directly, as the system would after the user refused
        // (request code 2, one denied permission).
        page.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});

        AppHost.tapDialogButton(page, PermissionSettingDialog.class, "去设置");
        Intent settings = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data must be a package URI naming the app itself, so the settings screen opens this
        // app's page.
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
    }
}
