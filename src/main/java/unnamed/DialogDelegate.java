package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A themed fragment's side of its host: while the fragment lives its broadcast registry (getOwner)
 * is registered, and the dialogs it shows are tagged with their class's simple name and carry the
 * fragment's hash under broadcast_handler_hash, so their button broadcasts reach this fragment.
 */
public final class DialogDelegate {
    public final BaseThemedFragment fragment;
    public BroadcastRegistry registry;
    /** The dialog types now shown for this fragment. */
    public final Set<Class<? extends BaseDialogFragment2>> shownDialogs = new LinkedHashSet<>();
    public boolean resumed;

    public DialogDelegate(BaseThemedFragment fragment) {
        this.fragment = fragment;
    }

    public void init(Bundle savedInstanceState) {
        registry = fragment.getOwner();
        if (!registry.isEmpty()) {
            registry.register(LocalBroadcast.getInstance(MainThreadUtils.getAppContext()));
        }
    }

    public void release() {
        if (registry != null && !registry.isEmpty()) {
            registry.unregister(LocalBroadcast.getInstance(MainThreadUtils.getAppContext()));
        }
        registry = null;
    }

    public void pause() {
        resumed = false;
    }

    public void resume() {
        resumed = true;
    }

    /**
     * Shows the dialog of that class unless one is already shown; returns the one shown, or null
     * when the fragment has no activity or the dialog can't be made.
     */
    public <T extends BaseDialogFragment> T showDialog(Class<T> dialogClass) {
        if (fragment.getActivity() == null) {
            return null;
        }
        FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        Fragment shown = manager.findFragmentByTag(dialogClass.getSimpleName());
        if (shown != null) {
            return dialogClass.cast(shown);
        }
        try {
            T dialog = dialogClass.newInstance();
            Bundle args = new Bundle();
            args.putInt("broadcast_handler_hash", fragment.hashCode());
            dialog.setArguments(args);
            manager.beginTransaction().add(dialog, dialogClass.getSimpleName())
                    .commitAllowingStateLoss();
            manager.executePendingTransactions();
            return dialog;
        } catch (Exception e) {
            LogUtils.logException(this, e);
            return null;
        }
    }

    public void onDialogShown(Class<? extends BaseDialogFragment2> dialogClass) {
        shownDialogs.add(dialogClass);
    }

    public void onDialogDismissed(Class<? extends BaseDialogFragment2> dialogClass) {
        shownDialogs.remove(dialogClass);
    }
}
