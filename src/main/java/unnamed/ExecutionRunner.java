package unnamed;

/**
 * Runs one API task for a page, from a worker thread: runSync waits for its outcome there;
 * runAsync sends it and lets the task's own callbacks report on the main thread.
 */
public final class ExecutionRunner {
    public final CancellableTask task;

    public ExecutionRunner(CancellableTask task) {
        this.task = task;
    }

    public ApiResult<Object> runSync(Navigable page) {
        return new ApiExecutor(task).syncCall(page);
    }

    public void runAsync(Navigable page) {
        task.execute(page);
    }
}
