/*
 * Adapts a kotlinx FlowCollector to FlowCollector2, forwarding each emit to the downstream
 * collector with the caller's continuation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlowCollectorWrapper<T> implements FlowCollector2<T> {
    @NotNull
    public final FlowCollector<T> downstream;

    @Override
    @Nullable
    public final Object emit(T value, @NotNull Continuation<? super Unit> completion) {
        Object result = this.downstream.emit(value, completion);
        // A suspension marker is passed through so the caller suspends. Any completed result is
        // replaced by Unit.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public FlowCollectorWrapper(@NotNull FlowCollector<? super T> downstream) {
        // The unchecked cast holds because the downstream collector only consumes values, and
        // every T it is given is also one of its own accepted types.
        this.downstream = (FlowCollector<T>) downstream;
    }
}
