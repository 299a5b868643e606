/*
 * Narrows um's a to take a collector and a continuation and return a nullable Object.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendableProducer<T> extends um<T> {
    @Override
    @Nullable
    Object a(@NotNull vm<? super T> collector, @NotNull pd<?> continuation);
}
