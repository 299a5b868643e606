/*
 * Builds the cancellation exception for a continuation. It passes either the given cause or, when
 * that is null, a new CancellationException naming the continuation, together with the handled
 * flag, to the uc constructor. RESUMED_UPDATER gives atomic access to the _resumed int, which
 * starts at 0.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContinuationCancellation extends uc {
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
        ContinuationCancellation.class,
        "_resumed"
    );
    @NotNull
    private volatile int _resumed = 0;

    public ContinuationCancellation(
        @NotNull pd<?> continuation, @Nullable Throwable cause, boolean handled
    ) {
        super((cause != null ? cause : new CancellationException("Continuation " + continuation + " was cancelled normally")), handled);
    }
}
