package unnamed;

import java.util.List;

/**
 * Clears a pooled List when the pool resets it for reuse.
 */
public final class ListRecycler implements ObjectPools.Resetter {
    @Override
    public final void reset(Object obj) {
        ((List) obj).clear();
    }
}
