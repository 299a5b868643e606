/*
 * Sizes cache items by their SizedResource size and reports each evicted resource to an optional
 * listener.
 */
package unnamed;

public final class ResourceLruCache extends BatchConsumer implements OuterMarker {
    public OuterMarker.Marker listener;

    @Override
    public final int getSize(Object item) {
        SizedResource sizedResource = (SizedResource) item;
        // A null item counts as size 1, so it still uses a unit of the cache's budget.
        if (sizedResource == null) {
            return 1;
        }
        return sizedResource.getSize();
    }

    @Override
    public final void onItemEvicted(Object key, Object item) {
        CacheKey cacheKey = (CacheKey) key;
        SizedResource sizedResource = (SizedResource) item;
        Marker marker = this.listener;
        // An eviction is passed on only when a listener is set and the evicted resource is not
        // null.
        if (marker != null && sizedResource != null) {
            ((com.bumptech.glide.load.engine.f) marker).e.a(sizedResource, true);
        }
    }

    public ResourceLruCache(long maxSize) {
        super(maxSize);
    }
}
