/*
 * Single-method callback that receives a Fragment through onFragmentAttached.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentAttachListener {
    void onFragmentAttached(Fragment fragment);
}
