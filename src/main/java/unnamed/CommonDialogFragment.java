/*
 * Shows a dialog that cannot be cancelled, built by PermissionRequest from the fragment arguments,
 * with clicks going to a PermissionDialogClickListener. onAttach picks the callback target and
 * onDetach clears it. The listener handed over in onCreateDialog is whatever was attached at that
 * moment. It is null if neither the parent fragment nor the host context implements
 * PermissionCallbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

/**
 * 提示获取权限对话框
 */

public final class CommonDialogFragment extends DialogFragment {

    public PermissionUtils.PermissionCallbacks listener;

    @SuppressLint("NewApi")
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The parent fragment takes priority over the host context when both implement the
        // callbacks.
        if (getParentFragment() != null && getParentFragment() instanceof PermissionUtils.PermissionCallbacks) {
            listener = (PermissionUtils.PermissionCallbacks) getParentFragment();
        } else if (context instanceof PermissionUtils.PermissionCallbacks) {
            listener = (PermissionUtils.PermissionCallbacks) context;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Set before the dialog is built, so back presses and outside touches cannot dismiss it
        // without a choice.
        setCancelable(false);
        final PermissionRequest request = new PermissionRequest(getArguments());
        return request.createDialog(getActivity(),
                new PermissionDialogClickListener(this, request, listener));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it has left.
        listener = null;
    }
}
