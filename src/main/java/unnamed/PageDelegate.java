package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity's helper for its dialogs and local broadcasts (the activity also names it
 * dialogManager and contextDelegate). While the activity lives, its broadcast registry
 * (YtkActivity.getOwner) is registered. Dialogs are fragments tagged with their class's simple
 * name: show* adds one of a class unless it is already there, dismiss* removes it. A running task
 * reports its progress dialog through the activity: removeFragmentType when it starts (the dialog
 * is shown), addFragmentType when it ends (the dialog goes).
 */
public class PageDelegate<T extends YtkActivity> extends FragmentHost {

    /** Key of the flag that YtkActivity keeps in its saved state. */
    public static final String SAVED_STATE_KEY = "page.delegate.saved.state";

    public final T activity;
    /** Set once the activity is finishing or destroyed. */
    public boolean finishing;
    /** True while the activity's state is saved and fragment transactions would be lost. */
    public boolean instanceStateSaved;

    public PageDelegate(T activity) {
        this.activity = activity;
    }

    @Override
    public T getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    @Override
    public boolean isHostFinishing() {
        return finishing || activity.isFinishing();
    }

    @Override
    public BroadcastRegistry.ActionHandler createHelperBuilder() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        finishing = false;
        initHelper(savedInstanceState);
    }

    public void onStart() {
        instanceStateSaved = false;
        onStartHelper();
    }

    public void onResume() {
        instanceStateSaved = false;
    }

    public void onPause() {
        onPauseHelper();
        if (activity.isFinishing()) {
            finishing = true;
        }
    }

    public void onStop() {
        onStopHelper();
    }

    public void onDestroy() {
        finishing = true;
        releaseHelper();
        onDestroyHelper();
    }

    public <F extends BaseDialogFragment> F showDialog(Class<F> dialogClass) {
        return getOrAddFragmentWithArgs(dialogClass, null);
    }

    public <F extends BaseDialogFragment> F showDialog(Class<F> dialogClass, Bundle args) {
        return getOrAddFragmentWithArgs(dialogClass, args);
    }

    public <F extends BaseDialogFragment> F showDialogWithArgs(Class<F> dialogClass, Bundle args) {
        return getOrAddFragmentWithArgs(dialogClass, args);
    }

    public <F extends BaseDialogFragment> F show(Class<F> dialogClass) {
        return getOrAddFragmentWithArgs(dialogClass, null);
    }

    public <F extends BaseDialogFragment> F showTip(Class<F> dialogClass) {
        return getOrAddFragmentWithArgs(dialogClass, null);
    }

    public <F extends BaseDialogFragment> void dismissDialog(Class<F> dialogClass) {
        showFragment(dialogClass);
    }

    public <F extends BaseDialogFragment> void dismiss(Class<F> dialogClass) {
        showFragment(dialogClass);
    }

    public <F extends BaseDialogFragment> void hideDialog(Class<F> dialogClass) {
        showFragment(dialogClass);
    }

    public <F extends BaseDialogFragment> void dismissTip(Class<F> dialogClass) {
        showFragment(dialogClass);
    }

    /** Removes every dialog that this page shows. */
    public void dismissDialogs() {
        List<Fragment> dialogs = new ArrayList<>();
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof BaseDialogFragment) {
                dialogs.add(fragment);
            }
        }
        for (Fragment dialog : dialogs) {
            removeFragment(dialog.getClass());
        }
    }

    /** The fragment tagged with tag, or with the class's simple name when tag is null. */
    public <F extends Fragment> F findFragment(Class<F> fragmentClass, String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag != null ? tag : fragmentClass.getSimpleName());
        return fragmentClass.isInstance(fragment) ? fragmentClass.cast(fragment) : null;
    }

    public <F extends Fragment> F findDialog(Class<F> fragmentClass, String tag) {
        return findFragment(fragmentClass, tag);
    }

    public void addFragmentType(Class<? extends BaseDialogFragment2> fragmentType) {
        showFragment(fragmentType);
    }

    public void removeFragmentType(Class<? extends BaseDialogFragment2> fragmentType) {
        getOrAddFragment(fragmentType);
    }

    public void sendBroadcast(String action, Bundle args) {
        broadcastAction(action, args);
    }

    public void broadcast(String action, Bundle args) {
        broadcastAction(action, args);
    }

    public void sendBroadcast(Intent intent) {
        LocalBroadcast.getInstance(activity).sendBroadcast(intent);
    }

    /** Runs the task on the main thread unless the page has finished by then. */
    public void post(final Runnable task) {
        MainThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!isHostFinishing()) {
                    task.run();
                }
            }
        });
    }
}
