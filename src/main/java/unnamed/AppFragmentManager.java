/*
 * Declares a final FragmentManager subclass that adds no members.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class AppFragmentManager extends FragmentManager {
}
