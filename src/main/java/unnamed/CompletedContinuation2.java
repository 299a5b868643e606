/*
 * A stateless marker for a continuation that has already finished: getContext and resumeWith both
 * throw IllegalStateException, and only toString returns normally, giving the same message.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class CompletedContinuation2 implements pd<Object> {
    /**
     * One shared instance is enough, because the class holds no state.
     */
    @NotNull
    public static final CompletedContinuation2 INSTANCE = new CompletedContinuation2();

    @Override
    @NotNull
    public final CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete".toString());
    }

    @Override
    public final void resumeWith(@NotNull Object obj) {
        throw new IllegalStateException("This continuation is already complete".toString());
    }

    @Override
    @NotNull
    public final String toString() {
        return "This continuation is already complete";
    }
}
