package unnamed;

/**
 * The WeChat settings the tutor entry registers its WeChat API with, taken once from the app's
 * WeChatConfig (built by UniApplication).
 */
public final class WxConfig {
    /**
     * Made by the first WXEntryActivity; later ones reuse it.
     */
    public static WxConfig instance;

    public final String appId;
    public final String appKey;

    public WxConfig(WeChatConfig config) {
        this.appId = config.appId;
        this.appKey = config.appKey;
    }
}
