/*
 * Marks a coroutine channel as closed, holding an optional cause. The overridden hooks either do
 * nothing, return this, or return the shared AppHelper.resumeToken.
 */
package unnamed;

import kotlinx.coroutines.channels.ClosedReceiveChannelException;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClosedChannel<E> extends hn0 implements yi0<E> {
    @Nullable
    public final Throwable cause;

    @NotNull
    @Override
    public final String toString() {
        // Prints "Closed@", then af.o(this), then the cause in brackets; a null cause shows as
        // [null].
        StringBuilder builder = StringUtils.newBuilder("Closed@");
        builder.append(af.o(this));
        builder.append('[');
        return builder.append(this.cause).append(']').toString();
    }

    @Override
    public final void H() {
    }

    @Override
    public final Object I() {
        return this;
    }

    @Override
    public final void J(@NotNull final ClosedChannel<?> closed) {
    }

    @Override
    @NotNull
    public final rr0 K(@Nullable final LockFreeLinkedListNode.c c) {
        final rr0 t = AppHelper.resumeToken;
        // A non-null c has its d() run before the shared token is returned, and a null c skips
        // that step.
        if (c != null) {
            c.d();
        }
        return t;
    }

    @NotNull
    public final Throwable getReceiveException() {
        // With no cause, each call creates a new ClosedReceiveChannelException, so callers never
        // share one instance.
        final Throwable t = this.cause;
        return t == null ? new ClosedReceiveChannelException("Channel was closed") : t;
    }

    @Override
    @NotNull
    public final rr0 a(final Object obj) {
        return AppHelper.resumeToken;
    }

    @Override
    public final void f(final E obj) {
    }

    @Override
    public final Object k() {
        return this;
    }

    public ClosedChannel(@Nullable final Throwable cause) {
        this.cause = cause;
    }
}
