/*
 * Registrations are indexed twice, by receiver for unregistering and by action for sending. A
 * send, under one lock, collects the matching receivers into a queued Delivery and posts at most
 * one message to the main looper. Draining the queue then calls every receiver outside the lock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Broadcasts within the app's process: receivers register with a filter, sendBroadcast queues
 * the intent for every matching receiver and delivers it on the main thread, and
 * sendPendingBroadcasts delivers what is queued at once (a send that must arrive before the
 * caller goes on).
 */
public final class LocalBroadcast {

    /**
     * Kept in the handler's queue at most once; each drain empties every pending delivery, however
     * many sends came before it.
     */
    private static final int MSG_EXEC_PENDING = 1;
    private static final Object LOCK = new Object();
    /**
     * Built lazily by the first getInstance call and shared after that; the application context is
     * preferred over the caller's.
     */
    private static LocalBroadcast instance;

    /**
     * One filter of one receiver. The same object goes into both maps, so unregistering removes it
     * from the action lists by identity.
     */
    private static final class Registration {
        final IntentFilter filter;
        final BroadcastReceiver receiver;

        Registration(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    /**
     * Receivers are fixed when the intent is sent, so one that unregisters before the queue drains
     * still gets the intent.
     */
    private static final class Delivery {
        final Intent intent;
        final List<BroadcastReceiver> receivers;

        Delivery(Intent intent, List<BroadcastReceiver> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }

    private final Context appContext;
    /**
     * Each receiver maps to all of its registrations; a receiver registered twice keeps both.
     */
    private final HashMap<BroadcastReceiver, ArrayList<Registration>> receivers = new HashMap<>();
    /**
     * Each action maps to the registrations whose filters list it; this is the only index
     * sendBroadcast reads.
     */
    private final HashMap<String, ArrayList<Registration>> actions = new HashMap<>();
    private final ArrayList<Delivery> pending = new ArrayList<>();
    private final Handler handler;

    public static LocalBroadcast getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Context app = context.getApplicationContext();
                instance = new LocalBroadcast(app != null ? app : context);
            }
            return instance;
        }
    }

    private LocalBroadcast(Context context) {
        this.appContext = context;
        // Tied to the main looper, so queued deliveries run on the main thread whatever thread
        // sent them.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_EXEC_PENDING) {
                    sendPendingBroadcasts();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            Registration registration = new Registration(filter, receiver);
            ArrayList<Registration> filters = receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>(1);
                receivers.put(receiver, filters);
            }
            filters.add(registration);
            // A filter with no actions is stored under no action key and is never reached by
            // sendBroadcast.
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<Registration> entries = actions.get(action);
                if (entries == null) {
                    entries = new ArrayList<>(1);
                    actions.put(action, entries);
                }
                entries.add(registration);
            }
        }
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            // An unknown or already removed receiver is a no-op.
            ArrayList<Registration> filters = receivers.remove(receiver);
            if (filters == null) {
                return;
            }
            for (Registration registration : filters) {
                for (int i = 0; i < registration.filter.countActions(); i++) {
                    String action = registration.filter.getAction(i);
                    ArrayList<Registration> entries = actions.get(action);
                    if (entries != null) {
                        entries.remove(registration);
                        // Empty lists are dropped, so sendBroadcast's null check covers an action
                        // with no receivers left.
                        if (entries.isEmpty()) {
                            actions.remove(action);
                        }
                    }
                }
            }
        }
    }

    public void unregister(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    /**
     * Queues the intent for each receiver whose filter matches it. Returns whether any matched.
     */
    public boolean sendBroadcast(Intent intent) {
        synchronized (receivers) {
            String action = intent.getAction();
            // An intent without an action matches nothing and is not queued.
            ArrayList<Registration> entries = action != null ? actions.get(action) : null;
            if (entries == null) {
                return false;
            }
            String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
            ArrayList<BroadcastReceiver> matched = new ArrayList<>();
            for (Registration registration : entries) {
                // A negative result means no match; the last argument is only the log tag.
                int match = registration.filter.match(action, type, intent.getScheme(),
                        intent.getData(), intent.getCategories(), "LocalBroadcast");
                // A receiver with two matching filters still receives the intent once.
                if (match >= 0 && !matched.contains(registration.receiver)) {
                    matched.add(registration.receiver);
                }
            }
            if (matched.isEmpty()) {
                return false;
            }
            pending.add(new Delivery(intent, matched));
            if (!handler.hasMessages(MSG_EXEC_PENDING)) {
                handler.sendEmptyMessage(MSG_EXEC_PENDING);
            }
            return true;
        }
    }

    public boolean sendIfRegistered(Intent intent) {
        return sendBroadcast(intent);
    }

    /** Delivers every queued broadcast now, on the calling thread. */
    public void sendPendingBroadcasts() {
        while (true) {
            Delivery[] deliveries;
            // The lock is held only to copy and clear the queue, so receivers can send or register
            // during delivery. The loop repeats for anything they queued.
            synchronized (receivers) {
                if (pending.isEmpty()) {
                    return;
                }
                deliveries = pending.toArray(new Delivery[0]);
                pending.clear();
            }
            for (Delivery delivery : deliveries) {
                for (BroadcastReceiver receiver : delivery.receivers) {
                    // Receivers get the application context, not the sender's.
                    receiver.onReceive(appContext, delivery.intent);
                }
            }
        }
    }

    public void sendPending() {
        sendPendingBroadcasts();
    }

    public void send() {
        sendPendingBroadcasts();
    }
}
