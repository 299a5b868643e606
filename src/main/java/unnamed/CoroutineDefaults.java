/*
 * Holds one int read once, at class load, from system property
 * kotlinx.coroutines.flow.defaultConcurrency.
 */
package unnamed;

public final class CoroutineDefaults {
    public static final int DEFAULT_CONCURRENCY;

    static {
        DEFAULT_CONCURRENCY = AppHelper2.getSystemPropertyInt("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
