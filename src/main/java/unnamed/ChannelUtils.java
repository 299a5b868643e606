/*
 * Shared coroutine-channel helpers and sentinel Symbols. createChannel builds a channel and
 * replaces arguments flagged as defaults, toNanos converts millisecond timeouts with clamping, and
 * shutdown stops the global scheduler.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.internal.Symbol;

import org.jetbrains.annotations.NotNull;

public final class ChannelUtils {

    public static final int rendezvousCapacity = 0;
    @NotNull
    public static final Symbol noDecision = new Symbol("NO_DECISION");
    @NotNull
    public static final Symbol retryAtomic = new Symbol("RETRY_ATOMIC");
    @NotNull
    public static final Symbol removedTask = new Symbol("REMOVED_TASK");
    @NotNull
    public static final Symbol closedEmpty = new Symbol("CLOSED_EMPTY");
    @NotNull
    public static final Symbol nullMarker = new Symbol("NULL");
    @NotNull
    public static final Symbol uninitialized = new Symbol("UNINITIALIZED");
    @NotNull
    public static final Symbol done = new Symbol("DONE");

    /**
     * Bit 1 of defaultsMask resets capacity to 0 (rendezvous) and bit 2 resets overflow to
     * SUSPEND; e.g. mask 3 gives a rendezvous channel that suspends.
     */
    public static Channel createChannel(int capacity, BufferOverflow onBufferOverflow, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            capacity = 0;
        }

        if ((defaultsMask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }

        // The served kotlinx factory picks the rendezvous, conflated, buffered or unlimited channel.
        return ChannelKt.Channel(capacity, onBufferOverflow, null);
    }

    public static final long toNanos(long millis) {
        // Non-positive input gives 0; from 9223372036854 ms up, multiplying by 10^6 would approach
        // Long.MAX_VALUE, so the result is clamped to it. E.g. 1500 ms gives 1,500,000,000 ns.
        return millis > 0L ? (millis >= 9223372036854L ? Long.MAX_VALUE : millis * 1000000L) : 0L;
    }

    public static ChannelUtils shutdown(){
        synchronized (ChannelUtils.class){
            // The class lock serialises concurrent shutdown calls.
            GlobalScheduler.getInstance().stop();
        }
        return null;
    }

}
