/*
 * A random source backed by ThreadLocalRandom. It fetches current() on every call because a
 * ThreadLocalRandom instance belongs to the calling thread and must not be shared across threads.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.jetbrains.annotations.NotNull;

public final class ThreadLocalRandomSource extends KotlinRandomAdapter {

    @Override
    public int nextInt(int origin, int params) {
        // The second argument is the exclusive upper bound; if origin is greater than or equal to
        // it, ThreadLocalRandom throws IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(origin, params);
    }

    @Override
    public long nextLong(long l) {
        return ThreadLocalRandom.current().nextLong(l);
    }

    @NotNull
    @Override
    public Random getImpl() {
        return ThreadLocalRandom.current();
    }

    @Override
    public double nextDouble(double d) {
        return ThreadLocalRandom.current().nextDouble(d);
    }

    @Override
    public long nextLong(long origin, long params) {
        return ThreadLocalRandom.current().nextLong(origin, params);
    }
}
