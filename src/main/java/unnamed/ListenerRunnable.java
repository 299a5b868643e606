/*
 * Runnable holding an ImageSaveTask listener; its run only checks that the listener is non-null.
 */
package unnamed;

import java.util.Objects;

public final class ListenerRunnable implements Runnable {
    public final ImageSaveTask.Listener listener;

    public ListenerRunnable(ImageSaveTask.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(this.listener);
    }
}
