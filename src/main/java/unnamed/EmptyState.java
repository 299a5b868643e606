/*
 * Minimal ActiveOwner that holds nothing but a fixed active flag. It has no scope, since getScope
 * returns null, and it prints as Empty{Active} or Empty{New}.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyState implements ActiveOwner {
    /**
     * Set once in the constructor; both isActive and toString read it.
     */
    public final boolean active;

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    @Nullable
    public final AlwaysActiveJob getScope() {
        return null;
    }

    @Override
    @NotNull
    public final String toString() {
        return StringUtils.newBuilder("Empty{").append(this.active ? "Active" : "New").append('}').toString();
    }

    public EmptyState(boolean active) {
        this.active = active;
    }
}
