/*
 * Single shared instance of a LogUtils subclass that adds no members.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class EmptyViewMarker extends LogUtils {
    @NotNull
    public static final EmptyViewMarker INSTANCE = new EmptyViewMarker();
}
