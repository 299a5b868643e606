/*
 * Supplies the Kotlin random adapter with a Random, one per thread, taken from RandomThreadLocal.
 */
package unnamed;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class RandomProvider extends KotlinRandomAdapter {

    @NotNull
    public final RandomThreadLocal implStorage = new RandomThreadLocal();

    @Override
    @NotNull
    public final Random getImpl() {
        Object obj = this.implStorage.get();
        // Throws if the thread-local yields null.
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random)obj;
    }
}
