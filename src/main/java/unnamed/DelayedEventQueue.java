/*
 * Takes the pooled keys that the batching base class (built with 500L) hands over and puts each
 * back into the shared PooledKey pool.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Objects;

public final class DelayedEventQueue extends BatchConsumer {
    
    public DelayedEventQueue() {
        super(500L);
    }
    
    @Override
    public final void consume(Object remove, Object update) {
        KeyHolder.PooledKey key = (KeyHolder.PooledKey) remove;
        Objects.requireNonNull(key);
        // Return the key to the shared pool
        ArrayDeque pool = KeyHolder.PooledKey.pool;
        // Offers under the pool's own monitor. A null key fails earlier at requireNonNull and
        // never enters the pool.
        synchronized (pool) {
            pool.offer(key);
        }
    }
    
}
