package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for a permission through request, unless the user should first be told why (then false,
 * and the caller shows its rationale).
 */
public final class PermissionGuard {
    public static final PermissionGuard INSTANCE = new PermissionGuard();

    private PermissionGuard() {
    }

    public final boolean checkAndRequest(Activity activity, String permission, ResultSupplier<?> request) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return false;
        }
        request.invoke();
        return true;
    }
}
