/*
 * Runnable that marks its refresher ready and then flushes any text that was waiting.
 */
package unnamed;

public final class RefreshRunnable implements Runnable {
    public final TimedRefresher$RefreshTask task;

    public RefreshRunnable(TimedRefresher$RefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // ready is set before refreshing, so the refresh sees the refresher as ready.
        task.this$0.ready = true;
        if (!CommonUtils4.isBlank(this.task.this$0.pendingText)) {
            TimedRefresher refresher = this.task.this$0;
            refresher.refresh(refresher.pendingText);
        }
    }
}
