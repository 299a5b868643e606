package unnamed;

/**
 * Decides when buffered frog logs are flushed, from the count held in memory and the count
 * stored.
 */
public interface LogConfig {

    boolean shouldRefresh(int pendingCount, int storedCount);
}
