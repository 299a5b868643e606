package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlowCollectorWrapper<T> implements FlowCollector2<T> {
    @NotNull
    public final DownstreamCollector<T> downstream;

    @Override
    @Nullable
    public final Object emit(T value, @NotNull Resumable<? super UnitValue> completion) {
        Object result = this.downstream.emit(value, completion);
        // A suspension marker is passed through so the caller suspends. Any completed result is
        // replaced by UnitValue.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

    public FlowCollectorWrapper(@NotNull DownstreamCollector<? super T> downstream) {
        // Unchecked cast; a collector of a supertype of T also accepts T values.
        this.downstream = (DownstreamCollector<T>) downstream;
    }
}
