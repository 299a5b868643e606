package com.vallenix.android.t.util.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.vallenix.android.t.dialog.PermissionRequestDialog;
import com.zensazo.android.common.base.activity.YtkActivity;

import unnamed.ActivityPermissionRequester;
import unnamed.PermissionHelper;

/**
 * One activity's request for runtime permissions, as PermissionHelper.requestPermissions makes
 * it: the system is asked at once when a rationale is due; otherwise (never asked, or refused for
 * good) the caller explains first.
 */
public final class PermissionRequest {

    public final Activity host;

    public PermissionRequest(Activity host) {
        this.host = host;
    }

    public boolean shouldShowRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
    }

    /**
     * Asks the system; the answer comes to the activity's onRequestPermissionsResult. An app page
     * first shows the rationale dialog: allowing asks and records the permissions, refusing
     * reports them all denied to the page.
     */
    public boolean requestPermissions(int requestCode, String... perms) {
        if (!(host instanceof YtkActivity)) {
            ActivityCompat.requestPermissions(host, perms, requestCode);
            return true;
        }
        PermissionRequestDialog dialog = ((YtkActivity) host).pageDelegate
                .getOrAddFragmentWithArgs(PermissionRequestDialog.class, null);
        dialog.setOnConfirm(new ActivityRationaleRequestAction(new ActivityPermissionRequester(host), requestCode, perms));
        dialog.setOnCancel(new ActivityRationaleDenyAction((YtkActivity) host, requestCode, perms));
        return true;
    }

    /**
     * Nothing is asked here: true only if the permissions are held by now, false when the caller
     * must explain them before asking.
     */
    public boolean handleDenied(String... perms) {
        return PermissionHelper.hasPermissions(host, perms);
    }
}
