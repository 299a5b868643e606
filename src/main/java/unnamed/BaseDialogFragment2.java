/*
 * Base dialog fragment that shows its dialog full width and wrap height on a transparent window
 * and reapplies the theme when an "update.theme" broadcast arrives. Lifecycle start, resume and
 * pause are forwarded to a LifecycleHelper made in onCreate, so onCreate must run before them and
 * before sendCancelBroadcast. Cancelling the dialog sends a local "DIALOG_CANCELED" broadcast
 * carrying the class name, a handler hash and the arguments. Permission results go to
 * PermissionUtils with this fragment as receiver, and the granted and denied callbacks do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import com.vallenix.android.t.activity.homework.KeypointQuestionsActivity;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.List;
import java.util.Objects;

public abstract class BaseDialogFragment2 extends BaseDialogFragment implements ViewHolder,
        BroadcastRegistry.ActionHandler, SmsCallback, PermissionUtils.PermissionCallbacks {
    public LifecycleHelper lifecycleHelper;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog(savedInstanceState);
        // The window changes come after createDialog, so they apply to whatever dialog the
        // subclass builds.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        AppHelper.injectDialog(this, dialog);
        onDialogCreated(dialog);
        // Passing true runs only the onSent hook; the ThemeUtils refresh of the decor view happens
        // only for later theme broadcasts.
        this.refreshTheme(true);
        return dialog;
    }

    public void onDialogCreated(Dialog dialog) {
    }

    @Override
    public final boolean canRetry() {
        // Gates refreshTheme: when the host activity is not theme-aware, neither onSent nor the
        // refresh runs.
        return ThemeUtils.isThemeAware(this.getActivity());
    }

    public final boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onSent() {
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final void refreshTheme(boolean isCreate) {
        if (!this.canRetry())
            return;
        this.onSent();
        if (!isCreate) {
            ThemeUtils.refreshTheme(this.getActivity(), this.getDialog().getWindow().getDecorView());
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onFragmentAttached is called only when the fragment is restored from saved state.
        if (savedInstanceState != null) {
            getYtkActivity().onFragmentAttached(this);
        }
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                sendCancelBroadcast();
            }
        });
    }

    public void sendCancelBroadcast() {
        // The arguments Bundle must exist; a missing key gives 0, which is then sent as the hash.
        int handlerHash = getArguments().getInt("broadcast_handler_hash");
        Class klass = getClass();
        Intent intent = new Intent("DIALOG_CANCELED");
        intent.putExtra("DIALOG_CLASS", klass.getName());
        intent.putExtra("broadcast_handler_hash", handlerHash);
        intent.putExtra("args", getArguments());
        LocalBroadcast broadcast = LocalBroadcast.getInstance(lifecycleHelper.getContext());
        if (broadcast.sendIfRegistered(intent)) {
            broadcast.send();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onStart, onResume, onPause and sendCancelBroadcast, which all
        // dereference it.
        lifecycleHelper = new LifecycleHelper(this);
        lifecycleHelper.restore(savedInstanceState);

        boolean cancelable = isCancelableDialog();
        setCancelable(cancelable);
        // During first creation DialogFragment has not built its dialog yet, so this is often null
        // and the fragment-level setting above carries over.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelableDialog() {
        // Only ComingSoonDialog instances are made non-cancelable; every other subclass stays
        // cancelable unless it overrides this.
        boolean cancelable = !(this instanceof KeypointQuestionsActivity.ComingSoonDialog);
        return cancelable;
    }

    @Override
    public final void onStart() {
        super.onStart();
        lifecycleHelper.start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleHelper.resume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        lifecycleHelper.pause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Objects.requireNonNull(getYtkActivity());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Objects.requireNonNull(lifecycleHelper);
    }

    @Override
    public final void onStop() {
        super.onStop();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.hide();
        }
        Objects.requireNonNull(lifecycleHelper);
    }

    @Override
    public BroadcastRegistry getOwner() {
        // A new registry is built on each call, with this fragment as the only receiver for
        // "update.theme".
        BroadcastRegistry registry = new BroadcastRegistry();
        registry.addReceiver("update.theme", this);
        return registry;
    }

    @Override
    public void onReceive2(Intent intent) {
        String action = intent.getAction();
        if (action.equals("update.theme")) {
            this.refreshTheme(false);
        }
    }

    public final YtkActivity getYtkActivity() {
        // The cast requires the host activity to be a YtkActivity; any other host throws
        // ClassCastException.
        return (YtkActivity) this.getActivity();
    }

}
