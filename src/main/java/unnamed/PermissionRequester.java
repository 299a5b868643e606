package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

/**
 * Asks the system for runtime permissions on behalf of a host (an activity or a fragment): a
 * subclass knows how its host requests, whether the system wants a rationale shown first, and how
 * to show it.
 */
public abstract class PermissionRequester<T> {

    public T host;

    public PermissionRequester(T host) {
        this.host = host;
    }

    public static void requestPermissions(Activity activity, String[] perms, int requestCode) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public abstract void requestPermissions(int requestCode, String... perms);

    public abstract Context getContext();

    public abstract boolean shouldShowRationale(String perm);

    public abstract void showRationale(String rationale, int requestCode, String... perms);

    /**
     * Shows the rationale first when the system says one is due for any of the permissions
     * (its positive button then requests them); otherwise requests them at once.
     */
    public final void requestWithRationale(String rationale, int requestCode, String... perms) {
        for (String perm : perms) {
            if (shouldShowRationale(perm)) {
                showRationale(rationale, requestCode, perms);
                return;
            }
        }
        requestPermissions(requestCode, perms);
    }
}
