/*
 * A listener that can also report a non-null target class.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ClassHolder extends Listener {

    @NotNull
    Class<?> getTargetClass();
}
