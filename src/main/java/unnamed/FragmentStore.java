/*
 * Tracks a fragment manager's fragments in two collections. mAdded is the ordered list of added
 * fragments; mActive maps each fragment's mWho key to its state manager. A key mapped to null
 * marks a fragment made inactive, and burpActive later drops such entries. Lookups by who search
 * this map and recurse into each child fragment manager's store.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class FragmentStore {
    public FragmentViewModelStore mNonConfig;
    /**
     * Writes and copies lock on this list; the contains and isEmpty checks run without the lock.
     */
    public final ArrayList<Fragment> mAdded = new ArrayList<>();
    public final HashMap<String, FragmentStateManager> mActive = new HashMap<>();

    public final void addFragment(Fragment fragment) {
        // Adding a fragment that is already in the list throws IllegalStateException instead of
        // adding a duplicate.
        if (!this.mAdded.contains(fragment)) {
            synchronized (this.mAdded) {
                this.mAdded.add(fragment);
            }
            fragment.mAdded = true;
            return;
        }
        throw new IllegalStateException("Fragment already added: " + fragment);
    }

    public final void burpActive() {
        // Removes every entry whose value is null; removeAll with a singleton null matches null
        // values.
        this.mActive.values().removeAll(Collections.singleton(null));
    }

    public final Fragment findActiveFragment(String str) {
        FragmentStateManager stateManager = this.mActive.get(str);
        if (stateManager != null) {
            return stateManager.mFragment;
        }
        return null;
    }

    public final Fragment findFragmentByWho(String str) {
        for (FragmentStateManager stateManager : this.mActive.values()) {
            if (stateManager != null) {
                Fragment fragment = stateManager.mFragment;
                // A non-matching fragment hands the search to its child store, so the tree is
                // searched depth-first; a null result there moves on to the next entry.
                if (!str.equals(fragment.mWho)) {
                    fragment = fragment.mChildFragmentManager.mFragmentStore.findFragmentByWho(str);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public final List<FragmentStateManager> getActiveFragmentStateManagers() {
        ArrayList<FragmentStateManager> arrayList = new ArrayList<>();
        for (FragmentStateManager stateManager : this.mActive.values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    public final List<Fragment> getActiveFragments() {
        ArrayList<Fragment> arrayList = new ArrayList<>();
        for (FragmentStateManager stateManager : this.mActive.values()) {
            if (stateManager != null) {
                arrayList.add(stateManager.mFragment);
            } else {
                // Inactive slots show up as null entries, so the list has one element per map
                // entry.
                arrayList.add(null);
            }
        }
        return arrayList;
    }

    public final List<Fragment> getFragments() {
        // An empty store returns a shared immutable list; otherwise callers get a copy taken under
        // the lock, so changes to the result do not touch mAdded.
        if (this.mAdded.isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (this.mAdded) {
            return new ArrayList<>(this.mAdded);
        }
    }

    public final void makeActive(FragmentStateManager stateManager) {
        Fragment fragment = stateManager.mFragment;
        // An existing non-null entry for the same who is kept; a null entry is replaced.
        if (!containsActiveFragment(fragment.mWho)) {
            this.mActive.put(fragment.mWho, stateManager);
            if (FragmentManager.isLoggingEnabled(2)) {
                fragment.toString();
            }
        }
    }

    public final void makeInactive(FragmentStateManager stateManager) {
        Fragment fragment = stateManager.mFragment;
        if (fragment.mRetainInstance) {
            // A retained fragment is also removed from the non-config store, so mNonConfig must be
            // set before that happens.
            this.mNonConfig.removeRetainedFragment(fragment);
        }
        // The key stays, now mapped to null, until burpActive removes it.
        if (this.mActive.put(fragment.mWho, null) != null && FragmentManager.isLoggingEnabled(2)) {
            fragment.toString();
        }
    }

    public final boolean containsActiveFragment(String str) {
        return this.mActive.get(str) != null;
    }

    public final FragmentStateManager getFragmentStateManager(String str) {
        return this.mActive.get(str);
    }
}
