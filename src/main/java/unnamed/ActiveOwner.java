/*
 * Reports whether an owner is active and gives its nullable job scope.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ActiveOwner {

    boolean isActive();

    @Nullable
    AlwaysActiveJob getScope();
}
