/*
 * Job node that reacts to its parent job being cancelled by cancelling a parked continuation. The
 * exception is not applied when the continuation is reusable and its delegate accepts postponing
 * it.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ParkedContinuationHandler extends ParentJobNode {
   @NotNull
   public final ParkedContinuation<?> continuation;

   @Override
   public final void onCancelled(@Nullable Throwable cause) {
      // The cause passed in is not used; the exception comes from the job's
      // getCancellationException.
      ParkedContinuation<?> continuation = this.continuation;
      ParentJob job = this.getJob();
      Objects.requireNonNull(continuation);
      CancellationException exception = job.getCancellationException();
      // A reusable continuation may postpone the cancellation; otherwise cancel it right away.
      if (!continuation.isReusable() || !((ReusableDispatch)continuation.delegate).postponeCancellation(exception)) {
         // detachChild runs only on this path; a postponed cancellation leaves the continuation
         // attached.
         continuation.cancel(exception);
         continuation.detachChild();
      }
   }

   @Override
   public final Object invoke(Object cause) {
      this.onCancelled((Throwable)cause);
      return Unit.INSTANCE;
   }

   public ParkedContinuationHandler(@NotNull ParkedContinuation<?> continuation) {
      this.continuation = continuation;
   }
}
