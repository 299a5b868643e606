/*
 * Coroutine dispatcher backed by one CoroutineScheduler named DefaultDispatcher, built from the
 * given pool sizes and idle keep-alive. Both overrides hand the block to that scheduler and differ
 * only in the boolean and the trailing int passed.
 */
package unnamed;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

import org.jetbrains.annotations.NotNull;

public class SchedulerDispatcher extends kotlinx.coroutines.d {
    @NotNull
    public CoroutineScheduler coroutineScheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs) {
        // Built in the constructor, so the dispatcher owns its scheduler from the start.
        coroutineScheduler = new CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, "DefaultDispatcher");
    }

    @Override
    public final void f(@NotNull kotlin.coroutines.a context, @NotNull Runnable block) {
        CoroutineScheduler.d(coroutineScheduler, block, false, 6);
    }

    @Override
    public final void h(@NotNull kotlin.coroutines.a context, @NotNull Runnable block) {
        CoroutineScheduler.d(coroutineScheduler, block, true, 2);
    }
}
