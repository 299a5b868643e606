/*
 * Wraps a bounded queue in a pool that creates objects on demand: acquire takes a stored instance,
 * or builds one with the factory when the queue yields null. A Poolable object carries a verifier
 * whose recycled flag is cleared on acquire and set on release. Each release runs the resetter
 * before handing the instance back to the queue. create pairs a synchronized queue of maxSize with
 * a resetter that does nothing.
 */
package unnamed;

import android.util.Log;

public final class FactoryPools {
    private static final String TAG = "FactoryPools";

    public interface Poolable {
        ReleasableBase getStateVerifier ();
    }

    public static <T extends Poolable> Pool<T> create(int maxSize, PoolFactory<T> factory) {
        // The double cast lets the one Object-typed no-op resetter serve any T, which works
        // because its reset body ignores the argument.
        return new FactoryPool<>(new SynchronizedBoundedQueue<T>(maxSize), factory, (Resetter<T>) (Resetter<?>) noOpResetter);
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final PoolFactory<T> factory;
        public final Resetter<T> resetter;
        public final Pool<T> pool;

       public FactoryPool (Pool<T> pool, PoolFactory<T> factory,
                    Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            T result = pool.acquire();
            // Null from the queue means no stored instance was available, so a fresh one is made.
            if (result == null) {
                result = factory.create();

                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }

            // The cast assumes the verifier is a DefaultVerifier; any other ReleasableBase subtype
            // would throw ClassCastException here.
            if (result instanceof Poolable) {
                ((ReleasableBase.DefaultVerifier) ((Poolable) result).getStateVerifier()).recycled = false;
            }

            return result;
        }

        @Override
        public final boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((ReleasableBase.DefaultVerifier) ((Poolable) instance).getStateVerifier()).recycled = true;
            }
            // The flag is set and the resetter runs before the queue is asked, so both happen even
            // when the queue then rejects the instance; the queue's answer is what release
            // returns.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public interface PoolFactory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public final void reset(Object object) {
            // ignore
        }
    };
}
