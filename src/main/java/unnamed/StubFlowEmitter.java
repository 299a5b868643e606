/*
 * emit never returns normally, because throw null raises a NullPointerException on every call.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StubFlowEmitter<T> implements FlowCollector2
{
    @Override
    @Nullable
    public final Object emit(Object value, @NotNull Continuation continuation) {
        throw null;
    }
}
