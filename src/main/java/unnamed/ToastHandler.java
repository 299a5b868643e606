/*
 * Shows a queue of SuperToasts one at a time, driving each step with delayed messages to itself. A
 * show message adds the head's view to a window, a remove message takes it out and polls the
 * queue, and a next message lets showNext look at the new head. If adding a view fails, the
 * handler switches for good to plain platform Toasts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.Toast;

import github.johnpersano.supertoasts.SuperToast;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

public final class ToastHandler extends Handler {
    public static ToastHandler instance;
    /**
     * Queued toasts stay at the head until they are shown or removed; each step only peeks at
     * them.
     */
    public final LinkedBlockingQueue toastQueue = new LinkedBlockingQueue();
    /**
     * Once set, this is never cleared, so every later toast uses the platform Toast.
     */
    public boolean useFallback;

    public final void sendDelayedMessage(SuperToast toast, int what, long delayMillis) {
        Message message = obtainMessage(what);
        message.obj = toast;
        sendMessageDelayed(message, delayMillis);
    }

    public final void showNext() {
        if (toastQueue.isEmpty()) {
            return;
        }
        // The head is peeked, not removed; the show or remove steps poll it later.
        SuperToast toast = (SuperToast) toastQueue.peek();
        if (!toast.b()) {
            // Posted without delay, so the show step runs on the next pass of this handler's
            // looper.
            Message message = obtainMessage(4281172);
            message.obj = toast;
            sendMessage(message);
            return;
        }
        final long c = 1000;
        // Otherwise the check runs again after the toast's c value plus 1000 ms.
        sendDelayedMessage(toast, 4477780, toast.c + c);
    }

    @Override
    public final void handleMessage(Message message) {
        SuperToast superToast = (SuperToast) message.obj;
        switch (message.what) {
            case 4281172:
                // In fallback mode the text is shown as a short platform Toast. The entry is
                // polled at once, and the next toast is scheduled after c plus 500 ms.
                if (useFallback) {
                    Objects.requireNonNull(RuntimeChecks.getInstance());
                    Toast.makeText(MainThreadUtils.getAppContext(), superToast.e.getText(), 0).show();
                    toastQueue.poll();
                    sendDelayedMessage(superToast, 4477780, superToast.c + 500);
                } else {
                    if (!superToast.b()) {
                        View view = superToast.f;
                        WindowManager.LayoutParams layoutParams = superToast.h;
                        ViewManager viewManager = superToast.g;
                        if (viewManager != null) {
                            try {
                                // A failure here falls through to the catch, which also sets
                                // useFallback for all later toasts.
                                viewManager.addView(view, layoutParams);
                            } catch (WindowManager.BadTokenException ignore) {
                                // The window can't host the view, so plain toasts are used from now on
                                useFallback = true;
                                Objects.requireNonNull(RuntimeChecks.getInstance());
                                Toast.makeText(MainThreadUtils.getAppContext(), superToast.e.getText(), 0).show();
                                toastQueue.poll();
                                sendDelayedMessage(superToast, 4477780, superToast.c + 500);
                                return;
                            }
                        }
                        // Removal is scheduled after c plus 500 ms, even when there is no view
                        // manager to add to.
                        sendDelayedMessage(superToast, 5395284, superToast.c + 500);
                        return;
                    }
                    return;
                }
                break;

            case 4477780:
                showNext();
                return;
            case 5395284:
                ViewManager viewManager = superToast.g;
                View view = superToast.f;
                if (viewManager != null) {
                    // Polling here, rather than on show, keeps this toast at the head for the
                    // whole time it is visible.
                    toastQueue.poll();
                    viewManager.removeView(view);
                    // Leaves a 500 ms gap before the next toast.
                    sendDelayedMessage(superToast, 4477780, 500);
                }
                return;
            default:
                super.handleMessage(message);
        }
    }

    /**
     * Lazily creates one shared instance under the class lock. The no-argument Handler constructor
     * binds it to the looper of whichever thread calls this first.
     */
    public static synchronized ToastHandler getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new ToastHandler();
        return instance;
    }

}
