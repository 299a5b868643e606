/*
 * Holds a DelayedEventQueue cache and defines PooledKey, a reusable lookup key made of a model
 * object plus a width and height. Keys are obtained from a shared static pool, and equality and
 * hashing both use all three fields so keys behave consistently in hash maps.
 */
package unnamed;

import java.util.ArrayDeque;

public final class KeyHolder<A, B> {
    public final DelayedEventQueue keyCache = new DelayedEventQueue();

    public static final class PooledKey<A> {
        public static final ArrayDeque<PooledKey> POOL = new ArrayDeque<>(0);

        public int height;

        public A key;

        public int width;

        /**
         * The static pool is shared by all callers, so it is polled under its own lock. The sizes
         * are reset to 0 so values from an earlier use never affect equality.
         */
        public static final PooledKey obtain(Object model) {
            PooledKey key = null;
            synchronized (POOL) {
                key = POOL.poll();
            }
            if (key == null) {
                key = new PooledKey();
            }
            PooledKey result = key;
            result.key = model;
            result.width = 0;
            result.height = 0;
            return result;
        }

        @Override
        public final boolean equals(Object other) {
            boolean result;
            if (!(other instanceof PooledKey)) {
                result = false;
            } else {
                PooledKey otherKey = (PooledKey) other;
                result =
                    (width == otherKey.width
                        && height == otherKey.height
                        && key.equals(otherKey.key));
            }
            return result;
        }

        @Override
        public final int hashCode() {
            // Example: height 2, width 3, key hash 5 gives (2*31+3)*31+5 = 2020.
            return ((height * 31 + width) * 31) + key.hashCode();
        }
    }
}
