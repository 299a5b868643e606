/*
 * Node of a doubly linked list whose links are volatile fields, with field updaters exposed for
 * compare-and-set use. Whether a node is removed is decided by the subclass's isRemoved. remove()
 * splices the nearest live neighbours together. A next link equal to McsUtils.closedState is
 * reported by getNext as no next node.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LockFreeLinkedNode<N extends LockFreeLinkedNode<N>> {

    /**
     * Starts as null, so a newly built node is a tail until something links after it.
     */
    @NotNull
    private volatile Object _next = null;
    @NotNull
    private volatile Object _prev;

    public static final AtomicReferenceFieldUpdater NEXT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedNode.class, Object.class, "_next");

    public static final AtomicReferenceFieldUpdater PREV_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedNode.class, Object.class, "_prev");

    /**
     * A null predecessor marks this node as the first in the list.
     */
    public LockFreeLinkedNode(@Nullable N nullableNode) {
        this._prev = nullableNode;
    }

    public static final Object nextOf(LockFreeLinkedNode node) {
        return node._next;
    }

    /**
     * Links the nearest non-removed neighbours of this node to each other, retrying
     * while either of them gets removed meanwhile.
     */
    public final void remove() {
        LockFreeLinkedNode prevNode;
        LockFreeLinkedNode nextNode;
        do {
            prevNode = (LockFreeLinkedNode) _prev;
            // Walks back past removed predecessors; reaching null means no live node precedes this
            // one.
            while (prevNode != null && prevNode.isRemoved()) {
                prevNode = (LockFreeLinkedNode) prevNode._prev;
            }

            nextNode = getNext();
            // The node being removed must have a next node; the check fails when it is the tail.
            Intrinsics.checkNotNull(nextNode);
            while (nextNode.isRemoved()) {
                nextNode = nextNode.getNext();
                Intrinsics.checkNotNull(nextNode);
            }

            // Plain volatile writes, not compare-and-set. The loop condition below repeats the
            // splice whenever either neighbour was removed meanwhile.
            nextNode._prev = prevNode;
            if (prevNode != null) {
                prevNode._next = nextNode;
            }
        } while (nextNode.isRemoved() || (prevNode != null && prevNode.isRemoved()));
    }

    public abstract boolean isRemoved();

    public final boolean isTail() {
        return getNext() == null;
    }

    @Nullable
    public final N getNext() {
        Object next = _next;

        // A closed next link reads as null, so isTail is also true for a closed node.
        if (next == McsUtils.closedState) {
            return null;
        }
        return (N) next;
    }
}
