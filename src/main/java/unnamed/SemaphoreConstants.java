/*
 * Holds two semaphore tuning values read from system properties, the spin-cycle count and the
 * segment size. Beside them sit four named marker objects for permit and cell states.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SemaphoreConstants {
    public static final int MAX_SPIN_CYCLES;

    @NotNull
    public static final BracketedString PERMIT;

    @NotNull
    public static final BracketedString TAKEN;

    @NotNull
    public static final BracketedString BROKEN;
    public static final int SEGMENT_SIZE;

    @NotNull
    public static final BracketedString CANCELLED;

    static {
        // Properties are read once, at class load, so later changes to them have no effect here.
        int maxSpinCycles = CommonHelper.systemPropInt("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
        MAX_SPIN_CYCLES = maxSpinCycles;
        PERMIT = new BracketedString("PERMIT");
        TAKEN = new BracketedString("TAKEN");
        BROKEN = new BracketedString("BROKEN");
        CANCELLED = new BracketedString("CANCELLED");
        SEGMENT_SIZE = CommonHelper.systemPropInt("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
    }
}
