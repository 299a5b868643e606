/*
 * FlowCollector2 whose emit always throws: throw null raises NullPointerException on every call.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThrowingFlowCollector<T> implements FlowCollector2 {
    @Override
    @Nullable
    public final Object emit(Object value, @NotNull pd $completion) {
        throw null;
    }
}
