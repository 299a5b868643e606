package unnamed;

import android.content.Context;

import java.util.concurrent.Future;

public final class PushRegisterRunnable implements Runnable {
    public final PushApi pushApi;
    public final Context context;

    @Override
	public final void run() {
        try {
            SessionManager instance = SessionManager.INSTANCE;
            // The push token itself is not written to the log.
            PushLogger.info("PushTargetManager", "token: " + (SessionManager.sessionId != null ? "***" : null));
            PushLogger.info("PushTargetManager", "channel: " + SessionManager.sessionCode);
            // Registering needs both the id and the code; if either is absent, the active plugin
            // is released instead.
            if (SessionManager.sessionId == null || SessionManager.sessionCode == null) {
                PluginModule plugin = SessionManager.activeSession;
                if (plugin != null) {
					plugin.release(context);
                }
            } else {
				PushApi api = pushApi;
				String token = SessionManager.sessionId;
				if (token == null) {
					m11.B();
					throw null;
				}
				Integer channelCode = SessionManager.sessionCode;
				if (channelCode == null) {
					m11.B();
					throw null;
				}
				int code = channelCode;
				// The scheduled task is cancelled only after a successful request; cancel(false)
				// lets a run already in progress finish.
				if (((CommonUtils) api).sendUniRuntimeRequest(token, code)) {
					Future future = SessionManager.scheduledTask;
					if (future != null) {
						future.cancel(false);
					}
				}
            }
        } catch (Throwable th) {
            // Every Throwable stops here and is only logged, so the caller never sees a failure.
            PushLogger.error("PushTargetManager", "registerSDK error: ", th);
        }
    }

	public PushRegisterRunnable(PushApi pushApi, Context context) {
		this.pushApi = pushApi;
		this.context = context;
	}
}
