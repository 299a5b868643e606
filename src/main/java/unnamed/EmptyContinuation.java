/*
 * Shared continuation whose context is always EmptyCoroutineContext and which discards any result
 * it is resumed with. INSTANCE is the one object the class itself creates.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class EmptyContinuation implements CoroutineContinuation<Object> {
    @NotNull
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    @NotNull
    public static final EmptyCoroutineContext CONTEXT = EmptyCoroutineContext.INSTANCE;

    @Override
    @NotNull
    public final CoroutineContext getContext() {
        return CONTEXT;
    }

    // Results are ignored.
    @Override
    public final void resumeWith(@NotNull Object result) {
    }
}
