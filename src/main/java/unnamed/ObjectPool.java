/*
 * Keeps a growable array of slots that callers acquire and release, counting how many are in use
 * and optionally publishing that count through a lazily created shared flow. Both acquire and
 * release change shared state only while holding the pool's lock. They emit the count change and
 * resume waiters after the lock is released. release decrements the count unconditionally, so it
 * expects a slot that acquire returned.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Result;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ObjectPool<S extends FlowSlot<?>> {
    public int size;
    public int nextIndex;
    @Nullable
    public S[] slots;

    @Nullable
    public IntSharedFlow semaphore;

    @NotNull
    public abstract S createSlot();

    @NotNull
    public abstract FlowSlot[] createSlots();

    /**
     * Creates the flow on the first call, seeded with the current in-use count. Later acquire and
     * release calls then move it by plus or minus one.
     */
    @NotNull
    public final ValueProvider<Integer> getSemaphore() {
        synchronized (this) {
            return semaphore == null ? (semaphore = new IntSharedFlow(size)) : semaphore;
        }
    }

    @NotNull
    public final S acquire() {
        IntSharedFlow intSharedFlow;
        S slot;

        synchronized (this) {
            S[] slots;

            if ((slots = this.slots) == null) {
                slots = this.slots = (S[]) createSlots();
            } else if (size >= slots.length) {
                this.slots = slots = Arrays.copyOf(slots, slots.length * 2);
            }

            // Scans round-robin from where the last acquisition stopped, wrapping to 0 and filling
            // empty positions with new slots.
            for (int i = nextIndex;;) {
                S acquired = slots[i];

                if (acquired == null) acquired = slots[i] = createSlot();

                if (++i >= slots.length) i = 0;

                if (acquired.tryAcquire(this)) {
                    nextIndex = i;
                    slot = acquired;
                    break;
                }
            }

            size = size + 1;

            intSharedFlow = semaphore;
        }

        if (intSharedFlow != null) intSharedFlow.emitOffset(1);

        return slot;
    }

    public final void release(@NotNull S slot) {
        Resumable[] waiterList;
        IntSharedFlow intSharedFlow;

        synchronized (this) {
            size = size - 1;

            intSharedFlow = semaphore;

            // Once the pool is empty, the next scan starts again from the first slot.
            if (size == 0) nextIndex = 0;

            waiterList = slot.takeWaiters(this);
        }

        // Waiters taken from the slot are resumed outside the lock, each with a Unit result.
        for (Resumable waiter : waiterList) {
            if (waiter != null) waiter.resumeWith(Result.constructor_impl(UnitValue.INSTANCE));
        }

        if (intSharedFlow != null) intSharedFlow.emitOffset(-1);
    }
}
