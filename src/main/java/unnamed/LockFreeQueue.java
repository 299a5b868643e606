package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Queue backed by a chain of fixed-size segments; when a segment can no longer be used
 * the current one is swapped for its successor.
 */
public class LockFreeQueue<E> {

    /**
     * Every segment swap goes through this updater, so _cur changes atomically without locks.
     */
    public static final AtomicReferenceFieldUpdater UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");

    @NotNull
    private volatile Object _cur = new QueueSegment<>(8, false);

    @SuppressWarnings("unchecked")
    public final int size() {
        return ((QueueSegment<E>) _cur).size();
    }

    @SuppressWarnings("unchecked")
    public final void close() {
        for (;;) {
            QueueSegment<E> cur = (QueueSegment<E>) _cur;
            // close returns only once the current segment accepts close. Otherwise it moves on to
            // the successor and retries.
            if (cur.close()) return;
            QueueSegment<E> next = cur.next();
            // swap in the next segment unless another thread already did
            while (!UPDATER.compareAndSet(this, cur, next) && UPDATER.get(this) == cur) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final boolean offer(@NotNull E element) {
        for (;;) {
            QueueSegment<E> cur = (QueueSegment<E>) _cur;
            int result = cur.tryAdd(element);
            // The tryAdd results mean: 0 added, 1 this segment is used up so move on and retry, 2
            // refused. Any other value just retries.
            if (result == 0) return true;
            if (result == 1) {
                QueueSegment<E> next = cur.next();
                while (!UPDATER.compareAndSet(this, cur, next) && UPDATER.get(this) == cur) {
                }
            } else if (result == 2) {
                return false;
            }
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public final E poll() {
        for (;;) {
            QueueSegment<E> cur = (QueueSegment<E>) _cur;
            Object result = cur.poll();
            // Only MOVED triggers a swap. Any other value, including null, is returned as is.
            if (result != QueueSegment.MOVED) return (E) result;
            // the current segment is done -- update to next
            QueueSegment<E> next = cur.next();
            while (!UPDATER.compareAndSet(this, cur, next) && UPDATER.get(this) == cur) {
            }
        }
    }
}
