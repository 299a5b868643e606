/*
 * Linked-list head node that always reports itself as active, serves as its own scope, and takes
 * toString from the parent class.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AlwaysActiveJob extends LinkedListHeadNode implements ActiveOwner {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    @NotNull
    public final AlwaysActiveJob getScope() {
        return this;
    }

    @Override
    @NotNull
    public final String toString() {
        return super.toString();
    }
}
