/*
 * Records a one-shot cancellation and passes it to an optional listener and an optional
 * CancellationSignal. cancel changes the state under the lock but runs the callbacks outside it,
 * and isCancelling marks that window. setCancelListener waits until the window closes, so a
 * listener is never swapped while callbacks are running. A listener set after cancellation is
 * called at once.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancellationHelper {
    public boolean canceled;
    public OnCancelListener cancelListener;
    public CancellationSignal cancellationSignal;
    public boolean isCancelling;

    public final void cancel() {
        OnCancelListener onCancelListener;
        CancellationSignal signal;
        synchronized (this) {
            // Only the first call acts; every later call returns immediately.
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.isCancelling = true;
            onCancelListener = this.cancelListener;
            signal = this.cancellationSignal;
        }
        try {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            if (signal != null) {
                signal.cancel();
            }
        } catch (Throwable t) {
            // The flag is cleared and waiters are woken even when a callback throws, so
            // setCancelListener cannot wait forever. The exception is then rethrown.
            synchronized (this) {
                this.isCancelling = false;
                notifyAll();
            }
            throw t;
        }
        synchronized (this) {
            this.isCancelling = false;
            notifyAll();
        }
    }

    public final void setCancelListener(OnCancelListener onCancelListener) {
        synchronized (this) {
            // Wait until a running cancel() has finished notifying
            while (this.isCancelling) {
                // An interrupt is ignored and the loop keeps waiting until isCancelling is false.
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
            if (this.cancelListener == onCancelListener) {
                return;
            }
            this.cancelListener = onCancelListener;
            // Setting the same listener again does nothing. A new non-null listener fires
            // immediately, outside the lock, but only if cancel already ran.
            if (!this.canceled || onCancelListener == null) {
                return;
            }
        }
        onCancelListener.onCancel();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
