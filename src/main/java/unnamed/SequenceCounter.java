package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import org.jetbrains.annotations.NotNull;

public final class SequenceCounter {

    @NotNull
    private volatile long number = 1L;
    // Atomic access to the "number" field, looked up by name.
    public static final AtomicLongFieldUpdater NUMBER_UPDATER = AtomicLongFieldUpdater.newUpdater(SequenceCounter.class, "number");
}
