/*
 * Continuation contract: a coroutine context plus resumeWith taking a packed Result value.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public interface ResumableContinuation<T> {
    @NotNull
    CoroutineContext getContext();

    void resumeWith(@NotNull Object obj);
}
