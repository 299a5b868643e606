/*
 * Handler callback that flushes the logger's delegate for messages whose what is 2; null or other
 * messages return false and are left to the Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class DelayedMessageHandler implements Handler.Callback {
    public final AsyncLogger target;

    public DelayedMessageHandler(AsyncLogger asyncLogger) {
        this.target = asyncLogger;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message == null || message.what != 2) {
            return false;
        }
        this.target.delegate.flush();
        return true;
    }
}
