/*
 * Runs a suspended coroutine continuation as a scheduled task. run unwraps the
 * DispatchingContinuation returned by delegate, installs its thread context and takes the pending
 * state once through takeState. It then resumes the continuation with a cancellation, the
 * exceptional cause or the successful value. Subclasses supply takeState and delegate, and may
 * override onCancellation and the result accessors. afterTask is invoked on both the normal and
 * the failure path. Throwables from resuming or from afterTask are reported through
 * handleFatalException instead of propagating.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutinesInternalError;
import kotlinx.coroutines.internal.ThreadContextKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ResumableTask<T> extends ScheduledTask {
    /**
     * Checked with Coroutines.isCancellableMode in run. Only cancellable modes look at the job
     * before resuming.
     */
    public int resumeMode;

    @Nullable
    public abstract Object takeState();

    @NotNull
    public abstract ResumableContinuation<T> delegate();

    public ResumableTask(int resumeMode) {
        this.resumeMode = resumeMode;
    }

    public void onCancellation(@Nullable Object obj, @NotNull Throwable th) {
    }

    @Nullable
    public Throwable getExceptionalResult(@Nullable Object obj) {
        // Any state that is not an ExceptionalCompletion, null included, counts as success, so
        // this returns null for it.
        if (!(obj instanceof ExceptionalCompletion)) {
            obj = null;
        }
        ExceptionalCompletion exceptionalCompletion = (ExceptionalCompletion) obj;
        return exceptionalCompletion != null ? exceptionalCompletion.cause : null;
    }

    public <T> T getSuccessfulResult(@Nullable Object obj) {
        // Unchecked cast: the state is returned as is, so a wrong type only fails where the caller
        // uses the value.
        return (T) obj;
    }

    public final void handleFatalException(@Nullable Throwable th, @Nullable Throwable th2) {
        // Does nothing when both are null. When both are present, the second is added as
        // suppressed to the first, and the first becomes the cause. For example, (null, e) reports
        // e alone, wrapped in CoroutinesInternalError, to the delegate context's exception
        // handling.
        if (!(th == null && th2 == null)) {
            if (!(th == null || th2 == null)) {
                CommonUtils2.addSuppressedException(th, th2);
            }
            if (th == null) {
                th = th2;
            }
            Throwable cause = new CoroutinesInternalError("Fatal exception in coroutines machinery for " + this + ". " + "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", th);
            Coroutines.handleCoroutineException(this.delegate().getContext(), cause);
        }
    }

    @Override
    public final void run() {
        TaskCompletionContext taskContext = this.taskContext;
        UnitValue result;
        try {
            // The cast requires delegate to return a DispatchingContinuation. Any other type
            // throws ClassCastException, which the outer catch reports as fatal.
            DispatchingContinuation dispatchedContinuation = (DispatchingContinuation) delegate();
            ResumableContinuation continuation = dispatchedContinuation.continuation;
            Object state = dispatchedContinuation.state;
            CoroutineContext context = continuation.getContext();
            // Thread context elements stay installed while the continuation is resumed
            Object oldValue = ThreadContextKt.updateThreadContext(context, state);
            UndispatchedCompletion undispatchedCompletion;
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                undispatchedCompletion = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
            } else {
                undispatchedCompletion = null;
            }
            try {
                CoroutineContext resumeContext = continuation.getContext();
                // takeState is called once per run, and that single value feeds all three resume
                // branches below.
                Object takenState = takeState();
                Throwable exception = getExceptionalResult(takenState);
                CoroutineJob job;
                // The job is looked up only when there is no exception and the mode is
                // cancellable. An exceptional state is therefore delivered as is, even if the job
                // is no longer active.
                if (exception == null && Coroutines.isCancellableMode(resumeMode)) {
                    job = resumeContext.get(CoroutineJob.Key.INSTANCE);
                } else {
                    job = null;
                }
                // An inactive job overrides a successful state: onCancellation receives the
                // discarded state, then the continuation resumes with the job's
                // CancellationException.
                if (job != null && !job.isActive()) {
                    CancellationException cancellation = job.getCancellationException();
                    onCancellation(takenState, cancellation);
                    continuation.resumeWith(Result.constructor_impl(ResultUtils.createFailure(cancellation)));
                } else if (exception != null) {
                    continuation.resumeWith(Result.constructor_impl(ResultUtils.createFailure(exception)));
                } else {
                    continuation.resumeWith(Result.constructor_impl(getSuccessfulResult(takenState)));
                }
                result = UnitValue.INSTANCE;
            } finally {
                // Restores the previous thread context unless an undispatched completion exists
                // and reports that it must not be cleared yet.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } catch (Throwable e) {
            Object afterTaskResult;
            try {
                // afterTask still runs when resuming threw, and its own failure becomes the second
                // throwable passed to handleFatalException.
                taskContext.afterTask();
                afterTaskResult = Result.constructor_impl(UnitValue.INSTANCE);
            } catch (Throwable e1) {
                afterTaskResult = Result.constructor_impl(ResultUtils.createFailure(e1));
            }
            handleFatalException(e, Result.exceptionOrNull_impl(afterTaskResult));
            return;
        }
        Object afterTaskResult;
        try {
            taskContext.afterTask();
            afterTaskResult = Result.constructor_impl(result);
        } catch (Throwable e) {
            afterTaskResult = Result.constructor_impl(ResultUtils.createFailure(e));
        }
        // The null first argument means only an afterTask failure is reported here; without one,
        // nothing happens.
        handleFatalException(null, Result.exceptionOrNull_impl(afterTaskResult));
    }
}
