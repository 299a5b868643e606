/*
 * Declares registerClause, which pairs a ResultHandle with a block taking a Q value and a
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface FlowCollector<Q> {
    public <R> void registerClause(@NotNull ResultHandle<? super R> builder,
            @NotNull BiFunctionCallback<? super Q, ? super Continuation<? super R>, ? extends Object> block);
}
