/*
 * A LifecycleProvider that also exposes its androidx SavedStateRegistry.
 */
package unnamed;

import androidx.savedstate.SavedStateRegistry;

public interface SavedStateHost extends LifecycleProvider {
    SavedStateRegistry getSavedStateRegistry();
}
