package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permissions: checking, requesting (with a rationale dialog when the system wants one),
 * and handing the system's answer to the host's PermissionCallbacks.
 */
public final class PermissionUtils {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /** Permissions the user has refused in this process, to tell "never asked" from "refused". */
    private static final Set<String> refused = new HashSet<>();

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String perm) {
        return hasPermissions(context, perm);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions the host lacks. If it holds them all, its callbacks hear at once
     * that they are granted; otherwise the answer comes to its onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode,
            String... perms) {
        if (hasPermissions(host, perms)) {
            if (host instanceof PermissionCallbacks) {
                ((PermissionCallbacks) host).onPermissionsGranted(requestCode,
                        Arrays.asList(perms));
            }
            return;
        }
        PermissionRequester<Activity> requester = Build.VERSION.SDK_INT < 23
                ? new LegacyPermissionRequester<Activity>(host)
                : new ActivityPermissionRequester(host);
        requester.requestWithRationale(rationale, requestCode, perms);
    }

    public static void requestPermissionWithRationale(Activity host, String rationale,
            int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    public static void showRationale(Activity host, String rationale, int requestCode,
            String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    public static void showPermissionDialog(Activity host, String rationale, int requestCode,
            String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    /**
     * Whether the user has refused any of the permissions for good (refused before, and the
     * system no longer offers to ask). If so, the host's callbacks hear they are denied.
     */
    public static boolean checkDeniedForever(Activity host, int requestCode, String... perms) {
        List<String> denied = new ArrayList<>();
        for (String perm : perms) {
            if (!hasPermission(host, perm) && refused.contains(perm)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                denied.add(perm);
            }
        }
        if (denied.isEmpty()) {
            return false;
        }
        if (host instanceof PermissionCallbacks) {
            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, denied);
        }
        return true;
    }

    /**
     * Splits the system's answer into granted and denied permissions and tells each receiver that
     * implements PermissionCallbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        synchronized (refused) {
            refused.removeAll(granted);
            refused.addAll(denied);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    public static void dispatchResult(int requestCode, String[] permissions, int[] grantResults,
            Object... receivers) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
