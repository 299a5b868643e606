/*
 * Packs a segment's cleaned-slot and pointer counts into one CAS-updated int; a non-tail segment
 * is removed once that int equals getMaxSlots, which, for getMaxSlots below 65536, means no
 * pointers and every slot cleaned. decPointers reports whether dropping a pointer made it so.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ConcurrentSegment<S extends ConcurrentSegment<S>> extends LockFreeLinkedNode<S> {
    public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(ConcurrentSegment.class,
            "cleanedAndPointers");
    public final long segmentId;

    // Low 16 bits hold the cleaned count, the bits above hold the pointer count.
    @NotNull
	private volatile int cleanedAndPointers;

    public abstract int getMaxSlots();

	public ConcurrentSegment(long id, @Nullable ConcurrentSegment n) {
        super(n);
        this.segmentId = id;
        this.cleanedAndPointers = 0;
    }

	public final boolean tryIncPointers() {
        while (true) {
            int i = this.cleanedAndPointers;
            // Removed segments take no new pointers; otherwise adding 65536, one pointer above the
            // low 16 bits, is retried until the CAS wins.
            if (i == getMaxSlots() && !isTail()) {
                return false;
            }
            if (cleanedAndPointersUpdater.compareAndSet(this, i, i + 65536)) {
                return true;
            }
        }
    }

	@Override
	public final boolean isRemoved() {
        return this.cleanedAndPointers == getMaxSlots() && !isTail();
    }

	public final boolean decPointers() {
        return cleanedAndPointersUpdater.addAndGet(this, -65536) == getMaxSlots() && !isTail();
    }
}
