/*
 * Connects a cancellation handler to a suspended coroutine. Whatever Throwable invoke receives,
 * the stored continuation resumes with Unit, so the caller continues normally instead of seeing
 * the cause.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CancelResumer extends CancelHandler {

  @NotNull
  public final Continuation<Unit> continuation;

  @Override
  public final void onCancel(@Nullable Throwable throwable) {
    // a successful result is passed as the value itself
    continuation.resumeWith(Unit.INSTANCE);
  }

  @Override
  public final Object invoke(Object obj) {
    onCancel((Throwable)obj);
    return Unit.INSTANCE;
  }

  public CancelResumer(@NotNull Continuation<? super Unit> continuation) {
    this.continuation = (Continuation<Unit>) continuation;
  }
}
