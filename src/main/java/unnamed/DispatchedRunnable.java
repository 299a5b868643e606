/*
 * Wraps a Runnable together with a submit time and an ItemAction, runs it, and resets that action
 * afterwards even when the wrapped runnable throws. toString prints the runnable's simple class
 * name, identity hash, submit time and action for logging.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DispatchedRunnable extends DispatchedTaskBase {
    @NotNull
    public final Runnable runnable;

    public DispatchedRunnable(@NotNull final Runnable runnable, final long timeStamp, @NotNull final ItemAction outer) {
        super(timeStamp, outer);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
        }
        finally {
            // Being in finally, the reset runs whether the wrapped run returns normally or throws.
            this.action.reset();
        }
    }

    @NotNull
    @Override
    public final String toString() {
        return StringUtils.newBuilder("Task[").append(McsUtils.simpleClassName(this.runnable)).append('@').append(McsUtils.identityHex(this.runnable)).append(", ").append(this.submitTime).append(", ").append(this.action).append(']').toString();
    }
}
