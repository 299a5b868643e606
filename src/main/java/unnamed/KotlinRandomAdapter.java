/*
 * Adapts a java.util.Random, supplied by subclasses through getImpl, to Kotlin's Random API and
 * passes each call straight to it.
 */
package unnamed;

import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

public abstract class KotlinRandomAdapter extends Random {

    @NotNull
    public abstract java.util.Random getImpl();

    /**
     * For bitCount 8, -8 >> 31 is all ones and the unsigned shift by 24 keeps the top 8 bits. For
     * bitCount 0, the mask is 0.
     */
    @Override
    public int nextBits(int bitCount) {
        // Upper bitCount bits of a random int; zero when bitCount is not positive.
        return (-bitCount >> 31) & (getImpl().nextInt() >>> (32 - bitCount));
    }

    @Override
    public int nextInt() {
        return getImpl().nextInt();
    }

    @Override
    public int nextInt(int until) {
        return getImpl().nextInt(until);
    }

    @Override
    public boolean nextBoolean() {
        return this.getImpl().nextBoolean();
    }

    @NotNull
    @Override
    public byte[] nextBytes(@NotNull byte[] array) {
        // The array is filled in place, and the same array is returned.
        getImpl().nextBytes(array);
        return array;
    }

    @Override
    public double nextDouble() {
        return this.getImpl().nextDouble();
    }

    @Override
    public float nextFloat() {
        return this.getImpl().nextFloat();
    }

    @Override
    public long nextLong() {
        return this.getImpl().nextLong();
    }
}
