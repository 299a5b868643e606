/*
 * Abstract lock-free list node whose subclasses supply resume, closed-channel completion, cancel
 * and result hooks; onRemoved does nothing unless overridden.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SelectNode extends LockFreeLinkedListNode {
    public abstract void completeResume(@NotNull ClosedChannel<?> closedChannel);

    public abstract void cancelSelect();

    @Nullable
    public abstract BracketedString tryResume(@Nullable LockFreeLinkedListNode.c op);

    @Nullable
    public abstract Object getResult();

	public void onRemoved() {
    }
}
