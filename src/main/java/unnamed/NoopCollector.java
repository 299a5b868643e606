/*
 * A single shared instance is used; emit returns Unit2.INSTANCE at once, so the emitting caller
 * continues without waiting.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Flow collector that ignores every emitted value.
 */
public final class NoopCollector implements FlowCollector2<Object> {

    @NotNull
    public static final NoopCollector INSTANCE = new NoopCollector();

    @Override
    @Nullable
    public final Object emit(@Nullable Object value, @NotNull Continuation2<? super Unit2> $cont) {
        return Unit2.INSTANCE;
    }
}
