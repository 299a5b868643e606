/*
 * Extends CoroutineStateBase with a context getter and a copy method that returns the same
 * interface.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface CoroutineStateHolder<S> extends CoroutineStateBase<S> {
    @NotNull
    kotlin.coroutines.a getContext();

    @NotNull
    CoroutineStateHolder<S> copy();
}
