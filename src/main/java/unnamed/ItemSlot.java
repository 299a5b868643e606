/*
 * Lets an element record the PriorityHeap holding it, which may be null, and its index there.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ItemSlot {
    void setTarget(@Nullable PriorityHeap<?> target);

    @Nullable
    PriorityHeap<?> getTarget();

    void setIndex(int index);

    int getIndex();
}
