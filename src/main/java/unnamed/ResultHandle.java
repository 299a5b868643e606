/*
 * Declares a pending result's operations: status checks, value access, awaiting through a Waiter,
 * attaching, failing, and flow exposure.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultHandle<R> {
   boolean isCancelled();

   boolean isDone();

   @Nullable
   Object getValue();

   @Nullable
   Object awaitResult(@NotNull Waiter waiter);

   void attach(@NotNull sg handle);

   void fail(@NotNull Throwable cause);

   @NotNull
   pd<R> getChannelFlow();
}
