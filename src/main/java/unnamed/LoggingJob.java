/*
 * Coroutine job that hands any exception it receives to Coroutines.handleUncaught with its own
 * context, then returns true.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class LoggingJob extends CoroutineBase<UnitType> {
  public LoggingJob(@NotNull kotlin.coroutines.a context, boolean active) {
    super(context, active);
  }

  @Override
  public final boolean handleException(@NotNull Throwable throwable) {
    Coroutines.handleUncaught(coroutineContext, throwable);
    return true;
  }
}
