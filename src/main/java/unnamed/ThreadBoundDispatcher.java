package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * The dispatcher subclasses report the thread they belong to.
 */
public abstract class ThreadBoundDispatcher extends CoroutineDispatcherBase {
   @NotNull
   public abstract Thread getThread();

   // hands the delayed task over to the shared executor
   public void reschedule(long time, @NotNull kotlinx.coroutines.c.c_2 task) {
      kotlinx.coroutines.b.g.H(time, task);
   }
}
