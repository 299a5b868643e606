package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * The token listener that SessionManager gives the active push channel: it keeps the token and the
 * channel id, which PushRegisterRunnable then registers with the server.
 */
public final class PermissionResultCallback implements PushTokenListener {
    @Override
    public void onTokenReceived(@NotNull String token, int channel) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        SessionManager.sessionId = token;
        SessionManager.sessionCode = channel;
    }
}
