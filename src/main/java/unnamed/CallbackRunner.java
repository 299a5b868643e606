/*
 * Runnable that hands its payload to the owner's transform, cast to ResultLoader.Callback, calling
 * onResult and then onFinished in that order.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
    public final Object payload;
    public final CacheEntry owner;

    public CallbackRunner(CacheEntry cacheEntry, Object object) {
        this.owner = cacheEntry;
        this.payload = object;
    }

    @Override
    public final void run() {
        ((ResultLoader.Callback) this.owner.transform).onResult(this.payload);
        ((ResultLoader.Callback) this.owner.transform).onFinished();
    }
}
