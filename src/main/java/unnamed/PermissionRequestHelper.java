package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks for one permission from a screen that handles the answer itself.
 */
public final class PermissionRequestHelper {

    private PermissionRequestHelper() {
    }

    public static boolean isGranted(Activity activity, String permission) {
        return PermissionHelper.hasPermissions(activity, permission);
    }

    /**
     * Runs the caller's request and records the permission as asked for, unless the system wants
     * the user told why first (the permission was refused before): then nothing is asked and the
     * result is false, so the caller shows its rationale.
     */
    public static boolean requestPermission(Activity activity, String permission,
            Function0<Unit> request) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return false;
        }
        request.invoke();
        PermissionHelper.recordPermissions(permission);
        return true;
    }
}
