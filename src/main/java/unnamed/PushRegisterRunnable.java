/*
 * Registers the current push token and channel code through a PushRegistrar, reading both from
 * static fields of SessionManager. If either is null, it calls release on the active session
 * plugin instead. When registration reports success, it cancels any pending registerFuture. Any
 * Throwable is logged rather than rethrown.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Future;

public final class PushRegisterRunnable implements Runnable {
    public final PushRegistrar pushApi;
    public final Context context;

    @Override
	public final void run() {
        try {
            SessionManager instance = SessionManager.INSTANCE;
            // The push token itself is not written to the log.
            PushLogger.info("PushTargetManager", "token: " + (SessionManager.sessionId != null ? "***" : null));
            PushLogger.info("PushTargetManager", "channel: " + SessionManager.sessionCode);
            // The token and the channel code must both be present; if either is missing, no
            // request is sent.
            if (SessionManager.sessionId == null || SessionManager.sessionCode == null) {
                PluginModule plugin = SessionManager.activeSession;
                if (plugin != null) {
					plugin.release(context);
                }
            } else {
				PushRegistrar api = pushApi;
				String token = SessionManager.sessionId;
				if (token == null) {
					Intrinsics.checkNotNull(token);
					throw null;
				}
				Integer channelCode = SessionManager.sessionCode;
				if (channelCode == null) {
					Intrinsics.checkNotNull(channelCode);
					throw null;
				}
				int code = channelCode;
				if (api.sendUniRuntimeRequest(token, code)) {
					Future future = SessionManager.registerFuture;
					if (future != null) {
						// Under the Future contract, cancel(false) stops a task that has not
						// started but does not interrupt one already running.
						future.cancel(false);
					}
				}
            }
        } catch (Throwable th) {
            PushLogger.error("PushTargetManager", "registerSDK error: ", th);
        }
    }

	public PushRegisterRunnable(PushRegistrar pushApi, Context context) {
		this.pushApi = pushApi;
		this.context = context;
	}
}
