/*
 * Runs a Callable on whichever thread calls run(), then posts the outcome to a Handler so that
 * ResultCallbackRunnable hands it to the callback on the Handler's thread; the callback sees a
 * failed call and a null result the same way.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public final class AsyncCallTask<T> implements Runnable {
   public Callable<T> callable;
   public ResultCallback<T> callback;
   public Handler handler;

   @Override
   public final void run() {
      Object result = null;

      try {
         result = this.callable.call();
      } catch (Exception e) {
         // a failed call delivers a null result
      }

      ResultCallback<T> callback = this.callback;
      this.handler.post(new ResultCallbackRunnable(callback, result));
   }

   public AsyncCallTask(Handler handler, Callable<T> callable, ResultCallback<T> callback) {
      this.callable = callable;
      this.callback = callback;
      this.handler = handler;
   }
}
