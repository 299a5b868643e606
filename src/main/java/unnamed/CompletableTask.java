/*
 * Task result guarded by one lock: it holds a result or an exception and a completion flag, queues
 * listeners until completion, and delivers them in notifyListeners, or at once if already
 * complete.
 */
package unnamed;

import java.util.ArrayList;

public final class CompletableTask<TResult> extends TaskResult2<TResult> {
    public Exception exception;
    public boolean completed;
    public final Object lock = new Object();
    public ArrayList<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    public TResult result;

    /**
     * Runs each queued listener in order while holding the lock. A checked exception from one
     * stops the rest and is rethrown wrapped in RuntimeException. The list is then set to null, so
     * each queued listener is delivered at most once.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            for (OnCompleteListener<TResult> listener : this.listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            this.listeners = null;
        }
    }

    public final TaskResult2<TResult> addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener) {
        boolean done;
        synchronized (this.lock) {
            synchronized (this.lock) {
                done = this.completed;
            }
            if (!done) {
                this.listeners.add(onCompleteListener);
            }
        }
        // When the task is already complete, the listener is called on the calling thread, outside
        // the lock.
        if (done) {
            onCompleteListener.onComplete(this);
        }
        return this;
    }

    @Override
    public final Exception getException() {
        Exception exception;
        synchronized (this.lock) {
            exception = this.exception;
        }
        return exception;
    }

    @Override
    public final TResult getResult() {
        TResult tResult;
        synchronized (this.lock) {
            // A stored exception takes priority: getResult rethrows it wrapped instead of
            // returning result.
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            tResult = this.result;
        }
        return tResult;
    }

    @Override
    public final boolean isSuccessful() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed && this.exception == null;
        }
        return z;
    }
}
