package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Values arrive through emit, which may return null.
 */
public interface FlowCollector2<T> {
    /**
     * Collects a value emitted by the upstream.
     */
    @Nullable
    Object emit(T value, @NotNull Continuation<? super Unit> continuation);
}
