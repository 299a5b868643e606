package unnamed;

import android.content.Intent;

import com.vallenix.android.t.datasource.UniPrefStore;

/**
 * The logged-in user's count of unread messages, kept in the user prefs. A change is broadcast as
 * "sync.message.stat", on which the home screen and the settings tab redraw their new-message dot.
 */
public final class MessageStatHelper {
    public static final MessageStatHelper INSTANCE = new MessageStatHelper();

    private MessageStatHelper() {
    }

    public boolean hasUnread() {
        return UniPrefStore.getInstance().getUserPrefs().getInt("message.unread.count", 0) > 0;
    }

    public void updateUnreadCount(int unreadCount) {
        PrefTableHelper.putInt(UniPrefStore.getInstance().getUserPrefs(), "message.unread.count", Math.max(0, unreadCount));
        LocalBroadcast.getInstance(MainThreadUtils.getAppContext()).sendBroadcast(new Intent("sync.message.stat"));
    }
}
