/*
 * Shows a permission dialog that the user cannot cancel. The dialog is built from a
 * PermissionRequest that is read from the fragment arguments. onAttach picks who receives the
 * callbacks, preferring the parent fragment over the host context, and onCreateDialog passes that
 * receiver to the click listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class CallbackDialogFragment extends StyledDialogFragment {

  public PermissionUtils.PermissionCallbacks listener;

  // Builds the non-cancelable permission dialog
  @Override
  public final Dialog onCreateDialog(Bundle bundle) {
    setCancelable(false);
    Dialog dialog = getDialog();
    if (dialog != null)
    {
        dialog.setCancelable(false);
    }
    PermissionRequest permissionrequest = new PermissionRequest(getArguments());
    PermissionDialogClickListener permissiondialogclicklistener = new PermissionDialogClickListener(this, permissionrequest, listener);
    return permissionrequest.createDialog(requireContext(), permissiondialogclicklistener);
  }

  // Takes the callbacks from the parent fragment, else from the host context
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    Fragment parent = getParentFragment();
    // If neither the parent nor the context implements the callbacks, listener keeps its value,
    // which is null after onDetach or on the first attach.
    if (parent != null && (parent instanceof PermissionUtils.PermissionCallbacks)) {
      listener = (PermissionUtils.PermissionCallbacks)parent;
    } else
    if (context instanceof PermissionUtils.PermissionCallbacks) {
      listener = (PermissionUtils.PermissionCallbacks)context;
      return;
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Drops the callbacks reference taken in onAttach.
    listener = null;
  }

  public CallbackDialogFragment() {
  }
}
