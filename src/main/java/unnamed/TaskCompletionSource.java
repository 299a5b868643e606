/*
 * Completes a CompletableTask exactly once, with either a result or an exception; the first call
 * wins and any later call to either method is ignored. Under task.lock it marks the task complete,
 * stores the value and wakes the threads waiting on the lock. It then notifies the listeners while
 * still holding the lock.
 */
package unnamed;

public final class TaskCompletionSource<TResult> {

    public final CompletableTask<TResult> task;

    public final void setException(Exception exception) {
        CompletableTask<TResult> task = this.task;
        synchronized (task.lock) {
            if (!task.isComplete) {
                task.isComplete = true;
                task.exception = exception;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }

    public final void setResult(TResult result) {
        CompletableTask<TResult> task = this.task;
        synchronized (task.lock) {
            if (!task.isComplete) {
                task.isComplete = true;
                task.result = result;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }

    public TaskCompletionSource() {
        task = new CompletableTask<>();
    }
}
