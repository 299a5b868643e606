/*
 * Describes a coroutine job as a context element that can be joined, cancelled, started, given
 * children and given completion handlers that return disposable handles. JobDefaults fills omitted
 * invokeOnCompletion arguments, and Key identifies the job within a coroutine context.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CoroutineJob extends CoroutineContext.Element {
    /**
     * Evaluates to 0 through initialStateValue.
     */
    int INITIAL_STATE = initialStateValue();
    @Nullable
    Object join(@NotNull Continuation<? super Unit> continuation);
    boolean isCancelled();
    void cancel(@Nullable CancellationException cause);
    @NotNull
    DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, @NotNull UnaryFunction<? super Throwable, Unit> handler);
    boolean isActive();

    @NotNull
    CancellationException getCancellationException();

    @NotNull
    ChildHandle attachChild(@NotNull ChildJob child);

    boolean start();

    public static final class JobDefaults {

        /**
         * Each set bit in i marks an omitted argument: bit 1 makes onCancelling false, and bit 2
         * makes invokeImmediately true; e.g. i = 3 calls invokeOnCompletion(false, true, handler).
         */
        public static /* synthetic */ DisposableHandle invokeOnCompletion$default(CoroutineJob job, boolean onCancelling, boolean invokeImmediately, UnaryFunction handler, int i, Object obj) {
            if ((i & 1) != 0) {
                onCancelling = false;
            }
            if ((i & 2) != 0) {
                invokeImmediately = true;
            }
            return job.invokeOnCompletion(onCancelling, invokeImmediately, handler);
        }
    }

    static final class Key implements CoroutineContext.Key<CoroutineJob> {
        public static final CoroutineJob.Key instance = new CoroutineJob.Key();
    }

    static int initialStateValue() {
        return 0;
    }
}
