/*
 * Settles the race between resuming this continuation and the caller collecting its result, using
 * one atomic decision that leaves undecided for exactly one of suspended or resumed. If resume
 * wins, getResult returns the stored state directly. If getResult wins, it returns
 * COROUTINE_SUSPENDED, and the later resume dispatches the state through the intercepted delegate.
 * A second resume, or a getResult after suspending, throws IllegalStateException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CancellableContinuationImpl<T> extends ResumeOnCompletionContinuation<T> {
   /**
    * Every move out of 0 goes through this updater's compareAndSet, so only one of resume and
    * getResult can make it.
    */
   public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(CancellableContinuationImpl.class, "_decision");
   // 0 = undecided, 1 = suspended, 2 = resumed; looked up by name through decisionUpdater
   @NotNull
   private volatile int _decision = 0;

   public CancellableContinuationImpl(@NotNull kotlin.coroutines.a context, @NotNull Continuation<? super T> continuation) {
      super(context, continuation);
   }

   @Override
   public final void resumeWithResult(@Nullable Object state) {
      boolean resumedFirst;
      // Loops again only when the compareAndSet from 0 loses a race; a decision of 1 breaks out to
      // dispatch.
      while(true) {
         int decision = this._decision;
         resumedFirst = false;
         if(decision != 0) {
            if(decision != 1) {
               throw new IllegalStateException("Already resumed".toString());
            }
            break;
         }
         if(decisionUpdater.compareAndSet(this, 0, 2)) {
            resumedFirst = true;
            break;
         }
      }

      // resumed before suspending: getResult() picks up the state itself
      if(resumedFirst) {
         return;
      }
      // Runs only after getResult has already suspended, so the waiting caller is woken by
      // dispatching the boxed state.
      ResumeDispatch.resumeCancellableWith(ContinuationSupport.intercept(this.delegate), ResultBoxing.boxResult(state), null);
   }

   @Nullable
   public final Object getResult() {
      try {
         boolean suspended;
         while(true) {
            int decision = this._decision;
            suspended = false;
            if(decision != 0) {
               if(decision != 2) {
                  throw new IllegalStateException("Already suspended".toString());
               }
               break;
            }
            if(decisionUpdater.compareAndSet(this, 0, 1)) {
               suspended = true;
               break;
            }
         }

         if(suspended) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
         // The resume came first, so the state is read here; a FailedState throws its stored error
         // instead of being returned.
         Object state = StateBoxing.unbox(this.getState());
         if(state instanceof FailedState) {
            throw ((FailedState)state).error;
         }
         return state;
      } catch (Throwable thrown) {
         // Rethrows the throwable unchanged, checked or not, so callers see its original type.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void resume(@Nullable Object state) {
      this.resumeWithResult(state);
   }

   // rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      throw (E)thrown;
   }
}
