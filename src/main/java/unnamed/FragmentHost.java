/*
 * Base class for activity companions. It adds, finds and removes fragments by class-name tag in
 * the activity's support FragmentManager. It builds a BroadcastRegistry lazily, registers it with
 * LocalBroadcast in initHelper and unregisters it in releaseHelper, and it sends local broadcasts.
 * runOnBackground queues work on one lazily created thread. Subclasses supply the activity, the
 * finishing state and the registry builder; getHelper must be able to build a registry before any
 * lifecycle hook runs.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FragmentHost {
    public BroadcastRegistry helper;
    public ExecutorService executor;

    public abstract YtkActivity getActivity();

    public abstract boolean isHostFinishing();

    public abstract BroadcastRegistry.ActionHandler createHelperBuilder();

    /**
     * Besides building the registry on first use, these calls have no effect.
     */
    public void onStartHelper() {
        if (!this.getHelper().isEmpty()) {
            this.getHelper();
        }

    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public void onStopHelper() {
        if (!this.getHelper().isEmpty()) {
            this.getHelper();
        }

    }

    public void onPauseHelper() {
    }

    public void onDestroyHelper() {
    }

    public final <T extends BaseDialogFragment> T getOrAddFragment(final Class<T> theClass) {
        return this.getOrAddFragmentWithArgs(theClass, null);
    }

    /**
     * Returns the fragment already tagged with the class name if there is one; the bundle is then
     * ignored.
     */
    public final <T extends BaseDialogFragment> T getOrAddFragmentWithArgs(final Class<T> theClass, Bundle bundle) {
        return this.addFragment(theClass, bundle);
    }

    public final FragmentManager getFragmentManager() {
        return this.getActivity().getSupportFragmentManager();
    }

    public final <T extends Fragment> void removeFragment(Class<T> stubClass) {
        // Skipped while the host is finishing, because fragment transactions are no longer wanted
        // then.
        if (!this.isHostFinishing()) {
            try {
                Fragment fragment = this.getFragmentManager().findFragmentByTag(stubClass.getSimpleName());
                if (fragment != null) {
                    // Dialog fragments are dismissed first so the dialog window closes before the
                    // transaction removes the fragment.
                    if (fragment instanceof BaseDialogFragment) {
                        ((BaseDialogFragment)fragment).dismissQuietly();
                    }

                    FragmentManager manager = this.getFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(fragment);
                    // Allowing state loss lets removal run after the activity has saved its state,
                    // where a plain commit would throw.
                    transaction.commitAllowingStateLoss();
                }
            } catch (Throwable e) {
                LogUtils.logException(this, e);
            }

        }
    }

    /**
     * Removes the fragment for the class; for ApiTask subclasses the removal is deferred 50 ms on
     * the main thread.
     */
    public final <T extends BaseDialogFragment> void showFragment(final Class<T> theClass) {
        if (ApiTask.class.isAssignableFrom(theClass)) {
            MainThreadUtils.runOnMainDelayed(new Runnable() {
                @Override
                public final void run() {
                    FragmentHost.this.removeFragment(theClass);
                }
            }, 50L);
        } else {
            this.removeFragment(theClass);
        }

    }

    /**
     * Returns the fragment tagged with the class's simple name, creating and attaching one through
     * its public no-arg constructor if none exists, or null if anything throws.
     */
    public final <T extends Fragment> T addFragment(Class<T> theClass, Bundle bundle) {
        Fragment fragment = null;

        try {
            FragmentManager fragmentManager = this.getFragmentManager();
            fragment = fragmentManager.findFragmentByTag(theClass.getSimpleName());
            if (fragment == null) {
                fragment = theClass.newInstance();
                Bundle arg = bundle != null ? bundle : new Bundle();
                // Puts the activity's hash code in the arguments so the fragment can tell which
                // host's broadcasts it belongs to.
                arg.putInt("broadcast_handler_hash", this.getActivity().hashCode());
                fragment.setArguments(arg);
                FragmentManager fm = this.getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Dialog fragments need no container; other fragments go into the window's root
                // content view.
                if (fragment instanceof BaseDialogFragment) {
                    transaction.add(fragment, theClass.getSimpleName());
                } else {
                    transaction.add(android.R.id.content, fragment, theClass.getSimpleName());
                }

                transaction.commitAllowingStateLoss();
                // Runs the commit at once so the returned fragment is already attached.
                this.getActivity().getSupportFragmentManager().executePendingTransactions();
            }
        } catch (Exception e) {
            LogUtils.logException(this, e);
            fragment = null;
        }

        return (T) fragment;
    }

    /**
     * One worker thread, so tasks run one at a time in submission order.
     */
    public final void runOnBackground(Runnable runnable) {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }

        this.executor.execute(runnable);
    }

    /**
     * Registers the registry with the activity's LocalBroadcast only when it holds handlers, then
     * passes any saved state to onRestoreState.
     */
    public final void initHelper(Bundle savedInstanceState) {
        if (!this.getHelper().isEmpty()) {
            this.getHelper();
            LocalBroadcast broadcast = LocalBroadcast.getInstance(this.getActivity());
            this.getHelper().register(broadcast);
        }

        if (savedInstanceState != null) {
            this.onRestoreState(savedInstanceState);
        }

    }

    /**
     * Built once from the subclass's builder and reused until releaseHelper clears it.
     */
    public final BroadcastRegistry getHelper() {
        if (this.helper == null) {
            BroadcastRegistry.ActionHandler builder = this.createHelperBuilder();
            this.helper = builder.getOwner();
        }

        return this.helper;
    }

    /**
     * Clearing the field after unregistering makes the next getHelper build a fresh registry.
     */
    public void releaseHelper() {
        if (!this.getHelper().isEmpty()) {
            this.getHelper();
            LocalBroadcast broadcast = LocalBroadcast.getInstance(this.getActivity());
            this.getHelper().unregister(broadcast);
            this.helper = null;
        }

    }

    public final void broadcastAction(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            // Extras travel in a nested bundle under "args" rather than as top-level intent
            // extras.
            intent.putExtra("args", extras);
        }

        LocalBroadcast.getInstance(this.getActivity()).sendBroadcast(intent);
    }
}
