/*
 * Coroutine dispatcher whose two entry points both hand blocks to the default scheduler with the
 * default task mode and differ only in the final flag.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public final class UiDispatcher extends CoroutineDispatcher {

    @NotNull
    public static final UiDispatcher INSTANCE = new UiDispatcher();

    /**
     * Passes false as the scheduler's last argument.
     */
    @Override
    public final void f(@NotNull final CoroutineContext context, @NotNull final Runnable block) {
        SchedulerDispatcher dispatcher = SchedulerHolder.defaultDispatcher;
        TaskMode mode = TaskModes.defaultMode;
        dispatcher.scheduler.dispatch(block, mode, false);
    }

    /**
     * Takes the same route as f, but passes true as the last argument.
     */
    @Override
    public final void h(@NotNull final CoroutineContext context, @NotNull final Runnable block) {
        SchedulerDispatcher dispatcher = SchedulerHolder.defaultDispatcher;
        TaskMode mode = TaskModes.defaultMode;
        dispatcher.scheduler.dispatch(block, mode, true);
    }
}
