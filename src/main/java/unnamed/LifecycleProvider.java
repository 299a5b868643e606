package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Single-method source of an androidx Lifecycle.
 */
public interface LifecycleProvider {

    /**
     * Returns the {@link androidx.lifecycle.Lifecycle} object related to this object.
     *
     * @return lifecycle object related to this object
     */
    Lifecycle getLifecycle();
}
