/*
 * Splits lifecycle listening into six event methods, each handed the LifecycleProvider that raised
 * it.
 */
package unnamed;

/**
 * Base interface for listening lifecycle.
 */
public interface LifecycleCallbacks extends LifecycleListener {

    void onCreate(LifecycleProvider provider);

    void onDestroy(LifecycleProvider provider);

    void onResume(LifecycleProvider provider);

    void onPause(LifecycleProvider provider);

    void onStart(LifecycleProvider provider);

    void onStop(LifecycleProvider provider);
}
