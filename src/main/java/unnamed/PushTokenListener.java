package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Takes the push token that a vendor's push system hands out, with the id of the vendor's channel
 * (Xiaomi 4, Oppo 6, Vivo 7, Huawei 9).
 */
public interface PushTokenListener {
    void onTokenReceived(@NotNull String token, int channel);

    /**
     * The same token, as the Xiaomi receiver reports it.
     */
    default void onToken(@NotNull String token, int channel) {
        onTokenReceived(token, channel);
    }
}
