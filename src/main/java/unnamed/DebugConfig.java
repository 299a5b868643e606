/*
 * Gives the process one shared DebugConfig, created on the first getInstance call.
 */
package unnamed;

/**
 * The app's debug settings, one instance.
 */
public final class DebugConfig {
    public static DebugConfig instance;

    public static DebugConfig getInstance() {
        if (instance == null) {
            synchronized (DebugConfig.class) {
                // Rechecked under the lock so racing callers create only one.
                if (instance == null) {
                    instance = new DebugConfig();
                }
            }
        }
        return instance;
    }
}
