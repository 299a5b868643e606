/*
 * A shared do-nothing handle: dispose has no effect and there is no parent job. childCancelled
 * returns false, so a child's cancellation is never taken up here, and toString gives a fixed
 * name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
* non-dispose handle
 */
public final class NonDisposableHandle implements DisposableHandle, ChildHandle {

    @NotNull
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final void dispose() {
    }
    
    @Override
    @Nullable
    public final CoroutineJob getParent() {
        return null;
    }

    @Override
    public final boolean childCancelled(@NotNull Throwable th) {
        return false;
    }

    @Override
    @NotNull
    public final String toString() {
        return "NonDisposableHandle";
    }
}
