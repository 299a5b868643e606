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

    /**
     * A clicked notification, as the vendors' landing screens and receivers report it: the same
     * event as onPrepare.
     */
    default void onNotificationClicked(@NotNull Context context, @NotNull StringTriple event) {
        onPrepare(context, event);
    }

    /**
     * A data (pass-through) message, as the vendors' message services report it: the same event as
     * onFinish.
     */
    default void onMessageReceived(@NotNull Context context, @NotNull StringTriple event) {
        onFinish(context, event);
    }
}
