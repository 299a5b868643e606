/*
 * Extends Continuation with cancellation and resumption hooks: a handler that receives the
 * cancellation cause can be registered, a dispatcher can be set, and each try method for
 * cancelling or resuming returns a nullable Object.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CancellableContinuation<T> extends Continuation<T> {
   void completeResume();

   void invokeOnCancellation(@NotNull UnaryFunction<? super Throwable, Unit> handler);

   void setDispatcher(@NotNull CoroutineDispatcher dispatcher);

   @Nullable
   Object tryCancel(@NotNull Throwable cause);

   @Nullable
   Object tryResume(T value, @Nullable Object idempotent);

   /**
    * Takes the same value and idempotent arguments as tryResume, plus a handler that receives a
    * Throwable.
    */
   @Nullable
   Object tryResumeWithCancel(T value, @Nullable Object idempotent, @Nullable UnaryFunction<? super Throwable, Unit> onCancellation);
}
