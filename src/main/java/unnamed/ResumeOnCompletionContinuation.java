package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * F resumes the continuation through NetworkUtils.intercepted, while l0 resumes it directly.
 */
public class ResumeOnCompletionContinuation<T> extends b0<T> implements vd {

    @NotNull
    public final pd<T> continuation;

    @Override
    public final boolean Y() {
        return true;
    }

    @Override
    public void F(@Nullable Object state) {
        AppHelper2.dispatchResume(NetworkUtils.intercepted(this.continuation), m11.v(state), null);
    }

    @Nullable
    @Override
    public final StackTraceElement getStackTraceElement() {
        // Always null.
        return null;
    }

    @Nullable
    @Override
    public final vd getCallerFrame() {
        pd<T> continuation = this.continuation;
        // Returns the continuation only when it is a vd, otherwise null.
        return (continuation instanceof vd) ? (vd) continuation : null;
    }

    @Override
    public void l0(@Nullable Object state) {
        pd<T> continuation = this.continuation;
        continuation.resumeWith(m11.v(state));
    }

    public ResumeOnCompletionContinuation(@NotNull kotlin.coroutines.a context, @NotNull pd<? super T> continuation) {
        super(context, true);
        // Unchecked cast: the stored type is narrowed to pd<T>.
        this.continuation = (pd<T>) continuation;
    }
}
