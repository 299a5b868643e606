/*
 * Provides two shared executors. MAIN_THREAD queues each task on the main looper through one
 * Handler. DIRECT runs each task immediately on the calling thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutors {

    public static final Executor MAIN_THREAD = new Executor() {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final void execute(Runnable runnable) {
            // post returns at once; the task runs later, in order with other queued main-thread
            // messages.
            handler.post(runnable);
        }
    };
    public static final Executor DIRECT = new Executor() {
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    };
}
