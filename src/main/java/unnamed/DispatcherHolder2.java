package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DispatcherHolder2 {
    @NotNull
    public static final SharedDefaultDispatcher defaultDispatcher = SharedDefaultDispatcher.INSTANCE;
    /**
     * Assigned in the static block, after the read of the coroutine class.
     */
    @NotNull
    public static final SharedIoDispatcher ioDispatcher;

    static {
        // Reading the field makes sure the coroutine class is initialized first.
        kotlinx.coroutines.e instance = kotlinx.coroutines.e.b;
        ioDispatcher = SharedIoDispatcher.INSTANCE;
    }
}
