package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog of the app's own layout (getLayoutId) with a confirm button (btn_positive) and a cancel
 * button (btn_negative): setupDialog fills it once its @ViewId views are injected; confirm runs
 * onConfirm, which by default sends the DIALOG_BUTTON_CLICKED broadcast with the arguments
 * (sendResult); cancel runs onDialogCancel, which sends DIALOG_CANCELED. createDialog() may give
 * the window to use (a themed Dialog); without one the common translucent window is used.
 */
public abstract class FbDialogFragment extends BaseDialogFragment2 {

    /** The dialog's arguments, never null after onCreate. */
    public Bundle g_2;

    @Override
    public void initArguments(Bundle arguments) {
        g_2 = arguments != null ? arguments : new Bundle();
    }

    /** The window for this dialog; null takes the default one. */
    public Dialog createDialog() {
        return null;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        if (dialog == null) {
            return super.createDialog(savedInstanceState);
        }
        View contentView = LayoutInflater.from(requireActivity()).inflate(getLayoutRes(), null);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        AppHelper.injectDialog(this, dialog);
        initDialogViews(dialog);
        onBindDialog(dialog);
        applyTheme();
        return dialog;
    }

    @Override
    public void onBindDialog(Dialog dialog) {
        setupDialog(dialog);
    }

    /** Fills the dialog's views; they are injected when this runs. */
    public void setupDialog(Dialog dialog) {
    }

    @Override
    public void onButtonClicked() {
        onConfirm();
    }

    public void onConfirm() {
        sendResult();
    }

    /** Tells the page that showed the dialog (its hash) that it was confirmed, then closes. */
    public void sendResult() {
        Intent intent = new Intent("DIALOG_BUTTON_CLICKED");
        intent.putExtra("DIALOG_CLASS", getClass().getName());
        intent.putExtra("broadcast_handler_hash", g_2.getInt("broadcast_handler_hash"));
        intent.putExtra("args", g_2);
        LocalBroadcast broadcast = LocalBroadcast.getInstance(AppHolder.getContext());
        if (broadcast.sendBroadcast(intent)) {
            broadcast.sendPendingBroadcasts();
        }
        dismissDialog(false, false);
    }

    @Override
    public void onCancelClick() {
        onDialogCancel();
    }

    public void onDialogCancel() {
        sendCancelBroadcast();
        dismissDialog(false, false);
    }

    /** Closes the window itself, for subclasses that override dismiss. */
    @Override
    public void dismissInternal(boolean allowStateLoss, boolean quietly) {
        dismissedQuietly = dismissedQuietly || quietly;
        if (allowStateLoss) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    public final void F0(boolean allowStateLoss, boolean quietly) {
        dismissDialog(allowStateLoss, quietly);
    }

    public final Activity n() {
        return getActivity();
    }

    public final Resources G() {
        return getResources();
    }
}
