package unnamed;

import com.vallenix.android.t.ui.input.VerifyCodeInputCell;

/**
 * The one countdown between two SMS code requests, shared by every code input: thread runs while
 * the wait lasts and shows the seconds left on the input cell it is tied to (listener); the cell
 * of a screen opened meanwhile ties itself to the running thread. cancelled stops it at once.
 */
public final class VerifyCodeManager {

    private static volatile VerifyCodeManager instance;

    public CountdownThread thread;
    public CountdownThread.CountdownListener listener;

    public static VerifyCodeManager getInstance() {
        if (instance == null) {
            synchronized (VerifyCodeManager.class) {
                if (instance == null) {
                    instance = new VerifyCodeManager();
                }
            }
        }
        return instance;
    }

    public static final class CountdownThread extends Thread {
        /** Seconds to wait before another code may be asked for. */
        public static final int SECONDS = 60;

        public volatile boolean cancelled;
        public volatile CountdownListener listener;

        @Override
        public void run() {
            try {
                for (int left = SECONDS; left > 0 && !cancelled; left--) {
                    show(left);
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                show(-1);
            }
        }

        private void show(int secondsLeft) {
            CountdownListener current = this.listener;
            if (current instanceof VerifyCodeInputCell) {
                MainThreadUtils.runOnMain(new CellUpdateTask((VerifyCodeInputCell) current, cancelled ? -1 : secondsLeft));
            }
        }

        /** The input cell that shows the countdown. */
        public interface CountdownListener {
        }
    }
}
