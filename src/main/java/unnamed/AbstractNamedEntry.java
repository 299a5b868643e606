/*
 * Abstract base that passes a non-null name straight to the DefaultNamedEntry constructor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractNamedEntry extends DefaultNamedEntry {
    public AbstractNamedEntry(@NotNull String name) {
        super(name);
    }

}
