/*
 * Removes from a live activity the fragment whose tag equals a given class's name, dismissing it
 * first when it is a BaseDialogFragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentUtils {
    public static <T extends Fragment> void removeFragment(FragmentActivity fragmentActivity, Class<T> cls) {
        boolean unavailable = true;
        // Does nothing for a null, destroyed or finishing activity.
        if (fragmentActivity != null && !fragmentActivity.isDestroyed() && !fragmentActivity.isFinishing()) {
            unavailable = false;
        }
        if (unavailable) {
            return;
        }
        try {
            // Only fragments added with the class's full name as their tag are found; no match
            // returns quietly.
            Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(cls.getName());
            if (fragment == null) {
                return;
            }
            if (fragment instanceof BaseDialogFragment) {
                ((BaseDialogFragment) fragment).dismissQuietly();
            }
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.remove(fragment);
            // Allowing state loss keeps the commit from throwing after the activity has saved its
            // state; any Throwable on this path is logged against the activity.
            transaction.commitAllowingStateLoss();
        } catch (Throwable th) {
            LogUtils.logError(fragmentActivity, th);
        }
    }
}
