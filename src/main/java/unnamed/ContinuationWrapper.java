/*
 * Continuation that hands every resumption straight to a wrapped continuation while reporting a
 * replacement coroutine context. It also joins the coroutine stack-frame chain: the wrapped
 * continuation becomes the caller frame when it is one, and the wrapper adds no stack trace
 * element of its own.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContinuationWrapper<T> implements Continuation<T>, CoroutineStackFrame {
    // Wraps the delegate and reports contextOverride as its context
    public ContinuationWrapper(@NotNull Continuation<? super T> delegate, @NotNull CoroutineContext contextOverride) {
        // Unchecked cast; results passed to resumeWith go to the delegate unchanged.
        this.delegate = (Continuation<T>) delegate;
        this.context = contextOverride;
    }

    @NotNull
    public final Continuation<T> delegate;
    @NotNull
    public final CoroutineContext context;


    @Override
    @Nullable
    public final CoroutineStackFrame getCallerFrame() {
        // A delegate that is not a stack frame ends the frame chain here with null.
        return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) delegate : null;
    }

    @Override
    @Nullable
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @NotNull
    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final void resumeWith(@NotNull Object result) {
        delegate.resumeWith(result);
    }
}
