/*
 * Requests runtime permissions the same way on every API level. Names are checked first; on API 23
 * and later the activity may validate the request code and the system request is made, while below
 * that a listener activity gets the install-time grant state posted to the main thread.
 * shouldShowRationale is false below API 23.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;

public final class PermissionUtils2 {
    public static final int DEFAULT_CODE = 0;

    public static void requestPermissionsCompat(final Activity activity, final String[] permissions, final int requestCode) {
        for (final String permission : permissions) {
            // Rejects any null or empty name before a request is made; the message includes the
            // whole array.
            if (TextUtils.isEmpty((CharSequence)permission)) {
                throw new IllegalArgumentException(StringUtils.appendAll(StringUtils.newBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
            }
        }
        // From API 23 the result arrives through the activity's own callback; below it, only a
        // PermissionResultListener activity gets one, posted so it arrives after this method
        // returns.
        if (Build.VERSION.SDK_INT >= 23) {
            // Lets the activity check the request code, and possibly reject it, before the system
            // request is made.
            if (activity instanceof RequestCodeValidator) {
                ((RequestCodeValidator)activity).validateRequestPermissionsRequestCode(requestCode);
            }
            activity.requestPermissions(permissions, requestCode);
        }
        else if (activity instanceof PermissionResultListener) {
            // Below API 23 permissions are granted at install time; report their current state.
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public final void run() {
                    final int[] grantResults = new int[permissions.length];
                    final PackageManager packageManager = activity.getPackageManager();
                    final String packageName = activity.getPackageName();
                    for (int length = permissions.length, i = 0; i < length; ++i) {
                        // Each entry is PERMISSION_GRANTED or PERMISSION_DENIED, in the same order
                        // as the names.
                        grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                    }
                    ((PermissionResultListener)activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            });
        }
    }

    public static boolean shouldShowRationale(final Activity activity, final String s) {
        // Short-circuits below API 23, where shouldShowRequestPermissionRationale does not exist.
        return Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(s);
    }

    public interface PermissionResultListener {
        void onRequestPermissionsResult(final int p0, final String[] p1, final int[] p2);
    }

    public interface RequestCodeValidator {
        void validateRequestPermissionsRequestCode(final int p0);
    }
}
