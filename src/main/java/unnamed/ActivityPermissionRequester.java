/*
 * Gives PermissionRationaleBase an activity as its host. Each method passes the host to
 * ActivityCompat or to the activity itself, so permission requests, rationale checks and the
 * rationale dialog all go through that one activity.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permissions for an activity; the rationale shows in a CommonDialogFragment.
 */
public final class ActivityPermissionRequester extends PermissionRationaleBase<Activity> {

    public ActivityPermissionRequester(Activity activity) {
        super(activity);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        // The results arrive in the activity's own permission callback with this request code.
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    @Override
    public Context getContext() {
        return host;
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return host.getFragmentManager();
    }
}
