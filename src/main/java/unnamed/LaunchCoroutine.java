/*
 * Builds the coroutine body from block at construction, with this object as both receiver and
 * completion, without intercepting or starting it. resumeBody is what starts it: it routes the
 * continuation through its interceptor and resumes it with UnitValue. Any failure there goes to
 * CoroutineHelper.dispatcherFailure.
 */
package unnamed;

import kotlin.Result;

import org.jetbrains.annotations.NotNull;

/**
    Coroutine created with its block not yet started; resumeBody starts it.
 */
public final class LaunchCoroutine extends LoggingJob {

    @NotNull
    public final CoroutineContinuation<UnitValue> continuation;

    public LaunchCoroutine(@NotNull kotlin.coroutines.a parentContext,
                                @NotNull TwoArgFunction<? super Scope, ? super CoroutineContinuation<? super UnitValue>, ?> block) {
        super(parentContext, false);
        continuation = CoroutineHelper.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public final void resumeBody() {
        CoroutineContinuation<UnitValue> current = continuation;
        try {
            CoroutineContinuation<UnitValue> intercepted = CoroutineHelper.intercepted(current);
            AppHelper2.resumeCancellableWith(intercepted, Result.constructor_impl(UnitValue.INSTANCE), null);
            return;
        } catch (Throwable e) {
            // always throws
            CoroutineHelper.dispatcherFailure(this, e);
            throw null;
        }
    }

}
