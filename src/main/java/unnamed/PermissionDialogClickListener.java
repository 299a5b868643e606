/*
 * Click handler for a permission dialog. Each constructor resolves the host, which is the dialog's
 * parent fragment if it has one and otherwise its activity, and stores the request and callbacks.
 * The positive button builds a requester that fits the host type and platform level, then asks for
 * the request's permissions. Any other button reports every requested permission as denied, when
 * callbacks are set.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public Object host;
    public PermissionRequest request;
    public PermissionUtils.PermissionCallbacks callbacks;

    public PermissionDialogClickListener(CommonDialogFragment fragment,
                                         PermissionRequest request,
                                         PermissionUtils.PermissionCallbacks callbacks) {
        // getParentFragment is called twice. With no parent the activity becomes the host, and
        // that is null if the fragment is detached.
        host = fragment.getParentFragment() != null ? fragment.getParentFragment() : fragment.getActivity();
        this.request = request;
        this.callbacks = callbacks;
    }

    public PermissionDialogClickListener(CallbackDialogFragment dialogFragment,
                                         PermissionRequest request,
                                         PermissionUtils.PermissionCallbacks callbacks) {
        // The parent fragment hosts the request when there is one, else the default host does
        Object parent = dialogFragment.getParentFragment();
        host = parent == null ? dialogFragment.getActivity() : parent;
        this.request = request;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE requests permissions. Negative, neutral or any other value of which
        // goes to the denied branch.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Object currentHost = host;
            if (currentHost instanceof Fragment) {
                Fragment fragment = (Fragment) currentHost;
                // Runtime permission requests exist only from API 23 on, so older levels use the
                // legacy requester for this support-library fragment.
                PermissionRequester requester = Build.VERSION.SDK_INT < 23
                        ? new LegacyPermissionRequester(fragment)
                        : new FragmentPermissionRequester(fragment);
                requester.requestPermissions(request.requestCode, request.permissions);
            } else if (currentHost instanceof android.app.Fragment) {
                android.app.Fragment fragment = (android.app.Fragment) currentHost;
                // Platform fragments use FragmentPermissions on API 23 and up, not the requester
                // used for support-library fragments.
                PermissionRequester requester = Build.VERSION.SDK_INT < 23
                        ? new LegacyPermissionRequester(fragment)
                        : new FragmentPermissions(fragment);
                requester.requestPermissions(request.requestCode, request.permissions);
            } else if (currentHost instanceof Activity) {
                Activity activity = (Activity) currentHost;
                PermissionRequester requester = Build.VERSION.SDK_INT < 23
                        ? new LegacyPermissionRequester(activity)
                        : new ActivityPermissionRequester(activity);
                requester.requestPermissions(request.requestCode, request.permissions);
            } else {
                // A null host, for example from a detached dialog with no parent, also ends here,
                // since null matches no instanceof test.
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
        } else if (callbacks != null) {
            // If callbacks is null, a dismissal does nothing. Arrays.asList gives a fixed-size
            // view, so calling add or remove on it throws UnsupportedOperationException.
            callbacks.onPermissionsDenied(request.requestCode, Arrays.asList(request.permissions));
        }
    }
}
