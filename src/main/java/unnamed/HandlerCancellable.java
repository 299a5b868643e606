/*
 * Cancels a Runnable that was posted to the Handler of a coroutine HandlerContext.
 */
package unnamed;

import android.os.Handler;

import kotlinx.coroutines.android.HandlerContext;

public final class HandlerCancellable implements CancelHandle {

    public final HandlerContext context;

    public final Runnable task;

    public HandlerCancellable(HandlerContext context, Runnable task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public final void cancel() {
        Handler handler;
        handler = this.context.b_3;
        // Removes pending posts of the task; if it already ran or was never posted, nothing
        // happens.
        handler.removeCallbacks(this.task);
    }
}
