/*
 * Keeps static state for choosing one PluginModule from pushTargets as the active channel.
 * activateChannel takes the first target that reports itself available, shuts the rest down,
 * empties the list, and then wires and starts the chosen one. getActiveSessionState returns that
 * channel's id, or -1 when none is active.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.jetbrains.annotations.NotNull;

public final class SessionManager {

    public static Integer sessionCode;
    public static ScheduledFuture<?> registerFuture;
    public static final SessionManager INSTANCE;
    public static String sessionId;
    public static PluginModule activeSession;
    public static final ScheduledThreadPoolExecutor executor;
    public static PushLogInfo pushLogInfo;
    public static ArrayList<PluginModule> pushTargets;

    public static final void activateChannel(@NotNull Context context, @NotNull ContextEventListener listener, @NotNull String tag) {
        PushLogger.imageShow = false;
        activeSession = null;
        // The first available channel becomes active, all others are shut down
        for (PluginModule channel : pushTargets) {
            // Example: with targets A (unavailable), B and C (both available), B becomes active
            // while A and C get show(false) and a null callback.
            if (activeSession == null && channel.isAvailable(context)) {
                activeSession = channel;
                continue;
            }
            channel.show(context, false);
            channel.setCallback(null);
        }
        // The list is emptied on every call, so a second call without new targets leaves
        // activeSession null.
        pushTargets.clear();

        // On the chosen channel the calls run in this order: callback, show(true), listener,
        // preload, release.
        if (activeSession != null) {
            activeSession.setCallback(new PushAnalysisListener(listener, tag));
        }

        if (activeSession != null) {
            activeSession.show(context, true);
        }

        if (activeSession != null) {
            activeSession.setListener(new PermissionResultCallback());
        }

        if (activeSession != null) {
            activeSession.preload(context);
        }

        if (activeSession != null) {
            activeSession.release(context);
        }
    }

    public static final int getActiveSessionState() {
        PluginModule session = activeSession;
        return session != null ? session.getId() : -1;
    }

    static {
        INSTANCE = new SessionManager();
        pushTargets = new ArrayList<>();
        executor = new ScheduledThreadPoolExecutor(2);
    }

}
