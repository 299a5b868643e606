/*
 * Runnable holding an AppHelper target; run needs that target to be a
 * FontLoader.FontResultReceiver, or the cast throws ClassCastException.
 */
package unnamed;

public final class CastingRunnable implements Runnable {
    public final AppHelper target;

    public CastingRunnable(final AppHelper target, final int code) {
        this.target = target;
    }

    // Runnable methods

    @Override
    public final void run() {
        final ImageSaveTask.Listener listener = ((FontLoader.FontResultReceiver) this.target).callback;
    }
}
