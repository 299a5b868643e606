/*
 * Lazily created singleton that tells whether the caller is on the main thread and posts runnables
 * to that thread. It works through a replaceable task runner, holder, which starts as
 * defaultHolder. The runner's main-thread Handler is created on the first post.
 */
package unnamed;

import android.os.Looper;

import java.util.Objects;

public final class MainThreadHandler extends FileStorage {
    public static volatile MainThreadHandler instance;
    public DefaultTaskRunner defaultHolder = new DefaultTaskRunner();
    public DefaultTaskRunner holder = this.defaultHolder;

    public MainThreadHandler() {
        super(0);
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static MainThreadHandler getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadHandler.class) {
            if (instance == null) {
                instance = new MainThreadHandler();
            }
        }
        return instance;
    }

    public final boolean isMainThread() {
        DefaultTaskRunner runner = this.holder;
        // holder must be non-null even though the answer comes only from comparing the main
        // looper's thread with the current thread.
        Objects.requireNonNull(runner);
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void post(Runnable runnable) {
        DefaultTaskRunner runner = this.holder;
        // Checked again under the runner's lock so two first posts create only one handler.
        if (runner.mainHandler == null) {
            synchronized (runner.lock) {
                if (runner.mainHandler == null) {
                    runner.mainHandler = DefaultTaskRunner.createAsync(Looper.getMainLooper());
                }
            }
        }
        runner.mainHandler.post(runnable);
    }
}
