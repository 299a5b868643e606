/*
 * Collects handlers keyed by action and serves them through one BroadcastReceiver registered on a
 * LocalBroadcast. register builds an IntentFilter from the actions present at that moment. The
 * receiver passes each intent to every entry whose action equals the intent's action. unregister
 * removes the receiver and clears every entry, so handlers must be added again before the next
 * register.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import java.util.concurrent.ConcurrentHashMap;

public final class BroadcastRegistry {
    public IntentFilter intentFilter;
    public BroadcastReceiver receiver;
    public volatile boolean registered = false;
    /**
     * Entries are keyed by action, so a second addReceiver for the same action replaces the
     * earlier handler.
     */
    public ConcurrentHashMap<String, ReceiverEntry> receivers = new ConcurrentHashMap<>();

    public static final class ReceiverEntry {
        public ActionHandler handler;
        public String action;

        public ReceiverEntry(String action, ActionHandler actionHandler) {
            this.action = action;
            this.handler = actionHandler;
        }
    }

    public interface ActionHandler {
        BroadcastRegistry getOwner();

        void onReceive2(Intent intent);
    }

    public final boolean isEmpty() {
        return this.receivers.isEmpty();
    }

    public final BroadcastRegistry addReceiver(String action, ActionHandler actionHandler) {
        this.receivers.put(action, new ReceiverEntry(action, actionHandler));
        return this;
    }

    public final void register(LocalBroadcast localBroadcast) {
        // The registered flag turns repeated calls into no-ops until unregister. An action added
        // after this point is not in the filter, and its intents arrive only if that action was
        // already registered.
        if (!this.registered) {
            this.registered = true;
            this.intentFilter = new IntentFilter();
            for (ReceiverEntry receiverEntry : this.receivers.values()) {
                this.intentFilter.addAction(receiverEntry.action);
            }
            this.receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // Iterating a ConcurrentHashMap tolerates entries being added or removed while
                    // an intent is being dispatched.
                    for (ReceiverEntry receiverEntry : BroadcastRegistry.this.receivers.values()) {
                        String action = intent.getAction();
                        ActionHandler actionHandler = receiverEntry.handler;
                        boolean matches = false;
                        // Deliver only while the handler's view is still present
                        if (actionHandler instanceof BaseDialogFragment2 ? ((BaseDialogFragment2) actionHandler).view != null : !(actionHandler instanceof Fragment) || ((Fragment) actionHandler).getView() != null) {
                            matches = action.equals(receiverEntry.action);
                        }
                        if (matches) {
                            receiverEntry.handler.onReceive2(intent);
                        }
                    }
                }
            };
            localBroadcast.register(this.receiver, this.intentFilter);
        }
    }

    public final void unregister(LocalBroadcast localBroadcast) {
        if (this.registered) {
            this.registered = false;
            localBroadcast.unregister(this.receiver);
            // Clearing the entries together with the receiver means a later register starts from
            // an empty registry.
            this.receivers.clear();
            this.receiver = null;
            this.intentFilter = null;
        }
    }
}
