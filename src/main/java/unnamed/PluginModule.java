/*
 * Contract for an id-bearing module that is checked for availability, preloaded, shown and
 * released with a Context, and given a push token listener and an optional callback.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PluginModule {
    int getId();
    void show(@NotNull Context context, boolean b);
    void preload(@NotNull Context context);
    void release(@NotNull Context context);
    void setListener(@NotNull PushTokenListener pushTokenListener);
    void setCallback(@Nullable ContextEventListener contextEventListener);
    boolean isAvailable(@NotNull Context context);
}
