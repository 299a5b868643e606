package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Before Android 6 every permission is granted at install, so there is nothing to ask for:
 * PermissionUtils reports them granted and never requests them through this.
 */
public final class LegacyPermissionRequester<T> extends PermissionRequester<T> {

    public LegacyPermissionRequester(T host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        throw new IllegalStateException("Permissions are granted at install before API 23");
    }

    @Override
    public Context getContext() {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getContext();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        throw new IllegalStateException("Unknown host: " + host);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return false;
    }

    @Override
    public void showRationale(String rationale, int requestCode, String... perms) {
        throw new IllegalStateException("Permissions are granted at install before API 23");
    }
}
