package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A cold flow of values of type T. Unless an implementation overrides collect, the flow emits
 * nothing and completes at once with Unit, as the empty and no-op flows here rely on.
 */
public interface Callback2<T> {

    @Nullable
    default Object collect(@NotNull FlowCollector2<? super T> collector, @NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
