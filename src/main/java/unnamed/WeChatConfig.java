package unnamed;

/**
 * The WeChat app id and key the app registers with, built once at start.
 */
public final class WeChatConfig {

    /**
     * The config in use; null until UniApplication has built it.
     */
    public static WeChatConfig config;

    public final String appId;
    public final String appKey;

    public WeChatConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
    }

    public static final class Builder {
        public String appId;
        public String appKey;
    }
}
