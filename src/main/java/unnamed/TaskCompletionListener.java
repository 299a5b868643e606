/*
 * Reacts only to failed tasks. For each failure it posts work to the given executor that releases
 * a waiting ResultWaiter's latch. The lock guards the listener field, so a listener set to null
 * under the same lock is no longer signalled.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskCompletionListener<TResult> implements CompletionCallback<TResult> {
    public final Object lock = new Object();
    public FailureListener listener;

    public Executor executor;

    @Override
    public final void onComplete(final TaskResult2<TResult> task) {
        // Successful tasks are ignored here.
        if (!task.isSuccessful()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized(TaskCompletionListener.this.lock) {
                        FailureListener listener = TaskCompletionListener.this.listener;
                        if (listener != null) {
                            // The listener must be a CompletionState.ResultWaiter; any other
                            // FailureListener causes a ClassCastException on the executor thread.
                            task.getException();
                            ((CompletionState.ResultWaiter)listener).latch.countDown();
                        }

                    }
                }
            });
        }

    }

    public TaskCompletionListener(Executor executor, FailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }
}
