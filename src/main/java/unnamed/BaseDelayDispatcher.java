/*
 * Base dispatcher that gets timeout scheduling by handing invokeOnTimeout to TimeoutScheduler's
 * shared delay helper, leaving the dispatching itself to subclasses.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDelayDispatcher
extends DispatcherBase
implements TimeoutScheduler {
    public BaseDelayDispatcher() {
    }

    /**
     * Kotlin default-constructor marker variant; the marker is ignored.
     */
    public BaseDelayDispatcher(DefaultConstructorMarker marker) {
    }

    @Override
    @NotNull
    public TimeoutHandle invokeOnTimeout(long l, @NotNull Runnable runnable, @NotNull CoroutineContext coroutineContext) {
        return TimeoutScheduler.DelayHelper.invokeOnTimeout(l, runnable, coroutineContext);
    }
}
