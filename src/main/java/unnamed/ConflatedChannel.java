/*
 * Keeps at most one element in `value`, guarded by `lock`, with `ChannelMarkers.EMPTY` meaning
 * nothing is buffered. A send (`l`) first tries to hand the element straight to a waiting
 * receiver, and only when none accepts does it store the element. That store overwrites any
 * element already buffered and passes the dropped one to the undelivered-element callback. Polls
 * (`A`, and `B` for select) take the element and reset the slot to EMPTY under the same lock.
 * Registering a receiver (`s`) and cancellation (`y`) also take the lock, so slot changes and
 * receiver-queue changes never interleave.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlinx.coroutines.channels.AbstractChannel;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.internal.UndeliveredElementException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Channel that buffers only the latest element: a new send replaces the element still waiting.
 */
public final class ConflatedChannel<E> extends AbstractChannel<E> {
    /**
     * Held for every read or write of `value`, while `l` dequeues receivers and while `s`
     * registers one.
     */
    @NotNull
    public final ReentrantLock lock = new ReentrantLock();

    /** Buffered element, or {@link ChannelMarkers#EMPTY} when nothing is buffered. */
    @Nullable
    public Object value = ChannelMarkers.EMPTY;

    public ConflatedChannel(@Nullable UnaryFunction<? super E, UnitType> onUndeliveredElement) {
        super(onUndeliveredElement);
    }

    /** Takes the buffered element, or reports the closed state / poll failure when empty. */
    @Override
    @Nullable
    public final Object A() {
        Lock lock = this.lock;
        lock.lock();
        Object result;
        try {
            result = this.value;
            Marker empty = ChannelMarkers.EMPTY;
            // An empty slot means nothing to take: a non-null closed token from `g()` is returned,
            // otherwise `POLL_FAILED`.
            if (result == empty) {
                Object closed = g();
                return closed == null ? ChannelMarkers.POLL_FAILED : closed;
            }
            // Clearing the slot before unlocking ensures each buffered element is handed out once
            // only.
            this.value = empty;
        } finally {
            lock.unlock();
        }
        return result;
    }

    /** Same as {@link #A()}, but only takes the element if the select clause can still be chosen. */
    @Override
    @Nullable
    public final Object B(@NotNull SelectRequest<?> select) {
        ReentrantLock lock = this.lock;
        lock.lock();
        Object result;
        try {
            Object current = this.value;
            Marker empty = ChannelMarkers.EMPTY;
            if (current == empty) {
                Object closed = g();
                return closed == null ? ChannelMarkers.POLL_FAILED : closed;
            }
            // If the select cannot be chosen, the result is `ALREADY_SELECTED` and the element
            // stays buffered for another receiver.
            if (!select.trySelect()) {
                Marker notSelected = SelectMarkers.NOT_SELECTED;
                return SelectMarkers.ALREADY_SELECTED;
            }
            // The lock is still held, so this reads the same element as `current`.
            result = this.value;
            this.value = empty;
        } finally {
            lock.unlock();
        }
        return result;
    }

    @Override
    @NotNull
    public final String e() {
        // Gives a debug suffix such as "(value=x)", or the marker itself when empty.
        return Strings.newBuilder("(value=").append(value).append(')').toString();
    }

    /**
     * Hands the element to a waiting receiver if there is one; otherwise stores it,
     * dropping (and reporting) any element that was still buffered.
     */
    @Override
    @NotNull
    public final Object l(E element) {
        ReentrantLock lock = this.lock;
        lock.lock();
        ReceiverSlot<E> receiver;
        delivered: {
            try {
                // A closed channel rejects the send by returning its closed token before the slot
                // is touched.
                ClosedToken<?> closed = g();
                if (closed != null) {
                    return closed;
                }
                Object current = this.value;
                Marker empty = ChannelMarkers.EMPTY;
                UndeliveredElementException undelivered = null;
                buffer: {
                    // Receivers can only be waiting while the slot is empty, so the queue is
                    // checked only then.
                    if (current == empty) {
                        do {
                            receiver = n();
                            if (receiver == null) {
                                break buffer;
                            }
                            if (receiver instanceof ClosedToken) {
                                return receiver;
                            }
                        } while (receiver.tryResume(element) == null);
                        // Leaves the try block, releasing the lock before `completeResume` runs.
                        break delivered;
                    }
                }
                // Reached when the slot was full or no receiver was waiting; the old element is
                // replaced.
                Object previous = this.value;
                if (previous != ChannelMarkers.EMPTY) {
                    UnaryFunction<E, UnitType> callback = this.a_4;
                    if (callback != null) {
                        // Any exception from the callback is held until after the new element is
                        // stored, so the send still takes effect.
                        undelivered = OnUndeliveredElementKt.b(callback, previous, null);
                    }
                }
                this.value = element;
                if (undelivered != null) {
                    throw undelivered;
                }
                return ChannelMarkers.OFFER_SUCCESS;
            } finally {
                lock.unlock();
            }
        }
        // Completion runs outside the lock once the receiver has accepted the element.
        receiver.completeResume(element);
        return receiver.offerResult();
    }

    @Override
    public final boolean s(@NotNull Receiver<? super E> receive) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // The superclass enqueue runs under the lock so it cannot race with `l` storing into
            // an empty slot.
            return super.s(receive);
        } finally {
            lock.unlock();
        }
    }

    /** Drops the buffered element on cancellation and reports it as undelivered. */
    @Override
    public final void y(boolean closed) {
        // The buffered element is cleared and reported under the lock, while the superclass step
        // runs after unlocking.
        Lock lock = this.lock;
        lock.lock();
        UndeliveredElementException undelivered;
        try {
            Marker empty = ChannelMarkers.EMPTY;
            Object current = this.value;
            undelivered = null;
            if (current != empty) {
                UnaryFunction<E, UnitType> callback = this.a_4;
                if (callback != null) {
                    undelivered = OnUndeliveredElementKt.b(callback, current, null);
                }
            }
            this.value = empty;
        } finally {
            lock.unlock();
        }
        // Runs before the collected callback exception is thrown, so the superclass step is not
        // skipped.
        super.y(closed);
        if (undelivered != null) {
            throw undelivered;
        }
    }

    @Override
    public final boolean j() {
        return false;
    }

    @Override
    public final boolean k() {
        return false;
    }

    @Override
    public final boolean t() {
        return false;
    }

    @Override
    public final boolean u() {
        // True exactly when the slot holds the EMPTY marker.
        return value == ChannelMarkers.EMPTY;
    }
}
