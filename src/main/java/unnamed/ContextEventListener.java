package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ContextEventListener {
    /**
     * Both arguments are never null. The event is passed as a StringTriple.
     */
    void onPrepare(@NotNull Context context, @NotNull StringTriple event);

    void onStart(@NotNull Context context, @NotNull StringTriple event);

    void onFinish(@NotNull Context context, @NotNull StringTriple event);
}
