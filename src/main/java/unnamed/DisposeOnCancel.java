/*
 * Cancel handler that disposes the wrapped handle each time it is invoked, whatever cause is
 * passed. The Object overload forwards to the Throwable one and returns Unit for Kotlin function
 * callers.
 */
package unnamed;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DisposeOnCancel extends CancelHandler {
    @NotNull
    public final DisposableHandle handle;

    public DisposeOnCancel(@NotNull DisposableHandle handle) {
        this.handle = handle;
    }

    /**
     * The argument must be a Throwable or null; any other type fails the cast with
     * ClassCastException before dispose runs.
     */
    @Override
    public final Object invoke(Object ex) {
        this.invoke((Throwable) ex);
        return Unit.INSTANCE;
    }

    @Override
    public final void invoke(@Nullable Throwable ex) {
        this.handle.dispose();
    }

    @Override
    @NotNull
    public final String toString() {
        // Renders as DisposeOnCancel[<handle>] for debug output.
        final StringBuilder builder = StringUtils.newStringBuilder("DisposeOnCancel[");
        builder.append(this.handle);
        builder.append(']');
        return builder.toString();
    }
}
