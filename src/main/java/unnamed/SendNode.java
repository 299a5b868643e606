/*
 * Base class for lock-free linked-list nodes that also implement SendChannel. getKey returns one
 * shared McsUtils object for every node, and onCancellation yields null unless a subclass
 * overrides it. Subclasses must supply completeResume, which takes a ClosedChannel.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SendNode<E> extends LockFreeLinkedListNode implements SendChannel<E> {
    @Override
    public final Object getKey() {
        return McsUtils.offerSuccessState;
    }

    public @Nullable UnaryFunction<Throwable, Unit> onCancellation(E element) {
        return null;
    }

    public abstract void completeResume(@NotNull ClosedChannel<?> closed);
}
