package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Registers a push token with the app's server (PushRegisterRequest); true once the server took it.
 */
public interface PushRegistrar {
    boolean sendUniRuntimeRequest(@NotNull String token, int channel);
}
