/*
 * Creates threads named by threadName that apply threadPriority to themselves through
 * android.os.Process once they start running.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    public String threadName = "fonts-androidx";
    public int threadPriority = 10;

    public static final class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable runnable, String str, int i) {
            super(runnable, str);
            this.priority = i;
        }

        @Override
        public final void run() {
            // The priority is set here, inside run, because Process.setThreadPriority without a
            // thread id changes the calling thread, and after start that is this thread.
            android.os.Process.setThreadPriority(this.priority);
            super.run();
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, this.threadName, this.threadPriority);
    }
}
