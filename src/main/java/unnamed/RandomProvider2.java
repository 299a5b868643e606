/*
 * RandomFactory that creates a new ThreadLocalRandomSource on each createRandom call.
 */
package unnamed;

import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

public class RandomProvider2 extends RandomFactory {
    @NotNull
    @Override
    public final Random createRandom() {
        return new ThreadLocalRandomSource();
    }
}
