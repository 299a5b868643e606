/*
 * Pairs a BaseRequest with the ResultCallback3 applied to its result.
 */
package unnamed;

public final class CacheEntry {
    public final BaseRequest cache;
    public final ResultCallback3 transform;

    public CacheEntry(BaseRequest cache, ResultCallback3 transform) {
        this.cache = cache;
        this.transform = transform;
    }
}
