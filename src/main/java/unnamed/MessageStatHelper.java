package unnamed;

import android.content.Intent;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.zensazo.android.common.message.api.MessageApi;
import com.zensazo.android.common.message.data.MessageStat;

/**
 * The logged-in user's count of unread messages, kept in the user prefs. A change is broadcast as
 * "sync.message.stat", on which the home screen and the settings tab redraw their new-message dot.
 * The count comes from the server's message stat (sync) and from the message list as it is read.
 */
public final class MessageStatHelper {
    public static final MessageStatHelper INSTANCE = new MessageStatHelper();

    private MessageStatHelper() {
    }

    public boolean hasUnread() {
        return UniPrefStore.getInstance().getUserPrefs().getInt("message.unread.count", 0) > 0;
    }

    /** Asks the server for the unread count (GET messages/stat) and keeps what it answers. */
    public void sync() {
        MessageApi.buildGetMessageStatCall().enqueue(ApiContext.getInstance().caller, new ResultCallback2<MessageStat>() {
            @Override
            public void onSuccess(MessageStat stat) {
                if (stat != null) {
                    updateUnreadCount(stat.getUnreadNum());
                }
            }
        });
    }

    public void updateUnreadCount(int unreadCount) {
        PrefTableHelper.putInt(UniPrefStore.getInstance().getUserPrefs(), "message.unread.count", Math.max(0, unreadCount));
        LocalBroadcast.getInstance(MainThreadUtils.getAppContext()).sendBroadcast(new Intent("sync.message.stat"));
    }
}
