/*
 * SimpleJob built on a nullable delegate, whose onChildCancelled answers false for every cause.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NeverRetryPolicy extends SimpleJob {
    @Override
    public final boolean onChildCancelled(@NotNull Throwable cause) {
        return false;
    }

    public NeverRetryPolicy(@Nullable CoroutineJob delegate) {
        super(delegate);
    }
}
