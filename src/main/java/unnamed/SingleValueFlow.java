/*
 * Flow that emits its one stored value: collect returns COROUTINE_SUSPENDED when emit suspends, so
 * the caller resumes later, and otherwise returns Unit once emit finishes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SingleValueFlow implements Callback2 {
    public final Object value;

    @Override
    @Nullable
    public final Object collect(@NotNull FlowCollector2 flowCollector, @NotNull Continuation continuation) {
        Object emit = flowCollector.emit(this.value, continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }

    public SingleValueFlow(Object obj) {
        this.value = obj;
    }
}
