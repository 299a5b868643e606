package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler for the messages a script object sends to its page host; onClear runs
 * when the host lets go of it.
 */
public abstract class BaseMessageHandler extends Handler {
    public BaseMessageHandler() {
        super(Looper.getMainLooper());
    }

    public abstract void onClear();
}
