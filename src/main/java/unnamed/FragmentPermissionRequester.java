/*
 * Permission requester bound to a Fragment host, so requests, rationale checks and the context all
 * go through the fragment. When a rationale is needed, showRationale builds a
 * CallbackDialogFragment carrying the message, button labels, request code and permissions.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class FragmentPermissionRequester extends PermissionRequester<Fragment> {
    public FragmentPermissionRequester(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final void requestPermissions(int requestCode, String... perms) {
        // Fragment.requestPermissions takes the permissions first and the code second, the reverse
        // of this method's parameter order.
        this.host.requestPermissions(perms, requestCode);
    }

    @Override
    public final Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return this.host.getActivity();
    }

    @Override
    public final boolean shouldShowRationale(String perm) {
        return this.host.shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public final void showRationale(String rationale, int requestCode, String... perms) {
        // Puts the rationale message, request code and permissions into a bundle for
        // CallbackDialogFragment, then shows it in the child fragment manager under the tag
        // "RationaleDialogFragmentCompat".
        CallbackDialogFragment callbackDialogFragment = new CallbackDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("positiveButton", 17039370);
        bundle.putInt("negativeButton", 17039360);
        bundle.putString("rationaleMsg", rationale);
        bundle.putInt("requestCode", requestCode);
        bundle.putStringArray("permissions", perms);
        callbackDialogFragment.setArguments(bundle);
        callbackDialogFragment.show(this.host.getChildFragmentManager(), "RationaleDialogFragmentCompat");
    }
}
