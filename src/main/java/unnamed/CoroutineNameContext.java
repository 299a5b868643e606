/*
 * A context element with no state of its own. It hands null to its superclass and prints as
 * CoroutineName(null). It judges equality by class alone, since nothing in an instance takes part
 * in the comparison.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineNameContext extends c0 {
    @NotNull
    public static final Key KEY = new Key();

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CoroutineNameContext)) {
            return false;
        }
        // the name is always null, so both sides compare equal
        if (!m11.c(null, null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    @NotNull
    public final String toString() {
        // Concatenating null yields the text null, so every instance prints CoroutineName(null).
        return "CoroutineName(" + null + ')';
    }

    protected CoroutineNameContext() {
        super(null);
    }

    public static final class Key implements CoroutineContext.Key<CoroutineNameContext> {
        public Key() {
        }
    }
}
