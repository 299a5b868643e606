/*
 * Per-context storage for a coroutine context: a slots array and a callbacks array of equal
 * length, both sized by the constructor count, plus a cursor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ContinuationState {

    @NotNull
    public final kotlin.coroutines.a context;
    @NotNull
    public final Object[] slots;
    @NotNull
    public final ContextElement<Object>[] callbacks;
    /**
     * Starts at zero; nothing here keeps it within the arrays' length.
     */
    public int index;

    public ContinuationState(@NotNull kotlin.coroutines.a context, int countOrElementCount) {
        this.context = context;
        this.slots = new Object[countOrElementCount];
        this.callbacks = new ContextElement[countOrElementCount];
    }

}
