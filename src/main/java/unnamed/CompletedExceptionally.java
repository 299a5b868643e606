/*
 * Wraps a failure cause with a handled flag kept as a volatile int, 0 or 1, so the shared static
 * field updater can change it atomically; isHandled reports any nonzero value as handled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.jetbrains.annotations.NotNull;

public class CompletedExceptionally {
    // looks up the "_handled" field by name
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled");

    @NotNull()
    public final Throwable cause;
    
    @NotNull()
    private volatile int _handled;

    public CompletedExceptionally(Throwable cause) {
        this.cause = cause;
        _handled = 0;
    }
    
    public final boolean isHandled() {
        return _handled != 0;
    }

    @Override()
    @NotNull()
    public final String toString() {
        return getClass().getSimpleName() + "[" + cause + "]";
    }

    public CompletedExceptionally(@NotNull()
    Throwable cause, boolean handled) {
        this.cause = cause;
        _handled = handled ? 1 : 0;
    }
}
