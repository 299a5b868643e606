/*
 * Scoped coroutine that hands its final state back to a wrapped caller continuation, turning that
 * state into a value or an exception with recoverResult before resuming it. Being scoped, it
 * delivers a failure to the caller through that resume rather than cancelling its parent job.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * afterCompletion resumes the continuation through its interceptor, while afterResume resumes it
 * directly.
 */
public class ResumeOnCompletionContinuation<T> extends AbstractCoroutine<T> implements CoroutineStackFrame {

    @NotNull
    public final Continuation<T> continuation;

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public void afterCompletion(@Nullable Object state) {
        // Resumes in cancellable mode and passes null for the onCancellation handler.
        DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(this.continuation), CompletionStateKt.recoverResult(state, this.continuation), null);
    }

    @Nullable
    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Nullable
    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // Lets coroutine stack walking step from this frame to the caller, while
        // getStackTraceElement adds no element of its own.
        Continuation<T> continuation = this.continuation;
        // Returns the continuation only when it is a CoroutineStackFrame, otherwise null.
        return (continuation instanceof CoroutineStackFrame) ? (CoroutineStackFrame) continuation : null;
    }

    @Override
    public void afterResume(@Nullable Object state) {
        Continuation<T> continuation = this.continuation;
        continuation.resumeWith(CompletionStateKt.recoverResult(state, continuation));
    }

    public ResumeOnCompletionContinuation(@NotNull CoroutineContext context, @NotNull Continuation<? super T> continuation) {
        // Attaches to the parent job found in context and starts active.
        super(context, true, true);
        // Unchecked cast from Continuation<? super T>.
        this.continuation = (Continuation<T>) continuation;
    }
}
