/*
 * PermissionRequester base that shows the rationale in a CommonDialogFragment, passing the
 * message, request code, permission names and button label ids as arguments. Subclasses only
 * supply the FragmentManager that shows it.
 */
package unnamed;

import android.app.FragmentManager;
import android.os.Bundle;

public abstract class PermissionRationaleBase<T> extends PermissionRequester<T> {
    public PermissionRationaleBase(final T delegate) {
        super(delegate);
    }

    // from PermissionRequester

    @Override
    public final void showRationale(final String s, final int n, final String... array) {
        CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("positiveButton", 17039370);
        arguments.putInt("negativeButton", 17039360);
        arguments.putString("rationaleMsg", s);
        arguments.putInt("requestCode", n);
        arguments.putStringArray("permissions", array);
        // Arguments are set before show, so the dialog has them when it is created.
        commonDialogFragment.setArguments(arguments);
        commonDialogFragment.show(getFragmentManager(), "RationaleDialogFragment");
    }

    public abstract FragmentManager getFragmentManager();
}
