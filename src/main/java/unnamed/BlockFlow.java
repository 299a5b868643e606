/*
 * Adapts a caller-supplied suspending block into a kotlinx Flow. Each collection reaches
 * collectSafely, which hands the block a FlowCollectorWrapper around the downstream collector,
 * together with the coroutine continuation.
 */
package unnamed;

import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class BlockFlow<T> extends AbstractFlow<T> {
    @NotNull
    public final BiFunctionCallback<FlowCollector2<? super T>, Continuation<? super Unit>, Object> block;

    public BlockFlow(@NotNull BiFunctionCallback<? super FlowCollector2<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        // The raw-type cast only loosens the wildcard bounds so the block can be stored under one
        // fixed type; nothing is checked at run time.
        this.block = (BiFunctionCallback<FlowCollector2<? super T>, Continuation<? super Unit>, Object>)(BiFunctionCallback) block;
    }

    @Override
    public final Object collectSafely(@NotNull FlowCollector<? super T> collector, @NotNull Continuation<? super Unit> continuation) {
        // Each collect runs the block again with a fresh wrapper, and the block's result goes
        // straight back to the caller.
        return this.block.invoke(new FlowCollectorWrapper<T>(collector), continuation);
    }
}
