package unnamed;

/**
 * Pairs an EntryCache with an EntryTransform. Both fields are fixed at construction.
 */
public final class CacheEntry implements CacheItem {
    public final EntryCache cache;
    public final EntryTransform transform;

    public CacheEntry(EntryCache cache, EntryTransform transform) {
        this.cache = cache;
        this.transform = transform;
    }
}
