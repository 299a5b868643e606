/*
 * Handles child cancellation. A ChildCancelledException is reported as handled without cancelling
 * this continuation; any other cause goes to cancelWithCause, and that call's result is returned.
 */
package unnamed;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class ChildCancelSafeSubscriber<T> extends ResumeOnCompletionContinuation<T> {

  @Override
  public final boolean handleChildCancel(@NotNull Throwable throwable) {
    return ((throwable instanceof ChildCancelledException)?
      true : cancelWithCause(throwable));
  }

  public ChildCancelSafeSubscriber(@NotNull kotlin.coroutines.a coroutinecontext, @NotNull Continuation<? super T> continuation) {
    super(coroutinecontext, continuation);
  }
}
