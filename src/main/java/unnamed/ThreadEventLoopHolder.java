/*
 * Gives each thread its own event loop: getThreadEventLoop creates a ThreadEventLoop bound to the
 * calling thread on first use and caches it in a ThreadLocal. Later calls on that thread get the
 * same instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ThreadEventLoopHolder
{
    @NotNull
    public static final ThreadEventLoopHolder INSTANCE;

    @NotNull
    public static final ThreadLocal<CoroutineDispatcherBase> threadLocal;

    @NotNull
    public static final CoroutineDispatcherBase getThreadEventLoop() {
        final ThreadLocal<CoroutineDispatcherBase> threadLocal = ThreadEventLoopHolder.threadLocal;
        CoroutineDispatcherBase value;
        // A value already stored in threadLocal for this thread is returned as is.
        if ((value = threadLocal.get()) == null) {
            value = new ThreadEventLoop(Thread.currentThread());
            threadLocal.set(value);
        }
        return value;
    }

    static {
        INSTANCE = null;
        threadLocal = new ThreadLocal<CoroutineDispatcherBase>();
    }
}
