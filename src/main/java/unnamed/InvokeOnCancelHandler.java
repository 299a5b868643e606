/*
 * Adapts a one-argument function into a cancel handler: both invoke overloads pass the cause to
 * the function, and the Object form also returns VoidResult.INSTANCE.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InvokeOnCancelHandler extends CancelHandler {
    @NotNull
    public final UnaryFunction<Throwable, VoidResult> onCancel;

    public InvokeOnCancelHandler(@NotNull UnaryFunction<? super Throwable, VoidResult> onCancel) {
        this.onCancel = (UnaryFunction<Throwable, VoidResult>) onCancel;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable cause = (Throwable) o;
        this.onCancel.invoke(cause);
        return VoidResult.INSTANCE;
    }

    @Override
    @NotNull
    public final String toString() {
        // Produces InvokeOnCancel[name@id], where name comes from the wrapped function and id from
        // this handler.
        return StringUtils.newBuilder("InvokeOnCancel[").append(McsUtils.simpleClassName(this.onCancel))
                .append('@').append(McsUtils.identityHex(this)).append(']').toString();
    }

    @Override
    public final void invoke(@Nullable Throwable cause) {
        this.onCancel.invoke(cause);
    }
}
