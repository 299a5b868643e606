/*
 * Lets a thread be interrupted through a continuation it registered with, deciding with
 * compare-and-set on one state field whether the interrupt or the completion comes first. The
 * constructor captures the current thread, and initHandle registers this object with the
 * continuation before the guarded work runs. invoke moves the state from 0 to 2, interrupts the
 * captured thread and then sets 3. completeCancellation, run when the work ends, moves 0 to 1 and
 * disposes the handle, or clears a delivered interrupt if invoke already got there.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// States: 0 working, 1 finished, 2 interrupting, 3 interrupted.
public final class CancellableContinuationImpl2 implements wq {
    public final Thread thread;
    private volatile int _state;
    @NotNull
    public final zz continuation;
    /**
     * Most transitions go through compareAndSet on this updater; the write of 3 in invoke is the
     * only plain write after construction.
     */
    public static final AtomicIntegerFieldUpdater stateUpdater = AtomicIntegerFieldUpdater.newUpdater(CancellableContinuationImpl2.class, "_state");
    @Nullable
    public sg disposeHandle;

    public CancellableContinuationImpl2(@NotNull zz continuation) {
        this.continuation = continuation;
        this._state = 0;
        this.thread = Thread.currentThread();
    }

    public final void initHandle() {
        // The handle returned by the registration is kept so completeCancellation can dispose it.
        disposeHandle = continuation.d(true, true, this);
        while (true) {
            int state = _state;
            switch (state) {
                case 0:
                    // Setting 0 to 0 only confirms the state was still 0; if invoke changed it in
                    // between, the loop reads the new state.
                    if (stateUpdater.compareAndSet(this, state, 0)) {
                        return;
                    }
                    break;
                // An interrupt already under way or done during registration leaves nothing more
                // to set up.
                case 2:
                case 3:
                    return;
                default:
                    // State 1 here means completion ran before setup finished, which is reported
                    // as an illegal state.
                    illegalState(state);
                    throw null;
            }
        }
    }

    @Override
    public final Object invoke(Object o) {
        while (true) {
            int state = _state;
            switch (state) {
                case 1:
                case 2:
                case 3:
                    // Already finished or already interrupted: nothing happens and the same result
                    // is returned.
                    return vw0.a;
                case 0:
                    if (stateUpdater.compareAndSet(this, state, 2)) {
                        // The interrupt is sent while the state is 2, and 3 is written only
                        // afterwards, so completeCancellation can tell whether the interrupt has
                        // actually been delivered.
                        thread.interrupt();
                        this._state = 3;
                        return vw0.a;
                    }
                    break;
                default:
                    illegalState(state);
                    throw null;
            }
        }
    }

    public final void completeCancellation() {
        while (true) {
            int state = _state;
            switch (state) {
                case 0:
                    // Winning 0 to 1 shuts out invoke, which only acts from 0, so no interrupt can
                    // follow.
                    if (stateUpdater.compareAndSet(this, state, 1)) {
                        sg handle = disposeHandle;
                        if (handle != null) {
                            handle.b();
                        }
                        return;
                    }
                    // Retry when the update failed
                case 2:
                    // In state 2 invoke is mid-interrupt; the loop spins until it writes 3. A lost
                    // compareAndSet from state 0 also falls through to here and retries.
                    break;
                case 3:
                    // The interrupt was delivered; Thread.interrupted() clears the thread's flag
                    // so it does not carry into the thread's later work.
                    Thread.interrupted();
                    return;
                default:
                    this.illegalState(state);
                    throw null;
            }
        }
    }

    public final Void illegalState(int state) {
        // Always throws; the Void return type lets callers write throw after the call to end a
        // switch branch.
        throw new IllegalStateException(m11.A("Illegal state ", state).toString());
    }
}
