/*
 * Removes its list node when cancellation fires: invoke casts its argument to a Throwable and
 * hands it to onCancellation, which ignores the cause and calls node.remove(), then returns Unit.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoveOnCancelHandler extends BaseDelegate {
    @NotNull
    public final LockFreeLinkedListNode node;

	@Override
	public final Object invoke(Object o) {
        onCancellation((Throwable) o);
		return Unit.INSTANCE;
	}

	@Override
	@NotNull
    public final String toString() {
        // Prints as RemoveOnCancel[ followed by the node's text and ].
        return StringUtils.newBuilder("RemoveOnCancel[").append(this.node).append(']').toString();
    }

	public RemoveOnCancelHandler(@NotNull LockFreeLinkedListNode node) {
		this.node = node;
	}

	@Override
	public final void onCancellation(@Nullable Throwable cause) {
        this.node.remove();
    }
}
