/*
 * Scheduling contract for running a block or resuming a continuation after a delay in
 * milliseconds; DelayHelper.invokeOnTimeout forwards to whatever Delay DispatcherHolder.dispatcher
 * holds and returns its handle.
 */
package unnamed;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface Delay {

    @NotNull
    DisposableHandle invokeOnTimeout(long timeMillis, @NotNull Runnable block, @NotNull kotlin.coroutines.CoroutineContext context);

    void scheduleResumeAfterDelay(long timeMillis, @NotNull CancellableContinuation<? super Unit> continuation);

    public final class DelayHelper {
        @NotNull
        public static DisposableHandle invokeOnTimeout(long timeMillis, @NotNull Runnable block, @NotNull kotlin.coroutines.CoroutineContext context) {
            Delay delay = DispatcherHolder.dispatcher;
            return delay.invokeOnTimeout(timeMillis, block, context);
        }
    }
}
