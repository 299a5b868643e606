/*
 * Holds a callback and a result and passes the result to the callback when run; AsyncCallTask
 * posts it to a Handler.
 */
package unnamed;

public final class ResultCallbackRunnable implements Runnable {
   public final ResultCallback callback;
   public final Object result;

   @Override
   public final void run() {
      this.callback.onResult(this.result);
   }

   public ResultCallbackRunnable(ResultCallback callback, Object result) {
      this.callback = callback;
      this.result = result;
   }
}
