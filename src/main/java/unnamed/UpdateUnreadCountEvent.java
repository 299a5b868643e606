package unnamed;

import android.content.Intent;

/**
 * The "sync.message.stat" broadcast: the unread message count changed, so the new-message dots
 * are redrawn.
 */
public class UpdateUnreadCountEvent extends Intent {

    public UpdateUnreadCountEvent() {
        super("sync.message.stat");
    }
}
