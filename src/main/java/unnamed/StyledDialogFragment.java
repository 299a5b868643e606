package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

public class StyledDialogFragment extends BaseDialogFragment2 {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), getTheme());
    }

    /**
     * Styles 1 and 2 only request window feature 1. Style 3 first adds the window flags and then
     * requests the same feature. Any other style leaves a AppCompatDialog unchanged.
     */
    @Override
    public final void setupDialog(Dialog dialog, int style) {
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog themedDialog = (AppCompatDialog) dialog;
            if (style != 1 && style != 2) {
                if (style != 3) {
                    return;
                }
                // FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE
                dialog.getWindow().addFlags(24);
            }
            themedDialog.getDelegate().requestWindowFeature(1);
        } else {
            // Dialogs other than AppCompatDialog get the base class handling.
            super.setupDialog(dialog, style);
        }
    }
}
