/*
 * Adapts a framework Fragment to the permission-rationale base. Requests and rationale checks go
 * through the fragment, the context is its hosting activity, and the child fragment manager is
 * returned for fragment transactions.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

public final class FragmentPermissions extends PermissionRationaleBase<Fragment> {
    public FragmentPermissions(Fragment fragment) {
        super(fragment);
    }

    @Override
    @SuppressLint("NewApi")
    public final void requestPermissions(int requestCode, String... permissions) {
        host.requestPermissions(permissions, requestCode);
    }

    @Override
    @SuppressLint("NewApi")
    public final Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return host.getActivity();
    }

    @Override
    @SuppressLint("NewApi")
    public final boolean shouldShowRationale(String permission) {
        return host.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public final FragmentManager getFragmentManager() {
        return host.getChildFragmentManager();
    }
}
