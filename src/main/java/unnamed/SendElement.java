/*
 * Holds a pending channel send: the element to deliver and the suspended sender's continuation.
 * getResult exposes the element and tryResume wakes the sender. completeResume fails the sender
 * when the channel is closed, and cancelSelect cancels the continuation.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;

import kotlinx.coroutines.channels.ClosedSendChannelException;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SendElement<E> extends SelectNode {
    public final E element;

    @NotNull
    public final CancellableContinuation<Unit> continuation;

    public SendElement(E element, @NotNull CancellableContinuation<? super Unit> continuation) {
        this.element = element;
        this.continuation = (CancellableContinuation<Unit>) continuation;
    }

    @Override
    public final void completeResume(@NotNull ClosedChannel<?> closed) {
        final CancellableContinuation<Unit> continuation = this.continuation;
        final Throwable cause = closed.cause;

        // A closed channel with no cause of its own still fails the sender, using a new
        // ClosedSendChannelException.
        continuation.resumeWith(Result.constructor_impl(NetworkUtils.failure(
                cause == null ? new ClosedSendChannelException("Channel was closed") : cause)));
    }

    @Override
    @Nullable
    public final Symbol tryResume(@Nullable final LockFreeLinkedListNode.c op) {
        final CancellableContinuation<Unit> continuation = this.continuation;
        final Unit instance = Unit.INSTANCE;
        // A null reply means the continuation could not be resumed, for example because it was
        // already resumed or cancelled, so this node reports null.
        if (continuation.tryResume(instance, op == null ? null : op.c) == null) {
            return null;
        }
        // Only after a successful resume is op.d() called, when an op was given; resumeToken then
        // marks success.
        if (op != null) {
            op.d();
        }
        return FontRequestHolder.resumeToken;
    }

    @Override
    @NotNull
    public final String toString() {
        // Prints the simple class name, the identity hex and the element.
        return this.getClass().getSimpleName() + '@' + McsUtils.identityHex(this) + '(' + this.getResult() + ')';
    }

    @Override
    public final void cancelSelect() {
        this.continuation.cancel();
    }

    @Override
    public final E getResult() {
        return this.element;
    }
}
