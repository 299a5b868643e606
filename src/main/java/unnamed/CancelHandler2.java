/*
 * Declares a cancellation callback node: a lock-free linked-list node that also implements wq and
 * must define onCancel, which takes a cause that may be null.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import org.jetbrains.annotations.Nullable;

public abstract class CancelHandler2 extends LockFreeLinkedListNode implements wq<Throwable, vw0> {
    public abstract void onCancel(@Nullable Throwable cause);
}
